/*
 * Runs a one-to-one chat screen for the peer account in sessionId. It sits on the message UI that
 * BaseMessageActivity and its MessageFragment supply, and adds a top bar of customer follow-up
 * controls. On create, and again on every resume, checkCustomerByYxId asks the backend about this
 * peer. The returned cid, latentId, followTime, score, phone and intentionLevel decide which bar
 * widgets show, and are copied into the fragment and its list adapter. Other requests decide
 * whether sending is locked, whether a leave notice shows, and whether the peer must be added as a
 * friend. Title text and widget state are refreshed by SDK observers and EventBus events, which
 * are registered in onCreate and removed in onDestroy.
 */
package com.belrario.cus.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.cus.R;
import com.belrario.cus.bean.CustomerWorkerBean;
import com.belrario.cus.widget.CusFxDialog;
import com.belrario.cus.widget.CusTagViewUtils;
import com.belrario.cus.widget.view.QianKeFenDialog;
import com.belrario.dialog.CommonPromptDialog;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.esf.activity.FcwInfoActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.LogToFile;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.SPUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.FlowLayout;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.common.Common;
import com.netease.nim.uikit.common.MsgCounEvent;
import com.netease.nim.uikit.common.permission.MPermission;
import com.netease.nim.uikit.common.permission.annotation.OnMPermissionDenied;
import com.netease.nim.uikit.common.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.common.permission.annotation.OnMPermissionNeverAskAgain;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.model.AvChatData;
import com.netease.nim.uikit.model.AvChatInfoBean;
import com.netease.nim.uikit.model.FcwUserTipsEvent;
import com.netease.nim.uikit.model.ForwardEvent;
import com.netease.nim.uikit.model.IMJuBao;
import com.netease.nim.uikit.model.IMMessageEvent;
import com.netease.nim.uikit.online.OnlineStateChangeObserver;
import com.netease.nim.uikit.session.AvChatItemListener;
import com.netease.nim.uikit.session.ImWeakDataHolder;
import com.netease.nim.uikit.session.LyjHelper;
import com.netease.nim.uikit.session.activity.BaseMessageActivity;
import com.netease.nim.uikit.session.activity.ModifyRemarkActivity;
import com.netease.nim.uikit.session.activity.NewWatchMessagePictureActivity;
import com.netease.nim.uikit.session.activity.ReportActivity;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 潜客单聊
 */
public class CluesP2PActivity extends BaseMessageActivity {
    /**
     * Top text view. Several paths write to it: the customer's showName, the cached nickname, the
     * typing notice, and the result of the remark screen. Each of them prefers cusDetailBean's
     * showName when it is set.
     */
    private TextView title;
    private TextView tvDetail;//查看潜客详情
    private ImageView back;
    private LinearLayout tvJubao;//举报
    private LinearLayout tvBeizhu;//修改备注
    private TextView zaixian;

    /**
     * Registered and removed through registerObservers. It reacts only when the set of changed
     * accounts contains the current sessionId, and then recomputes the zaixian visibility.
     */
    OnlineStateChangeObserver onlineStateChangeObserver = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            // 更新在线状态
            if (accounts.contains(sessionId)) {
                setOnlineView();
            }
        }
    };

    /**
     * Reads the online state code for this peer. Codes 0 and 1 show zaixian, and any other code
     * hides it. The method needs topView to have bound zaixian first; topView itself calls it as
     * its last step.
     */
    protected void setOnlineView() {
        int stateCode = NimUIKit.getOnlineStateContentProvider().getOnlineStateCode(sessionId);
        if (stateCode == 0 || stateCode == 1) {
            zaixian.setVisibility(View.VISIBLE);
        } else {
            zaixian.setVisibility(View.GONE);
        }
    }

    private LinearLayout rlGenJin;//跟进
    private TextView tvGenjin;//跟进

    private LinearLayout rlIntention;//意向
    private TextView yjlkTopTips;
    private View view1;
    private View view2;
    private View view3;

    /**
     * Set to true in onResume and to false in onStop. While it is false, showCommandMessage drops
     * typing notifications so the hidden title is left alone.
     */
    private boolean isResume = false;
    private RelativeLayout flowLayoutLayout;
    private FlowLayout flowLayout;

    /**
     * Parsed from the customerWorkerMode field in checkCustomerByYxId and null until then. When it
     * is present and has a showName, that name wins over every other title source in this class.
     */
    private CustomerWorkerBean cusDetailBean;

    private LinearLayout cusbtnLin;

    /**
     * Lets the once-a-day notice check in onResume run at most once per instance, and only for
     * sessions whose id starts with "fcwhx".
     */
    private boolean isCreate = false;
    private boolean isLiZhi = false;
    boolean isAuoReply;

    /**
     * Filled once by initIntentionData with tags A, B and C. The tag is what markIntention sends
     * to the server. The label is what the bottom sheet shows and what curIntention holds. A sheet
     * position indexes this list directly.
     */
    private List<ComBottomSheetData> intentionList = new ArrayList<>();
    private String curIntention = "";
    private TextView tvQkf;
    /**
     * This field and the next one hold the tv_qkf background and text colors taken from the layout
     * in topView, before any score styling. A later score below 90 can then undo the look applied
     * for a score of 90 or more.
     */
    private Drawable qkfNormalBg;
    private ColorStateList qkfNormalColor;
    private ConstraintLayout layoutTipsTvKhlz;
    /**
     * cid and latentId start empty and are overwritten by each successful check. A non-empty cid
     * selects the tag branch. An empty cid with a non-empty latentId selects the follow-up branch.
     * When both are empty, the report and remark buttons fill the row alone.
     */
    private String cid = "";
    private String latentId = "";
    /**
     * Stays null until a response carries intentionLevel. It is pushed into the adapter only when
     * non-empty.
     */
    private String intentionLevel;
    private ConstraintLayout layoutTipsFangqi;
    /**
     * Overwritten by each check. A non-empty value makes rlGenJin open the detail screen instead
     * of the write dialog, and turns its label into the view text.
     */
    private String followTime = "";//最后跟进时间 如果是""就显示写跟进
    private TextView tipsTvFangqi;
    private ImageView fangqiTopClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {//加入判断确保加一次
            EventBus.getDefault().register(this);
        }
        // Finishes the P2P activity recorded earlier and records this one in its place. Opening a
        // new chat from this path therefore closes the previous tracked chat.
        if (ActivityUtils.getInstance(this).getOldP2PMessageActivity() != null) {
            ActivityUtils.getInstance(this).getOldP2PMessageActivity().finish();
        }
        ActivityUtils.getInstance(this).setOldP2PMessageActivity(this);
        // Sets the first title before any server data arrives. Later observers and responses
        // replace it.
        requestBuddyInfo();
        // Paired with registerObservers(false) in onDestroy, so user info, custom notification,
        // friend and online state listeners live exactly as long as the activity.
        registerObservers(true);
        showWdlDialog();
        // The subscriber was registered above, so this activity also receives this String and the
        // two posts below in onEventMainThread(String). None of them matches a branch there.
        EventBus.getDefault().post("GET_MSG_COUNT");
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        // Routes avatar and image clicks from the message list into MyAvChatMsgListener, which
        // handles call joining and picture viewing.
        LyjHelper.setSessionavchatListener(new MyAvChatMsgListener());
        EventBus.getDefault().post("finishSuperTeam");//退出大群
        EventBus.getDefault().post("finishTeam");//退出大群
        // Must run before checkCustomerByYxId. Its response maps intentionLevel to a label by
        // scanning intentionList, and with an empty list curIntention would stay empty.
        initIntentionData();
        // Shows the loading dialog for the first check. onResume runs right after onCreate and
        // sends a second, silent check, so the first open issues two requests.
        checkCustomerByYxId(true);
        addFriend();

        selectLeave();
        // 记录聊天中发送房源时使用的城市编码
        AppPrefs.get(this).putString("citys_code_im_send_house",AppPrefs.get(this).getString("citys_code", "000002"));
    }

    /**
     * Appends the three A/B/C entries. Only onCreate calls it; a second call would append
     * duplicates and shift nothing, because the lookups match the first hit.
     */
    private void initIntentionData() {
        intentionList.add(new ComBottomSheetData("A", "A（高意向）"));
        intentionList.add(new ComBottomSheetData("B", "B（中意向）"));
        intentionList.add(new ComBottomSheetData("C", "C（低意向）"));
    }

    /**
     * Posts the latentId and the chosen tag. On success it closes the sheet and pushes the tag
     * into the message adapter, which redraws the list. On failure the sheet stays open and a
     * toast shows the server error.
     */
    private void markIntention(CusBottomSheetFragment mFragment,String intentionLevel) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("id", latentId);
        params.put("intentionLevel", intentionLevel);
        String url = HostManage.getBaseUrl(this) + "/kyapi/latent/markIntention";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast(CluesP2PActivity.this, "修改成功");
                    mFragment.dismiss();
                    messageFragment.messageListPanel.adapter.setCurIntention(intentionLevel);
                    messageFragment.messageListPanel.adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showSingletonToast(CluesP2PActivity.this, response.getErrorInfo());
                }
            }

            @Override
            public void _onError(String call) {
                closeLoadDialog();
                ToastUtil.showToast(CluesP2PActivity.this, call);
            }
        });
    }

    /**
     * Asks whether a leave notice exists for this peer; any non-empty data string is the notice
     * text. This response and the phone step of checkCustomerByYxId both change layoutTipsTvKhlz,
     * and they can arrive in either order.
     */
    private void selectLeave() {
        Map<String, String> params = new HashMap<>();
        params.put("yxId", sessionId);
        String url = HostManage.getBaseUrl(this) + "/kyapi/latent/selectLeave";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    if (!TextUtils.isEmpty(response.getData())) {
                        // Showing the leave notice hides the fragment's tonghang tip and clears
                        // showTonghangTips, so the fragment does not bring it back. It also hides
                        // the khlz tip, so at most one of the three banners stays visible.
                        layoutTipsFangqi.setVisibility(View.VISIBLE);
                        messageFragment.tonghangTishi.setVisibility(View.GONE);
                        messageFragment.showTonghangTips=false;
                        tipsTvFangqi.setText(response.getData());
                        layoutTipsTvKhlz.setVisibility(View.GONE);
                    } else {
                        layoutTipsFangqi.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showSingletonToast(CluesP2PActivity.this, response.getErrorInfo());
                }
            }

            @Override
            public void _onError(String call) {
                closeLoadDialog();
                ToastUtil.showToast(CluesP2PActivity.this, call);
                // cusbtnLin is shown only while the tag layout is hidden, so the two never appear
                // together after a failure.
                if (flowLayoutLayout.getVisibility()==View.GONE) {
                    cusbtnLin.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 状态检测接口
     * @param isShow 是否显示加载框
     */
    private void checkCustomerByYxId(boolean isShow) {
        // The loading dialog shows only when isShow is true. onCreate, event 666 and a new
        // follow-up pass true, and onResume passes false.
        if (isShow) {
            showLoadingDialog();
        }
        Map<String, String> params = new HashMap<>();
        params.put("yxId", sessionId);
        String url = HostManage.getBaseUrl(this) + "/kyapi/latent/checkCustomerByYxId";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    try {
                        // Each key is read in its own try block. A missing key throws
                        // JSONException from getString or getInt and leaves that field at its
                        // previous value, while the following keys are still read.
                        JSONObject jsonObject = new JSONObject(response.getData());
                        try {
                            cid = jsonObject.getString("cid");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            latentId = jsonObject.getString("latentId");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            followTime = jsonObject.getString("followTime");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // A score of 95 shows "潜客分 95" with tag_shape_qiankefen90 and a fixed
                            // text color. A score of 40 shows the text with the captured normal
                            // background and colors. A score of 0 or below hides the view. A
                            // missing key keeps whatever was shown before.
                            int score = jsonObject.getInt("score");
                            if (score>0) {
                                tvQkf.setVisibility(View.VISIBLE);
                                tvQkf.setText("潜客分 "+score);
                                if (score>=90) {
                                    tvQkf.setBackgroundResource(R.drawable.tag_shape_qiankefen90);
                                    tvQkf.setTextColor(Color.parseColor("#FFE4B7"));
                                } else {
                                    tvQkf.setBackgroundDrawable(qkfNormalBg);
                                    tvQkf.setTextColor(qkfNormalColor);
                                }
                            }  else{
                                tvQkf.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // A non-empty phone is stored as the tag of yjlkTopTips, which its
                            // click handler reads later. The banner shows only when the leave
                            // notice is hidden, so the leave notice takes precedence.
                            String phone = jsonObject.getString("phone");
                            if (!TextUtils.isEmpty(phone)) {
                                if (layoutTipsFangqi.getVisibility()==View.GONE) {//如果不放弃跟进界面的话才显示
                                    layoutTipsTvKhlz.setVisibility(View.VISIBLE);
                                    yjlkTopTips.setTag(phone);
                                }
                            } else {
                                layoutTipsTvKhlz.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The labeled block stops at the first tag that matches. For example,
                            // "B" sets curIntention to "B（中意向）". A value that matches no tag
                            // leaves curIntention unchanged, and equals on the tag side avoids
                            // calling a method on a null intentionLevel.
                            intentionLevel = jsonObject.getString("intentionLevel");
                            out: {
                                if (intentionList!=null) {
                                    for (ComBottomSheetData bottomSheetData : intentionList) {
                                        if (bottomSheetData.getTag().equals(intentionLevel)) {
                                            curIntention = bottomSheetData.getLable();
                                            break out;
                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //潜客存在
                        if (!TextUtils.isEmpty(cid)) {
                            flowLayoutLayout.setVisibility(View.VISIBLE);
                            cusbtnLin.setVisibility(View.GONE);
                            try {
                                String customerWorkerMode = jsonObject.getString("customerWorkerMode");
                                cusDetailBean = JSON.parseObject(customerWorkerMode, CustomerWorkerBean.class);
                                flowLayout.removeAllViews();
                                if (cusDetailBean!=null) {
                                    if (!TextUtils.isEmpty(cusDetailBean.getShowName())) {
                                        title.setText(cusDetailBean.getShowName());
                                    }
                                    CusTagViewUtils.getIns().newAddTagView(CluesP2PActivity.this.mContext, cusDetailBean, flowLayout);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            //潜客不存在 cid为空
                            if (TextUtil.isEmptyContent(latentId)) {
                                rlGenJin.setVisibility(View.GONE);
                                rlIntention.setVisibility(View.GONE);
                                view1.setVisibility(View.GONE);
                                view2.setVisibility(View.GONE);
                                view3.setVisibility(View.GONE);
                                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                                tvJubao.setLayoutParams(params1);
                                tvBeizhu.setLayoutParams(params1);
                                flowLayoutLayout.setVisibility(View.GONE);
                                cusbtnLin.setVisibility(View.VISIBLE);
                            } else {
                                // Only latentId is known: the follow-up entry is shown, labeled to
                                // view follow-ups when followTime is non-empty and to write one
                                // when it is empty.
                                rlGenJin.setVisibility(View.VISIBLE);
                                if (!TextUtil.isEmptyContent(followTime) ) {
                                    tvGenjin.setText("查看跟进");
                                } else {
                                    tvGenjin.setText("写跟进");
                                }
                                flowLayoutLayout.setVisibility(View.GONE);
                                cusbtnLin.setVisibility(View.VISIBLE);
                            }
                        }
                        // Intention is pushed only when non-empty. cid and latentId are pushed on
                        // every successful parse, including empty values, so the adapter and the
                        // fragment hold the result of the latest check.
                        if (!TextUtil.isEmptyContent(intentionLevel)) {
                            messageFragment.messageListPanel.adapter.setCurIntention(intentionLevel);
                            messageFragment.messageListPanel.adapter.notifyDataSetChanged();
                        }
                        messageFragment.messageListPanel.adapter.setCid(cid);
                        messageFragment.messageListPanel.adapter.setLatentId(latentId);
                        messageFragment.latentId=latentId;
                        messageFragment.cid=cid;
                        if (!TextUtils.isEmpty(cid)) {
                            messageFragment.isShowFatBtn();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (flowLayoutLayout.getVisibility()==View.GONE) {
                            cusbtnLin.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (flowLayoutLayout.getVisibility()==View.GONE) {
                        cusbtnLin.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.showSingletonToast(CluesP2PActivity.this, response.getErrorInfo());
                }
            }

            @Override
            public void _onError(String call) {
                closeLoadDialog();
                ToastUtil.showToast(CluesP2PActivity.this, call);
                if (flowLayoutLayout.getVisibility()==View.GONE) {
                    cusbtnLin.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    private void addFriend() {
        // Acts only for peers whose id starts with "fcwhx". Non-friends are added through the
        // server call addNimFriend. For existing friends, the lyj_train flag in the friend
        // extension is rewritten.
        if (sessionId != null && sessionId.startsWith("fcwhx")) {
            boolean isMyFriend = NIMClient.getService(FriendService.class).isMyFriend(sessionId);
            // 非好友时的添加处理
            if (!isMyFriend) {//不是好友
                Map<String, String> params = new HashMap<>();
                params.put("msgBody", getMsgBodys(sessionId));
                String url = IMApi.getHost(this) + "/aicp/mainremote";
                NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "addNimFriend", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
                    @Override
                    public void _onError(Throwable call) {

                    }
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            Log.d("addFriend", "onSuccess");
                        }
                    }


                });
            } else {
                // The extension map is edited in place and sent back whole as the EXTENSION field,
                // so other keys in it are kept. Only a value of 1 triggers the rewrite, and the
                // callbacks only log.
                Friend friendByAccount = NIMClient.getService(FriendService.class).getFriendByAccount(sessionId);
                if (friendByAccount!=null) {
                    Map<String, Object> extension = friendByAccount.getExtension();
                    if (extension!=null&&extension.containsKey("lyj_train")) {
                        Integer lyj_train = (Integer) extension.get("lyj_train");
                        if (lyj_train==1) {//如果是1，就把1 变成-99999
                            extension.remove("lyj_train");
                            extension.put("lyj_train_old","-99999");
                            Map<FriendFieldEnum, Object> updateMap = new HashMap<>();
                            updateMap.put(FriendFieldEnum.EXTENSION,extension);
                            NIMClient.getService(FriendService.class).updateFriendFields(sessionId,updateMap).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    Log.d("friendExtension",NIMClient.getService(FriendService.class).getFriendByAccount(sessionId).getExtension().toString());
                                }

                                @Override
                                public void onFailed(int code) {

                                }

                                @Override
                                public void onException(Throwable exception) {

                                }
                            });
                        }
                    }
                }
            }
        }

    }

    /**
     * Builds {"accid": local worker number, "faccid": peer id, "type": "1"} for the add-friend
     * call. The no-argument getMsgBodys used by juBao puts the peer, not the worker, in accid.
     */
    private String getMsgBodys(String sessionId) {
        Map<String, String> body = new HashMap<>();
        body.put("accid", UserPreferenceUtils.getInstance(this).getWorkerNo());
        body.put("faccid", sessionId);
        body.put("type", "1");

        return JSON.toJSONString(body);
    }

    /*
     * 设置置业顾问接单，并发送通知
     */
    private void settingAutoReply() {
        Map<String, String> map =new HashMap<>();
        map.put("friendId",sessionId);
        String url = HostManage.getBaseUrl(this) +"/train-plat-api/autoReply/closeCurrentReply";
        NetworkTask.getInstance().OkHttpNoteApi(url,map, new FastJsonCallback(this,url,map) {
            @Override
            public void _onError(String call) {
                ToastUtil.showToast(CluesP2PActivity.this, call);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    IMMessage msg = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.P2P);
                    msg.setContent("置业顾问" + UserPreferenceUtils.getInstance(CluesP2PActivity.this.mContext).getWorkerName() + "为您服务");
                    Map<String, Object> map =new HashMap<String, Object>();
                    map.put("train_text", "您已接管会话");
                    msg.setRemoteExtension(map);
                    msg.setStatus(MsgStatusEnum.success);
                    NIMClient.getService(MsgService.class).sendMessage(msg, false);
                    IMMessageEvent imEvent = new IMMessageEvent(msg, 1);
                    EventBus.getDefault().post(imEvent);
                } else {
                    ToastUtil.showSingletonToast(CluesP2PActivity.this, response.getErrorInfo());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //第一次进入开始检测是否显示
        if (!isCreate) {
            // The stored "LastTime" key is not tied to a session, so the FcwUserTipsEvent fires at
            // most once per calendar day across all "fcwhx" chats. isCreate is only set inside
            // this branch, so other peers re-enter the outer check on every resume and do nothing.
            if (sessionId.startsWith("fcwhx")) {
                isCreate = true;
                String lastTime = (String) SPUtils.get(this, "LastTime", "");
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                // The yyyy-MM-dd format makes the string comparison a same-day test: any value
                // stored on another day differs and starts a new check.
                String dateNowStr =df .format(new Date());
                if (TextUtils.isEmpty(lastTime)||!lastTime.equals(dateNowStr) ) {//如果今天还没检测过 开始检测
                    SPUtils.put (this,"LastTime",dateNowStr);
                    FcwUserTipsEvent fcwUserTipsEvent = new FcwUserTipsEvent();
                    fcwUserTipsEvent.fcwhxId = sessionId;
                    EventBus.getDefault().post(fcwUserTipsEvent);
                }
            }
        }
        // Set before the requests below, so a typing notification arriving during them is shown.
        isResume = true;
        // Re-reads the peer's employment status on each resume; its callback then applies the
        // blacklist state through initHeiMDView.
        initBottomSendStatus();
        // Silent re-check on each return, so changes made in child screens, such as follow-up or
        // detail, show without a dialog.
        checkCustomerByYxId(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters everything added in onCreate. An observer left registered would keep calling
        // into this finished activity's views.
        registerObservers(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared here rather than in onPause, so typing notices still update the title while the
        // activity is partly covered.
        isResume = false;
    }

    /**
     * Acts only on "SET_MSG_COUNT" events with a non-empty count. A count other than "99+" is
     * parsed as an integer, but the value is not stored; a non-numeric count only prints a stack
     * trace.
     */
    public void onEvent(MsgCounEvent msgCounEvent) {
        if (msgCounEvent != null && msgCounEvent.getEventStr().equals("SET_MSG_COUNT")) {
            String count = msgCounEvent.getCount();
            if (!TextUtils.isEmpty(count)){
                if (!count.equals("99+")) {
                    try {
                        Integer.valueOf(count);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 转发选人的时候隐藏底部栏和备注
     *
     * @param forwardEvent
     */
    public void onEventMainThread(ForwardEvent forwardEvent) {
        if (forwardEvent != null) { //转发的时候
            // The bottom layout comes back through the "scroll_bottom" and "not_scroll" String
            // events. Nothing in this class shows tvBeizhu again.
            messageFragment.messageActivityBottomLayout.setVisibility(View.GONE);
            tvBeizhu.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(String event) {
        // "scroll_bottom" and "not_scroll" both leave check mode, show the bottom bar and reset
        // the adapter. Only the first also scrolls the list to the end and logs it.
        if (event.equals("scroll_bottom")) {
            messageFragment.messageListPanel.adapter.setneedShowCheck(false);
            messageFragment.messageActivityBottomLayout.setVisibility(View.VISIBLE);
            messageFragment.messageListPanel.adapter.resetAdapter1();
            messageFragment.messageListPanel.adapter.notifyDataSetChanged();
            messageFragment.messageListPanel.scrollToBottom();
            LogToFile.e("scrollToBottom","onEventMainThread_scroll_bottom");
        } else if (event.equals("not_scroll")) {//不滚动到底部
            messageFragment.messageListPanel.adapter.setneedShowCheck(false);
            messageFragment.messageActivityBottomLayout.setVisibility(View.VISIBLE);
            messageFragment.messageListPanel.adapter.resetAdapter1();
            messageFragment.messageListPanel.adapter.notifyDataSetChanged();
        } else if (event.equals("finishP2P")) {
            finish();
        } else if(event.equals("clues_add_cus_finish")){
                finish();
        } else if("555".equals(event)){
            if (sessionId.startsWith("fcwhx")) {
                initFcwName();
            }
        } else if("666".equals(event)){
            checkCustomerByYxId(true);
        }
    }


    private void showDiao() {
        // Shows BaseDialog with code 601 only when the intent's "type" extra is 1. The isFinishing
        // check avoids showing a dialog on a window that is being torn down.
        int type = getIntent().getIntExtra("type", 0);
        if (type==1) {
            BaseDialog baseDialog = new BaseDialog(this, null, R.style.MyDialogStyle, 601);
            if (!isFinishing()) {
                baseDialog.show();
            }
        }
    }

    private boolean isWdl;

    private void showWdlDialog() {
        // The "isWdl" extra defaults to false, so the dialog with code 608 appears only when a
        // caller sets it.
        isWdl = getIntent().getBooleanExtra("isWdl", false);
        if (isWdl) {
            BaseDialog baseDialog = new BaseDialog(this, null, R.style.MyDialogStyle, 608);
            if (!isFinishing()) {
                baseDialog.show();
            }
        }
    }

    /**
     * Queries method 50011 for the single peer, sending the worker number and device IMEI. An
     * empStatus of 4 locks sending and shows a fixed notice. Any other status, a failure, an error
     * or a null response restores the send bar. Every path ends in initHeiMDView.
     */
    private void initBottomSendStatus() {
        String[] strings = new String[1];
        strings[0] = sessionId;
        RequestContactsInfo requestContactsInfo = new RequestContactsInfo(UserPreferenceUtils.getInstance(this).getWorkerNo(), strings, DeviceUtil.getImeiCode(this));

        Map<String, String> params = new HashMap<>();
        params.put("msgBody", JSON.toJSONString(requestContactsInfo));

        String url = IMApi.getHost(this) + "/aicp/mainremote";

        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void _onError(Throwable call) {
                messageFragment.ll_bottom_send.setVisibility(View.VISIBLE);
                messageFragment.tv_speak_show_layout.setVisibility(View.GONE);
                initHeiMDView();
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response == null) {
                    messageFragment.ll_bottom_send.setVisibility(View.VISIBLE);
                    messageFragment.tv_speak_show_layout.setVisibility(View.GONE);
                } else if (response.isSuccess()) {
                    List<ContactsInfoEntity> contactsInfoEntityList;
                    ContactsInfoEntity contactsInfoEntity = null;
                    // Only one account is in the request, so only the first returned entity is
                    // examined. An empty or null list changes nothing in the bar before
                    // initHeiMDView runs.
                    contactsInfoEntityList = RequestUtil.strArrayJson(response.getData(), "", ContactsInfoEntity.class);
                    if (contactsInfoEntityList != null && contactsInfoEntityList.size() != 0)
                        contactsInfoEntity = contactsInfoEntityList.get(0);
                    if (contactsInfoEntity != null) {
                        if (contactsInfoEntity.getEmpStatus() == 4) {
                            isLiZhi = true;
                            messageFragment.ll_bottom_send.setVisibility(View.GONE);
                            messageFragment.tv_speak_show_layout.setVisibility(View.VISIBLE);
                            messageFragment.p2pheimindanlayout.setVisibility(View.GONE);
                            messageFragment.tv_speak_show.setText("不能与离职人员聊天");
                        } else {
                            messageFragment.ll_bottom_send.setVisibility(View.VISIBLE);
                            messageFragment.tv_speak_show_layout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    messageFragment.ll_bottom_send.setVisibility(View.VISIBLE);
                    messageFragment.tv_speak_show_layout.setVisibility(View.GONE);
                }
                initHeiMDView();
            }
        });
    }

    /**
     * Returns early while the departure notice is visible, so the empStatus-4 lock outranks the
     * blacklist banner. A blacklisted peer gets a banner naming them and an unblock button. A
     * successful unblock restores the send bar.
     */
    private void initHeiMDView() {
        if (messageFragment.tv_speak_show_layout.getVisibility() == View.VISIBLE) {
            return;
        }
        boolean black = NIMClient.getService(FriendService.class).isInBlackList(sessionId);
        if (black) {
            messageFragment.ll_bottom_send.setVisibility(View.GONE);
            messageFragment.p2pheimindanlayout.setVisibility(View.VISIBLE);
            messageFragment.heimindanlayout.setText(UserInfoHelper.getUserName(sessionId) + "已被您加入黑名单，是否解除");
            // The click listener is replaced on every call. Repeated blacklist events therefore
            // leave one handler bound to the button, not several.
            messageFragment.jiechuHmd.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(final android.view.View view) {
                    DSAgent.onClickView(view);
                    NIMClient.getService(FriendService.class)
                            .removeFromBlackList(sessionId).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            messageFragment.ll_bottom_send.setVisibility(View.VISIBLE);
                            messageFragment.p2pheimindanlayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailed(int code) {
                            ToastUtil.showSingletonToast(CluesP2PActivity.this, "操作失败，请稍后再试试-" + code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            ToastUtil.showSingletonToast(CluesP2PActivity.this, "操作失败，请稍后再试试-" + exception.getMessage());
                        }
                    });
                }
            });
        } else {
            messageFragment.p2pheimindanlayout.setVisibility(View.GONE);
            messageFragment.ll_bottom_send.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skips null ids and "fcwhx" ids, whose names come from initFcwName instead. A server fetch
     * happens only when no local user info exists. The title is set right away in both cases, and
     * again when the fetch succeeds.
     */
    private void requestBuddyInfo() {
        if (sessionId == null) {
            return;
        }
        if (sessionId.startsWith("fcwhx")) {
            return;
        }

        List<String> accounts = new ArrayList<>();
        accounts.add(sessionId);
        // 本地没有用户资料时从服务端拉取
        if (NIMClient.getService(UserService.class).getUserInfo(sessionId) == null) {
            NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
                @Override
                public void onSuccess(List<NimUserInfo> users) {
                    if (cusDetailBean != null && !TextUtils.isEmpty(cusDetailBean.getShowName())) {
                        setTitle(cusDetailBean.getShowName());
                    } else {
                        setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
                    }
                }

                @Override
                public void onFailed(int code) {

                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        }
        if (cusDetailBean != null && !TextUtils.isEmpty(cusDetailBean.getShowName())) {
            setTitle(cusDetailBean.getShowName());
        } else {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }
    }

    /**
     * One flag both adds and removes the same four observers, so onCreate and onDestroy stay
     * symmetric.
     */
    private void registerObservers(boolean register) {
        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);
        NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver,register);
    }

    private UserInfoObservable.UserInfoObserver uinfoObserver;

    /**
     * The observer is created once and reused, so unregisterUserInfoObserver removes the same
     * instance that was added.
     */
    private void registerUserInfoObserver() {
        if (uinfoObserver == null) {
            uinfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    if (accounts.contains(sessionId)) {
                        requestBuddyInfo();
                    }
                }
            };
        }

        UserInfoHelper.registerObserver(uinfoObserver);
    }

    private void unregisterUserInfoObserver() {
        if (uinfoObserver != null) {
            UserInfoHelper.unregisterObserver(uinfoObserver);
        }
    }

    /**
     * Friend additions, updates and deletions all recompute the title with the usual
     * showName-first rule. Blacklist changes re-run initHeiMDView so the banner and send bar
     * follow the new state.
     */
    FriendDataCache.FriendDataChangedObserver friendDataChangedObserver = new FriendDataCache.FriendDataChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            if (cusDetailBean != null && !TextUtils.isEmpty(cusDetailBean.getShowName())) {
                setTitle(cusDetailBean.getShowName());
            } else {
                setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
            }
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            if (cusDetailBean != null && !TextUtils.isEmpty(cusDetailBean.getShowName())) {
                setTitle(cusDetailBean.getShowName());
            } else {
                setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
            }
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            initHeiMDView();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            initHeiMDView();
        }
    };

    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            // Drops notifications for other sessions and for non-P2P types before any parsing.
            if (!sessionId.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }

            showCommandMessage(message);
        }
    };

    /**
     * Parses the notification content with fastjson. An "id" of 1 shows the typing text and
     * restores the normal title 2000 ms later. Any other id restores it at once, and getIntValue
     * yields 0 when the key is missing. Parse errors are caught and ignored.
     */
    protected void showCommandMessage(CustomNotification message) {
        if (!isResume) {
            return;
        }

        String content = message.getContent();
        try {
            com.alibaba.fastjson.JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("id");
            if (id == 1) {
                title.setText("对方正在输入...");
                title.setVisibility(View.VISIBLE);
                // Posted on the title view, so the restore runs on the UI thread. The peer id is
                // checked again at run time to choose between the "fcwhx" nickname path and the
                // showName rule.
                title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (sessionId.startsWith("fcwhx")) {
                            initFcwName();
                        } else {
                            if (cusDetailBean != null && !TextUtils.isEmpty(cusDetailBean.getShowName())) {
                                title.setText(cusDetailBean.getShowName());
                            } else {
                                title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
                            }
                        }
                    }
                }, 2000);
            } else {
                if (TextUtils.isEmpty(sessionId)) {
                    return;
                }
                if (sessionId.startsWith("fcwhx")) {
                    initFcwName();
                } else if (cusDetailBean != null && !TextUtils.isEmpty(cusDetailBean.getShowName())) {
                    title.setText(cusDetailBean.getShowName());
                } else {
                    title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected MessageFragment fragment() {
        // Reuses the launching intent's extras as the fragment arguments. It adds the P2P session
        // type and isClues "1", which mark this fragment for the clue chat variant.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        arguments.putString("isClues","1");
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.titleBar);
        return fragment;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.top_view_clues_p2p;
    }

    @Override
    protected void topView() {
        zaixian = (TextView) findView(R.id.zaixian);
        tvJubao = (LinearLayout) findView(R.id.tv_jubao);
        tvBeizhu = (LinearLayout) findView(R.id.tv_beizhu);
        rlGenJin = (LinearLayout) findView(R.id.rl_genjin);
        tvGenjin = (TextView) findView(R.id.tv_genjin);
        view1 = findView(R.id.view1);
        view2 = findView(R.id.view2);
        view3 = findView(R.id.view3);
        rlIntention = (LinearLayout) findView(R.id.rl_intention);
        back = (ImageView) findViewById(R.id.left_btn);
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout_tags);
        flowLayoutLayout = (RelativeLayout) findViewById(R.id.flowLayoutLayout);
        cusbtnLin = (LinearLayout) findViewById(R.id.cusbtnLin);
        tvQkf = findViewById(R.id.tv_qkf);
        // Captured before checkCustomerByYxId can restyle tv_qkf. That styling needs topView to
        // have run, so both values hold the layout defaults.
        qkfNormalBg = tvQkf.getBackground();
        qkfNormalColor = tvQkf.getTextColors();
        layoutTipsTvKhlz = findViewById(R.id.layout_tips_tv_khlz);
        yjlkTopTips = findViewById(R.id.yjlk_top_tips);
        layoutTipsFangqi = findViewById(R.id.layout_tips_fangqi);
        tipsTvFangqi = findViewById(R.id.tips_tv_fangqi);
        fangqiTopClose = findViewById(R.id.fangqi_top_close);
        //关闭放弃弹窗
        fangqiTopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                layoutTipsFangqi.setVisibility(View.GONE);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        tvQkf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                new QianKeFenDialog().show(getSupportFragmentManager(),getPackageName());
            }
        });

        yjlkTopTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // A tag never set reads as null, which TextUtils.isEmpty treats as empty, so no
                // phone gives the toast. Otherwise the add-customer screen is resolved by class
                // name, and a lookup failure only prints a stack trace.
                if(TextUtils.isEmpty((String)yjlkTopTips.getTag())){
                    ToastUtil.showSingletonToast(CluesP2PActivity.this,"客户号码为空，无法一键录客");
                }else{
                    try {
                        Class aClass = Class.forName("com.belrario.cus.activity.AddCusDialogActivity");
                        Intent in = new Intent(CluesP2PActivity.this,aClass);
                        in.putExtra("position",0);
                        in.putExtra("type",1);
                        in.putExtra("phone",(String)yjlkTopTips.getTag());
                        in.putExtra("name", MsgManage.getFcwNickName(CluesP2PActivity.this,sessionId));
                        in.putExtra("selectTags","乐有家网");
                        startActivity(in);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        title = (TextView) findViewById(R.id.top_text);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        // Without a logged-in account or a peer id, the listeners below and setOnlineView are
        // skipped. Back, close, tv_qkf and yjlkTopTips still have their handlers.
        if (TextUtils.isEmpty(NimUIKit.getAccount())||TextUtils.isEmpty(sessionId)) {
            return;
        }
        // Report and remark are shown only for "fcwhx" peers, and the title is capped at 6 ems to
        // leave room for them.
        if (sessionId.startsWith("fcwhx")) {
            tvJubao.setVisibility(View.VISIBLE);
            tvBeizhu.setVisibility(View.VISIBLE);
            title.setMaxEms(6);
        }
        initUserName();
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                //A20215808  IM聊天页_动态 埋点
                HashMap<String, String> p = new HashMap<>();
                p.put("workerId", UserPreferenceUtils.getInstance(CluesP2PActivity.this).getWorkerId());
                // When cid is empty, the analytics payload falls back to latentId. The three other
                // bar buttons below build their payload the same way.
                p.put("cid", TextUtil.isEmptyContent(cid)?latentId:cid);
                p.put("imId", sessionId);
                DSAgent.onEvent("A20215808", p);
                // Chooses the detail target by data: customer activity by cid through the router,
                // clue detail by latentId with request code 2 (whose "abandon" result closes this
                // chat), or the peer info screen.
                if (!TextUtil.isEmptyContent(cid)) {
                    ARouter.getInstance().build("/newcus/NewCusDongTaiActivity").withString("cid",cid).navigation(CluesP2PActivity.this);
                } else{
                    if (!TextUtil.isEmptyContent(latentId)) {
                        Intent in = new Intent(CluesP2PActivity.this,CluesDetailActivity.class);
                        in.putExtra("sessionId",sessionId);
                        in.putExtra("cluesId",latentId);
                        in.putExtra("isYJLK",true);
                        startActivityForResult(in, 2);
                    } else{
                        Intent in = new Intent(CluesP2PActivity.this,FcwInfoActivity.class);
                        in.putExtra("hxId",sessionId);
                        startActivity(in);
                    }
                }

            }
        });
        //单聊举报
        tvJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                //A81662720 单聊点击举报埋点
                HashMap<String, String> p = new HashMap<>();
                p.put("workerId", UserPreferenceUtils.getInstance(CluesP2PActivity.this).getWorkerId());
                p.put("cid", TextUtil.isEmptyContent(cid)?latentId:cid);
                p.put("imId", sessionId);
                DSAgent.onEvent("A81662720", p);
                juBao();
            }
        });
        rlGenJin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                //A96146176 单聊点击跟进埋点
                HashMap<String, String> p = new HashMap<>();
                p.put("workerId", UserPreferenceUtils.getInstance(CluesP2PActivity.this).getWorkerId());
                p.put("cid", TextUtil.isEmptyContent(cid)?latentId:cid);
                p.put("imId", sessionId);
                DSAgent.onEvent("A96146176", p);
                // With no latentId or no followTime, the write-follow-up dialog opens. Otherwise
                // the clue detail opens with source "1" and request code 2.
                if (TextUtil.isEmptyContent(latentId)|| TextUtil.isEmptyContent(followTime)) {
                    showGenJin();
                } else {
                    Intent in = new Intent(CluesP2PActivity.this,CluesDetailActivity.class);
                    in.putExtra("sessionId",sessionId);
                    in.putExtra("cluesId",latentId);
                    in.putExtra("isYJLK",true);
                    in.putExtra("source","1");
                    startActivityForResult(in, 2);
                }
            }
        });
        rlIntention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                //A33714944 单聊点击意向程度埋点
                HashMap<String, String> p = new HashMap<>();
                p.put("workerId", UserPreferenceUtils.getInstance(CluesP2PActivity.this).getWorkerId());
                p.put("cid", TextUtil.isEmptyContent(cid)?latentId:cid);
                p.put("imId", sessionId);
                DSAgent.onEvent("A33714944", p);
                showIntention();
            }
        });
        tvBeizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                //A72256768 单聊点击修改备注（修改昵称）埋点
                HashMap<String, String> p = new HashMap<>();
                p.put("workerId", UserPreferenceUtils.getInstance(CluesP2PActivity.this).getWorkerId());
                p.put("cid", TextUtil.isEmptyContent(cid)?latentId:cid);
                p.put("imId", sessionId);
                DSAgent.onEvent("A72256768", p);
                Intent in = new Intent(CluesP2PActivity.this, ModifyRemarkActivity.class);
                in.putExtra("fcwName", sessionId);
                in.putExtra("titleName", title.getText().toString());
                // Request code 1 pairs with onActivityResult, which expects result code 1 and a
                // "nickName" extra.
                startActivityForResult(in, 1);
            }
        });

        flowLayout.setOnTagClickListener(new FlowLayout.OnTagClickListener() {

            @Override
            public void OnTagClickListener(View view) {
                // Tags come from cusDetailBean, so clicks are ignored until a check has parsed it.
                // Only the tag whose text is "风险" reacts.
                if (cusDetailBean == null) {
                    return;
                }
                if (view != null && view instanceof TextView) {
                    TextView tv = (TextView) view;
                    String tagName = tv.getText().toString();
                    if ("风险".equals(tagName)) {
                        //A58056704 查看风险埋点
                        HashMap<String, String> p = new HashMap<>();
                        p.put("workerId", UserPreferenceUtils.getInstance(CluesP2PActivity.this).getWorkerId());
                        p.put("cid", cusDetailBean.getCid());
                        p.put("starCustomer", cusDetailBean.getSignStarNumber()+"");
                        p.put("riskCustomer", cusDetailBean.getRiskStatus()+"");
                        p.put("saleStage", cusDetailBean.getBuyerJourney()+"");
                        p.put("onlineState", cusDetailBean.getOnlineStatus()+"");
                        DSAgent.onEvent("A58056704", p);

                        // Joins the risk messages one per line. An empty result shows a toast
                        // instead of an empty dialog.
                        String fengxian = getFengxianContent();
                        if (TextUtils.isEmpty(fengxian)) {
                            ToastUtil.showSingletonToast(CluesP2PActivity.this, "暂无风险项");
                            return;
                        }
                        CusFxDialog cusFxDialog = new CusFxDialog(CluesP2PActivity.this, fengxian);
                        cusFxDialog.show();
                    }
                }
            }
        });
        setOnlineView();
    }

    /**
     * Bridges message list clicks to this activity. An avatar click stores the call data that the
     * permission and join steps read later. An image click saves the current message list in
     * ImWeakDataHolder before opening the picture viewer.
     */
    class MyAvChatMsgListener implements AvChatItemListener {

        @Override
        public void onAvatarClicked(AvChatData data) {
            // 检查权限后加入音视频通话
            avChatData = data;
            checkPermission();
        }

        @Override
        public void onImageClicked(IMMessage message, String url, Bundle headers) {
            //图片放大查看
            List<IMMessage> items = messageFragment.messageListPanel.items;//原始数据,包括文本
            ImWeakDataHolder.getInstance().saveData(items);
            NewWatchMessagePictureActivity.start(CluesP2PActivity.this, message, url, headers);

        }

    }


    /**
     * Joins riskMsgList with newlines and no trailing newline. For ["a", "b", "c"] it returns
     * "a\nb\nc". A null or empty list returns "". The caller must ensure cusDetailBean is
     * non-null.
     */
    private String getFengxianContent() {
        StringBuffer sb = new StringBuffer();
        List<String> riskMsgList = cusDetailBean.getRiskMsgList();
        if (riskMsgList == null || riskMsgList.size() == 0) {
            return sb.toString();
        }
        for (int i = 0; i < riskMsgList.size(); i++) {
            if (i + 1 == riskMsgList.size()) {
                sb.append(riskMsgList.get(i));
            } else {
                sb.append(riskMsgList.get(i));
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    private void initUserName() {

        // Only "fcwhx" peers use the cached nickname here; other peers get their title from
        // requestBuddyInfo.
        if (sessionId.startsWith("fcwhx")) {
            initFcwName();
            return;
        }
    }

    /**
     * Changes the title only when a cached nickname exists. Even then, a non-empty showName from
     * cusDetailBean is used in its place.
     */
    private void initFcwName() {
        String name = MsgManage.getFcwNickName(this, sessionId);
        if (!TextUtils.isEmpty(name)) {
            if (cusDetailBean != null && !TextUtils.isEmpty(cusDetailBean.getShowName())) {
                title.setText(cusDetailBean.getShowName());
            } else {
                title.setText(name);
            }
        }
    }

    /**
     * Fetches the nickname for this peer and worker. A non-empty result becomes the title and is
     * cached through setFcwNickName. An empty result, a failure or an error falls back to
     * getFcwNorName.
     */
    private void loadFcwNickName() {
        String url = HostManage.getBaseUrl(this) + "/kyapi/customer/getCustomerInfoByHxId";
        Map<String, String> map = new HashMap<>();

        map.put("hxId", "" + sessionId);
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    String nickname = response.getData();

                    if (!TextUtils.isEmpty(nickname)) {
                        title.setText(nickname);
                        MsgManage.setFcwNickName(CluesP2PActivity.this.mContext, sessionId, nickname);
                    } else {
                        title.setText(MsgManage.getFcwNorName(sessionId));
                    }

                } else {
                    title.setText(MsgManage.getFcwNorName(sessionId));
                }
            }

            @Override
            public void _onError(String call) {
                title.setText(MsgManage.getFcwNorName(sessionId));
                ToastUtil.showToast(CluesP2PActivity.this, call);
            }
        });
    }

    /**
     * Reads the unread count stored under "unread_msg_count" plus the current worker number,
     * returning 0 when nothing is stored.
     */
    public int getSystemCount() {
        // 当前登录账号
        String loginAiid = UserPreferenceUtils.getInstance(this).getWorkerNo();
        // 未读数
        return AppPrefs.get(this).getInt("unread_msg_count" + loginAiid, 0);
    }

    public void onEvent(Integer event) {
        // 199 closes the chat. 555 and 666 match the String events of the same text.
        if (event == 199) {
            finish();
        } else if (event == 555) {
                if (sessionId.startsWith("fcwhx")) {
                    initFcwName();
                }
        }else if (event == 666) {
            checkCustomerByYxId(true);
        }
    }

    /**
     * Asks method 50020 about the peer. A null response or a network error shows a toast. A state
     * of 0 shows that the account is already frozen. Any other state, or no parsable result, opens
     * the report screen.
     */
    private void juBao() {
        Map<String, String> params = new HashMap<>();
        params.put("serviceCode", "40002");
        params.put("methodCode", "50020");
        params.put("msgBody", getMsgBodys());

        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50020", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void _onError(Throwable call) {
                ToastUtil.showSingletonToast(CluesP2PActivity.this, CluesP2PActivity.this.getResources().getString(com.netease.nim.uikit.R.string.server_error));
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response == null) {
                    ToastUtil.showSingletonToast(CluesP2PActivity.this, "服务器开小差了，稍后再试~~~");
                } else if (response.isSuccess()) {
                    // The response data is itself an object whose "data" key holds the IMJuBao
                    // JSON, hence the two parses. A null outer object gives a null string, and
                    // fastjson returns null for it, which leads to the report screen.
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.getData());
                    String data = jsonObject == null ? null : jsonObject.getString("data");
                    IMJuBao imJuBao = JSON.parseObject(data, IMJuBao.class);
                    if (imJuBao != null) {
                        if (imJuBao.getState() == 0) {
                            ToastUtil.showToast(CluesP2PActivity.this, "该用户账号已被冻结，无需重复举报");
                        } else {
                            Intent in = new Intent(CluesP2PActivity.this, ReportActivity.class);
                            in.putExtra("sessionId", sessionId);
                            // The clue id and the abandonCus flag are added only when a latentId
                            // exists. Request code 2 lets an "abandon" result close this chat.
                            if (!TextUtil.isEmptyContent(latentId)) {
                                in.putExtra("cluesId", latentId);
                                in.putExtra("abandonCus",true);
                            }
                            startActivityForResult(in,2);
                        }
                    } else {
                        Intent in = new Intent(CluesP2PActivity.this, ReportActivity.class);
                        in.putExtra("sessionId", sessionId);
                        if (!TextUtil.isEmptyContent(latentId)) {
                            in.putExtra("cluesId", latentId);
                            in.putExtra("abandonCus",true);
                        }
                        startActivityForResult(in,2);
                    }
                }
            }
        });
    }

    /**
     * Body for the report query: peer id as accid, type "1" and the device IMEI. The string
     * concatenation turns a null value into the text "null".
     */
    private String getMsgBodys() {
        Map<String, String> body = new HashMap<>();
        body.put("accid", "" + sessionId);
        body.put("type", "1");
        body.put("imei", "" + DeviceUtil.getImeiCode(this));
        return JSON.toJSONString(body);
    }

    /**
     * Nests one JSON string inside another. For worker "w1" and event "e" it returns
     * {"eventName":"e","eventValue":"{\"workerid\":\"w1\"}"}.
     */
    private String orderEvent(String event) {
        Map<String, String> body = new HashMap<>();
        body.put("eventName", event);
        Map<String, String> map = new HashMap<>();
        map.put("workerid", UserPreferenceUtils.getInstance(this).getWorkerId());
        body.put("eventValue", JSON.toJSONString(map));
        return JSON.toJSONString(body);
    }


    /**
     * 0x100 is 256. onRequestPermissionsResult sends results with this code to MPermission and all
     * others to EasyPermissions.
     */
    private static final int BASIC_PERMISSION_REQUEST_CODE = 0x100;
    /**
     * When the call manager reports no missing permissions, joining goes ahead directly. Otherwise
     * the missing ones are requested through MPermission, whose result reaches the methods
     * annotated with this request code.
     */
    private void checkPermission() {
        List<String> needPermissions = AVChatManager.getInstance().checkPermission(this);
        if (needPermissions.isEmpty()) {
            onBasicPermissionSuccess();
        } else {
            String[] permissions = new String[needPermissions.size()];
            for (int i = 0; i < needPermissions.size(); i++) {
                permissions[i] = needPermissions.get(i);
            }
            MPermission.with(this)
                    .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                    .permissions(permissions)
                    .request();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> grantedPermissions) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> deniedPermissions) {
        // Only request code 1000 gets the microphone toast; denials for other codes pass silently.
        if (requestCode == 1000) {
            ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问麦克风权限权限");
        }
    }



    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        // No active room name means no call is running, so the room status is queried first. A
        // different active room blocks the join with a toast. The same room name rejoins directly
        // without the query.
        if (TextUtils.isEmpty(Common.AVCHATROOMNAME)) {
            postChatInfo();
        } else if (!Common.AVCHATROOMNAME.equals(avChatData.getRoomName())) {
            ToastUtil.showSingletonToast(this, "您当前有正在进行的通话");
        } else {
            startAvChat();
        }
    }

    @OnMPermissionDenied(BASIC_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {

        // Any denial or "never ask again" for the call permissions shows this dialog, and a click
        // type of 1 opens the app's settings.
        showDialog("",
                "音视频通话所需权限未全部授权，部分功能可能无法正常运行！",
                "",
                "確定", new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int clickType, BasicMyDialog my) {
                        if (clickType == 1) {
                            //去打开权限
                            Intent settingsIntent = new Intent();
                            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // API 9 and later open the app details page for this package. Older
                            // versions use the component name of the legacy settings screen.
                            // FLAG_ACTIVITY_NEW_TASK is added before either.
                            if (Build.VERSION.SDK_INT >= 9) {
                                settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            } else if (Build.VERSION.SDK_INT <= 8) {
                                settingsIntent.setAction(Intent.ACTION_VIEW);
                                settingsIntent.setClassName("com.android.settings",
                                        "com.android.settings.InstalledAppDetails");
                                settingsIntent.putExtra("com.android.settings.ApplicationPkgName",
                                        getPackageName());
                            }
                            startActivity(settingsIntent);
                        }
                    }
                });

    }

    private void showPopupWindow(Context context, View view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.set_fcw_pop_window, null);
        // Measuring with UNSPECIFIED gives the natural content width before the popup is shown,
        // because the horizontal offset depends on it.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        contentViewx = contentView.getMeasuredWidth();
        TextView tvJuBao = (TextView) contentView.findViewById(R.id.pop_report);
        TextView tvBeizhu1 = (TextView) contentView.findViewById(R.id.pop_remark);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        popupWindow.setOutsideTouchable(true);

        // 设置不为空，按下BACK时才能响应，直接写PopupWindow popupWindow=new PopupWindow(contentView);会导致按下BACK键没反应
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Shifts the popup left of the anchor by its width plus 20 px. For a 200 px wide content,
        // x is -220.
        final int x = -(contentViewx+20);
        // An anchor not yet attached has no window token, and showing then would fail. The show is
        // deferred to the attach callback, which removes itself after the first successful show.
        if (view.getWindowToken() == null) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if(v.getWindowToken() == null)
                        return;

                    popupWindow.showAsDropDown(view,x,0);
                    v.removeOnAttachStateChangeListener(this);

                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        } else {
            popupWindow.showAsDropDown(view,x,0);
        }

        tvJuBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The popup is dismissed before its action runs, and only while the activity is
                // alive and the popup is showing.
                if (!isFinishing()&&popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                juBao();
            }
        });

        tvBeizhu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!isFinishing()&&popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                Intent in = new Intent(CluesP2PActivity.this, ModifyRemarkActivity.class);
                in.putExtra("fcwName", sessionId);
                in.putExtra("titleName", title.getText().toString());
                startActivityForResult(in, 1);
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Keeps the two permission helpers apart: MPermission dispatches to the annotated
        // call-permission methods, and EasyPermissions to the onPermissionsGranted and
        // onPermissionsDenied callbacks.
        if(requestCode == BASIC_PERMISSION_REQUEST_CODE) {
            MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1 is a custom value, not RESULT_OK, from the remark screen. The new nickname
        // is written both to the title and to cusDetailBean, so later showName-first refreshes
        // keep it.
        if (resultCode == 1 && requestCode == 1) {
            if (!sessionId.startsWith("fcwhx")) {
                return;
            }
            String nickName = data.getStringExtra("nickName");
            if (!TextUtils.isEmpty(nickName)) {
                if (title!=null) {
                    title.setText(nickName);
                    if (cusDetailBean!=null) {
                        cusDetailBean.setShowName(nickName);
                    }
                }
            }

        } else {
            if (resultCode== Activity.RESULT_OK) {
                if (data==null) {
                    return;
                }
                // Request code 2 is shared by the clue detail, follow-up detail and report
                // screens. Any of them returning "abandon" as "from" passes RESULT_OK up to this
                // screen's caller and closes the chat.
                if (requestCode == 2) {
                    String from = data.getStringExtra("from");
                    if ("abandon".equals(from)) {
                        setResult(Activity.RESULT_OK,new Intent());
                        finish();
                    }
                }
            }

        }

    }

    /**
     * Set by showPopupWindow from the measured content width, and used there to compute the left
     * offset.
     */
    int contentViewx;
    /**
     * Set on each avatar click before the permission check. onBasicPermissionSuccess, startAvChat
     * and getChatInfoMsgBodys all read it.
     */
    private AvChatData avChatData;//语音视频通话

    /**
     * Opens the team call screen by class name with the room name, creator and a userType of 1. A
     * class that cannot be found only prints a stack trace.
     */
    private void startAvChat() {
        try {
            Class aClass = Class.forName ("com.belrario.chat.TeamAVChatActivity");
            Intent intent = new Intent(this, aClass);
            intent.putExtra("roomId", avChatData.getRoomName());
            intent.putExtra("creater", avChatData.getCreater());
            intent.putExtra("userType", 1);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Queries the room by chat id and joins only when stats is 2 and total is at most 5. A total
     * of 5 is allowed and 6 is refused. A non-success response shows nothing.
     */
    private void postChatInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", "" + getChatInfoMsgBodys());

        String url = IMApi.getHost(CluesP2PActivity.this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "query_room_status", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void _onError(Throwable call) {
                ToastUtil.showSingletonToast(CluesP2PActivity.this, call.getMessage());
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    AvChatInfoBean avChatInfoBean = JSON.parseObject(response.getData(), AvChatInfoBean.class);
                    if (avChatInfoBean == null) {
                        ToastUtil.showSingletonToast(CluesP2PActivity.this, "房间信息获取失败");
                        return;
                    }
                    if (avChatInfoBean.getStats() != 2) {
                        ToastUtil.showSingletonToast(CluesP2PActivity.this, "该视频商谈已解散");
                        return;
                    }

                    if (avChatInfoBean.getTotal() > 5) {
                        ToastUtil.showSingletonToast(CluesP2PActivity.this, "该视频商谈已满人");
                        return;
                    }
                    startAvChat();
                }
            }
        });
    }

    private String getChatInfoMsgBodys() {
        Map<String, String> body = new HashMap<>();
        body.put("roomId", "" + avChatData.getChatId());
        return JSON.toJSONString(body);
    }

    /**
     * Builds the follow-up dialog. A touch outside does not close it, but the back key does. The
     * left button hides the keyboard and closes. The right button rejects empty text, then hides
     * the keyboard and hands the text to genjin.
     */
    private void showGenJin() {
        new CommonPromptDialog.Builder(this)
                .setCancelOutside(false)
                .setCancelKey(true)
                .setContentLRPadding(DensityUtil.dip2px(25))
                .setLayout(R.layout.dialog_genjin, new CommonPromptDialog.OnCommonPromptDialogListener() {
                    @Override
                    public void customLayout(View view, Dialog dialog) {
                        ContainsEmojiEditText editText = view.findViewById(R.id.edit);
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Runs after every edit. The text looks bold while it has content
                                // and goes plain when cleared.
                                editText.getPaint().setFakeBoldText(!TextUtil.isEmptyContent(s.toString()));
                            }
                        });
                        TextView tvLeft = view.findViewById(R.id.tv_left);
                        TextView tvRight = view.findViewById(R.id.tv_right);
                        tvLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                }
                                dialog.dismiss();
                            }
                        });
                        tvRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // A93832704写跟进点击发送埋点
                                HashMap<String, String> ps = new HashMap<>();
                                ps.put("workerId", UserPreferenceUtils.getInstance(CluesP2PActivity.this).getWorkerId());
                                ps.put("cid", TextUtil.isEmptyContent(cid)?latentId:cid);
                                ps.put("imId", sessionId);
                                DSAgent.onEvent("A93832704", ps);


                                String genjinContent = editText.getText().toString();
                                if (TextUtil.isEmptyContent(genjinContent)) {
                                    // Returning here leaves the dialog open with the keyboard up,
                                    // so the user can type the missing text.
                                    ToastUtil.showSingletonToast("跟进内容不能为空");
                                    return;
                                }
                                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                }
                                genjin(dialog, genjinContent);
                            }
                        });
                    }
                })
                .builder()
                .show();
    }


    /**
     * Posts the text against latentId. On success the dialog closes and checkCustomerByYxId runs
     * again, which fills followTime and switches rlGenJin to the view label and the detail screen.
     * On failure the dialog stays open with the text kept.
     */
    private void genjin(Dialog dialog, String genjinContent) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("id", latentId);
        params.put("content", ""+genjinContent);
        String url = HostManage.getBaseUrl(this) + "/kyapi/latent/addFollow";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast(CluesP2PActivity.this,"录入跟进成功");
                    SystemUtils.hideKeyBoard(CluesP2PActivity.this);
                    dialog.dismiss();
                    // 这里需要重新检测一遍
                    checkCustomerByYxId(true);
                } else {
                    ToastUtil.showSingletonToast(CluesP2PActivity.this, response.getErrorInfo());
                }
            }

            @Override
            public void _onError(String call) {
                closeLoadDialog();
                ToastUtil.showToast(CluesP2PActivity.this, call);
            }
        });
    }

    /**
     * Shows intentionList with the current label preselected. A selection sets curIntention to the
     * new label before the request, then markIntention sends the tag and closes the sheet only on
     * success.
     */
    private void showIntention() {
        final CusBottomSheetFragment mFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment sheetFragment) {
                curIntention = intentionList.get(position).getLable();
                String tag = intentionList.get(position).getTag();
                markIntention(sheetFragment,tag);
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("意向程度")
                .setItemTextSize(14)
                .setmTitleTextBold(false)
                .setTipGravity(Gravity.LEFT)
                .create();
        mFragment.setListData(intentionList);//放数据
        mFragment.setSelectText(curIntention);//选中数据
        mFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }


}
