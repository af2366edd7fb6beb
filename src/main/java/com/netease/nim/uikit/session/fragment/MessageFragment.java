/*
 * Hosts the chat screen for one IM session. It reads the session id, type and optional extras from
 * its arguments, builds a MessageListPanel and an InputPanel around one shared Container, and
 * routes sends, incoming messages and read receipts between NIMClient and those panels. Sessions
 * whose id starts with "fcwhx" also query several HTTP endpoints, and the results decide the
 * quick-contact buttons, countdown view, auto-reply exit button and local card tips. Those
 * sessions also feed message lists through itemsMsgCallback so smart-reply suggestions and house
 * cards can be inserted locally. Many UI updates arrive as EventBus events, registered in
 * onCreateView and unregistered in onDestroyView, while SDK observers are registered in
 * onActivityCreated and removed in onDestroy.
 */
package com.netease.nim.uikit.session.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.LYJToast;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.dbdao.DocQuanXianEntityDaoUtils;
import com.belrario.dbdao.DraftDaoUtils;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.DocQuanXianEntity;
import com.belrario.entity.DraftInfo;
import com.belrario.entity.HttpRes;
import com.belrario.entity.RequestContactsInfo;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.KeyboardChangeListener;
import com.belrario.utils.LogToFile;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.netease.nim.uikit.AnimationUtil;
import com.netease.nim.uikit.BottomSelectHouseFragment;
import com.netease.nim.uikit.CusCountDownTimerView;
import com.netease.nim.uikit.DocMsgUtil;
import com.netease.nim.uikit.DuoXuanUtil;
import com.netease.nim.uikit.DuoxuanSaveImageUtil;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.MessageUtils;
import com.netease.nim.uikit.MsgErrorUtil;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.SpecialConcernHelper;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.UserPreferences;
import com.netease.nim.uikit.adapter.ImHouseGenJinAdapter;
import com.netease.nim.uikit.adapter.ImHouseShouCjAdapter;
import com.netease.nim.uikit.adapter.ImHouseZuCjAdapter;
import com.netease.nim.uikit.audio.AudioRedBean;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.config.MsgError;
import com.netease.nim.uikit.jypt.OpenMinAppUtils;
import com.netease.nim.uikit.jyptbean.AfterSalesJyjd;
import com.netease.nim.uikit.jyptbean.AfterSalesProgressList;
import com.netease.nim.uikit.jyptbean.AfterSalesProgressListBtns;
import com.netease.nim.uikit.jyptbean.CjListBean;
import com.netease.nim.uikit.model.AiAnswerListBean;
import com.netease.nim.uikit.model.FastReplyEvent;
import com.netease.nim.uikit.model.FcwUserTipsEvent;
import com.netease.nim.uikit.model.HouseGenJinBean;
import com.netease.nim.uikit.model.HouseShouCjBean;
import com.netease.nim.uikit.model.HouseZuCjBean;
import com.netease.nim.uikit.model.IMMessageEvent;
import com.netease.nim.uikit.model.InviteToWriteBwzfEvent;
import com.netease.nim.uikit.model.MergerForward;
import com.netease.nim.uikit.model.MergerOther;
import com.netease.nim.uikit.model.MsgInputContentEvent;
import com.netease.nim.uikit.model.MultiFileBean;
import com.netease.nim.uikit.model.MyHoseData;
import com.netease.nim.uikit.model.NewBwzfEntity;
import com.netease.nim.uikit.model.PhoneCall;
import com.netease.nim.uikit.model.QuoteMessageEvent;
import com.netease.nim.uikit.model.RemindMsg;
import com.netease.nim.uikit.model.RemindMsgList;
import com.netease.nim.uikit.model.RevokeEditEvent;
import com.netease.nim.uikit.model.ScheduleUpdateMsgBean;
import com.netease.nim.uikit.model.SendZfkEntity;
import com.netease.nim.uikit.model.TrainTakeEvent;
import com.netease.nim.uikit.model.XiaoLeEditEvent;
import com.netease.nim.uikit.session.ImXlLzCardOptionListener;
import com.netease.nim.uikit.session.LyjHelper;
import com.netease.nim.uikit.session.LyjHouseItemListener;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.CoopreationAction;
import com.netease.nim.uikit.session.actions.ImageAction;
import com.netease.nim.uikit.session.actions.LocationAction;
import com.netease.nim.uikit.session.actions.SDKInfoAction;
import com.netease.nim.uikit.session.actions.TakePhoteAction;
import com.netease.nim.uikit.session.actions.VideoAction;
import com.netease.nim.uikit.session.extension.ConfirmBwzfAttachment;
import com.netease.nim.uikit.session.extension.InviteToWriteBwzfAttachment;
import com.netease.nim.uikit.session.extension.LocalBwzfCardAttachment;
import com.netease.nim.uikit.session.extension.LocalXiaoLeLiuZiCardAttachment;
import com.netease.nim.uikit.session.extension.UIkitXiaoLeHouseAttachment;
import com.netease.nim.uikit.session.extensiondao.XLRecommendHouseEntity;
import com.netease.nim.uikit.session.extensiondao.XiaoLeHouseData;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.module.input.InputPanel;
import com.netease.nim.uikit.session.module.list.MessageListPanel;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.view.AutoVerticalTextView;
import com.netease.nim.uikit.xiaole.AiAnswer;
import com.netease.nim.uikit.xiaole.ItemsMsgCallback;
import com.netease.nim.uikit.xiaole.XiaoLeCustomWordsActivity;
import com.netease.nim.uikit.xiaole.XiaoLeUtils;
import com.netease.nim.uikit.xiaole.ZfkUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.superteam.SuperTeamService;
import com.netease.nimlib.sdk.team.model.Team;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 消息收发模块
 */
public class MessageFragment extends TFragment implements ModuleProxy , OnNoDoubleClick{

    protected static final String TAG = "MessageActivity";

    /**
     * Set from outside this class. When non-empty, the kehuxihao click opens the clues detail
     * screen with this id instead of the info screen. selectHouseCardTips also copies it into the
     * card entity when its response arrives.
     */
    public String latentId="";
    /**
     * When non-empty, isShow hides the combined row, the guest icon and the wx and phone-number
     * entries. getNewBwzfData sends it as the "cid" parameter, and selectHouseCardTips copies it
     * into the card entity.
     */
    public String cid="";
    /**
     * Gates only the success branch of isTongHan. The "user.notfount" branch shows the banner
     * whatever this flag is.
     */
    public boolean showTonghangTips = true;
    /**
     * Customer account used as the key in most HTTP queries. parseIntent sets it for ids starting
     * with "fcwhx", and initKehuYunxinId sets it otherwise. It stays null until one of those runs.
     */
    public String kehuYunxinId;
    /**
     * Read from the "account" argument in parseIntent. onResume, getActionList and onMsgSend call
     * startsWith on it, so it must be set before any of them run.
     */
    protected String sessionId; // 聊天对象帐号
    /**
     * Assigned in parseIntent only after the fcwhx branch has already called selectOpenStatus. On
     * first load that method's Team check therefore sees null here.
     */
    protected SessionTypeEnum sessionType;

    public LinearLayout messageActivityBottomLayout;

    public LinearLayout bottomBtnLayout;
    //*************************** 聊天 *******************************//
    public MessageListPanel messageListPanel;
    /**
     * Inflated layout that both panels and RemidTipsListener build against. parseIntent passes it
     * to the panel constructors, so onCreateView must have run first.
     */
    private View rootView;
    private LinearLayout messageActivityLayout;

    public RelativeLayout p2pheimindanlayout;
    public TextView heimindanlayout;
    public TextView jiechuHmd;
    /**
     * Empty or error text under the history list. setGenjinData hides it before each render, and
     * each loader shows it for an empty result or a failure.
     */
    private TextView nodataTips;
    /**
     * Banner shared by isTongHan and loadXiaoleAnser. loadXiaoleAnser writes its own text only
     * when the banner is hidden, so text already shown by isTongHan is kept.
     */
    public RelativeLayout tonghangTishi;
    private TextView userInfotips;

    // input panel
    protected InputPanel inputPanel;
    private String fcwHxId;
    /**
     * Dialogs of the short-number flow. A new one is built on each open, and they are fields so
     * the inner click listeners can close them.
     */
    private Dialog mPhoneStateDialog;
    private Dialog mPhoneAgreeDialog;

    private ImageView fastCallphone;
    protected ImageView fastGuest;
    protected TextView sendHouseBtn;

    protected TextView zidingyihuifu;
    protected TextView tvZfk;
    /**
     * One instance, built around this fragment as its OnNoDoubleClick target, is set on every
     * button whose clicks go to onNoDoubleClick.
     */
    private NoDoubleClickListener mNoDoubleClickListener;
    /**
     * Deal data from the "cjListBean" argument. When it is null, TyptOnClick types 2 to 6 and
     * loadDaiBan return early. getActionList adds CoopreationAction only when it is null and the
     * session is not fcwhx.
     */
    private CjListBean cjListBean;
    public LinearLayout ll_bottom_send;
    private LinearLayout linearImIntoLine;

    private LinearLayout linearWxnumber;
    private LinearLayout linearPhonenumber;
    private LinearLayout linearPhonephonecall;

    /**
     * Inputs to isShow. isFastShow and isWxShow come from fastShow and sendFast, and isPhoneShow
     * comes from callPhoneShow. Each callback calls isShow after changing them.
     */
    boolean isFastShow;
    boolean isWxShow;
    boolean isPhoneShow;
    /**
     * From the "recent" argument. aitouTipBtn and setSpecialConcern read its unread count, session
     * type and extension to build the tips above the list.
     */
    private RecentContact recentContact;
    protected TextView remidTips;
    private LinearLayout layoutRemidTips;
    private HorizontalScrollView fcwUserLayout;
    private HorizontalScrollView jypt_bottom_view;
    private View bottom_line;
    /**
     * Spacer below the jypt header. initJiaoYiJIndu writes its height: 72dp when there are to-dos,
     * 32dp otherwise.
     */
    private View jyzhanweitu;
    private BottomSelectHouseFragment bottomSelectHouseFragment;
    DialogFragment newSelectHouseFragment;
    /**
     * Countdown shown in customer chats. Mode 2 comes from snatchSeconds, and mode 1 comes from
     * takeSeconds or a TrainTakeEvent. A finished mode-1 countdown re-queries the auto-reply
     * status.
     */
    CusCountDownTimerView cusCountDownTimerView;

    /**
     * Shared by several flows so each anonymous listener can dismiss its own dialog. Each new
     * dialog overwrites the previous reference.
     */
    private BasicDialog basicDialog;
    /**
     * Filtered by DuoXuanUtil.getShouCangList and handed to the collect screen as a Serializable
     * extra.
     */
    private List<IMMessage> collectMsgList;
    /**
     * Queue for msgSaveImage. It is rebuilt on each save request and consumed one index at a time.
     */
    private List<IMMessage> saveImageList;
    /**
     * Forward selection. onNoDoubleClick filters it with DuoXuanUtil.getZhuanFaList, and forward
     * and newforward sort it oldest first before use.
     */
    private List<IMMessage> selectList = new ArrayList<>();
    private int collectpostion = 0;
    private boolean showXiaoLe = false;

    /**
     * Latest zfk entities per kind ("esf", "zf", "xf"), updated by itemsMsgCallback. The
     * sendHouseBtn click passes only the non-null ones to the house picker.
     */
    private SendZfkEntity esfZfkEntity;
    private SendZfkEntity zfZfkEntity;
    private SendZfkEntity xfZfkEntity;

    private TextView kuaijiehuifu;
    private TextView kehuxihao;

    /**
     * The history loaders create a new adapter on each render. All five tabs share genjinlistview,
     * so setting an adapter replaces the previous tab's rows.
     */
    private ImHouseGenJinAdapter genJinAdapter;
    private ImHouseZuCjAdapter zuCjAdapter;
    private ImHouseShouCjAdapter shouCjAdapter;

    /**
     * The three follow-up caches use null for "not loaded for the current house" and an empty list
     * for "loaded, nothing found". The house listeners reset them to null when the house changes.
     */
    private List<HouseGenJinBean> estHslFollowLogList;//实勘
    private List<HouseGenJinBean> estCsFollowListList;//面访
    private List<HouseGenJinBean> estHomeLogListList;//带看
    private List<HouseZuCjBean> esZuCjList;//小区成交
    private List<HouseShouCjBean> esShouCjList;//小区销售成交
    private LinearLayout ll_cj;

    /**
     * House whose history panel is open. The tab listener re-runs setGenjinData against this value
     * on every tab switch.
     */
    private String selectFhId;
    private String selectHouseType;
    private RadioButton housegenjin;
    private RadioButton jiafgenjin;
    private RadioButton daikanjilu;
    private RadioButton chengjiaojilu_zu;
    private RadioButton chengjiaojilu_shou;

    /**
     * Sets the customer account from outside and starts the banner, countdown, auto-reply and
     * quick-button queries. Unlike the fcwhx branch of parseIntent it calls fastShow and not
     * selectHouseCardTips. It touches fcwUserLayout and bottom_line directly, so onCreateView must
     * already have run.
     */
    @SuppressLint("WrongConstant")
    public void initKehuYunxinId(String kehuYunxinId) {
        this.kehuYunxinId = kehuYunxinId;
        isTongHan();
        selectCountDown();
        selectOpenStatus();
        fastShow();
        fcwUserLayout.setVisibility(View.VISIBLE);
        bottom_line.setVisibility(View.GONE);
        // Hooks both panels to itemsMsgCallback. parseIntent does this only for fcwhx ids.
        if (messageListPanel != null) {
            messageListPanel.initItemsCallback(itemsMsgCallback);
        }

        if (inputPanel != null) {
            inputPanel.initItemsCallback(itemsMsgCallback);
            // Unlike the callback installed in parseIntent, this one ends auto-reply and stops the
            // countdown without checking the "fcwhx" prefix.
            inputPanel.initMsgSentCallback(new InputPanel.MsgSentCallback() {
                @Override
                public void onMsgSent(IMMessage message) {
                    // Sending anything while auto-reply is on asks the server to close the current
                    // reply for this session.
                    if(isAutoReply){
                        closeCurrentReply();
                    }
                    if(cusCountDownTimerView!=null&&cusCountDownTimerView.getVisibility()==View.VISIBLE){
                        cusCountDownTimerView.stop();
                        cusCountDownTimerView.setVisibility(View.GONE);
                    }
                    // Forwarded multi-messages that contain documents need a permission grant for
                    // the recipient. vaDocument returns at once for messages without an
                    // attachment.
                    vaDocument(message);
                }
            });
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run first. It sets sessionId and sessionType and builds the panels that the
        // observers and listeners below feed.
        parseIntent();

        // Paired with registerObservers(false) in onDestroy.
        registerObservers(true);

        // Listeners set through LyjHelper's static setters route clicks on house items and
        // smart-reply cards back into this fragment's history panel.
        LyjHelper.setSessionHouseListener(new MyHouseGenjinInfoListener());
        LyjHelper.setImXlLzCardOptionListener(new MyImXlLzCardOptionListener());
    }

    /**
     * Dispatches every debounced click by view id. Several target screens and services are
     * resolved by class name at runtime, so a missing class only prints a stack trace and the
     * click does nothing else.
     */
    @Override
    public void onNoDoubleClick(View v) {
        int i = v.getId();
        // Quick-guest: logs an analytics event, starts the fast-guest service for this session,
        // then sendFast reports the click and refreshes which entries are shown.
        if (i == R.id.iv_fast_guest){
            JSONObject params=new JSONObject();
            params.put("workerId",UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            params.put("des","经纪人每天点击“快速获客”");
            DSAgent.onEvent("A80420096", JSON.toJSONString(params));
            try {
                Class<?> clazz = Class.forName("com.belrario.chat.session.viewholder.SendFastGuestServer");
                Intent intent = new Intent(getActivity(), clazz);
                intent.putExtra("sessionId",sessionId);
                intent.putExtra("sessionType", sessionType.getValue());
                getActivity().startService(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            sendFast();

        } else if (i == R.id.iv_fast_callphone){
            // Call icon: logs an analytics event, then starts the short-number flow in
            // showSelectPhoneDialog.
            JSONObject params=new JSONObject();
            params.put("workerId",UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            params.put("des","经纪人每天点击“打电话”");
            DSAgent.onEvent("A56650752", JSON.toJSONString(params));
            showSelectPhoneDialog();
        } else if (i == R.id.linear_phonenumber){

            // Entry in the combined row shown by isShow. It runs the same steps as iv_fast_guest.
            JSONObject params=new JSONObject();
            params.put("workerId",UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            params.put("des","经纪人每天点击“快速获客”");
            DSAgent.onEvent("A80420096", JSON.toJSONString(params));
            try {
                Class<?> clazz = Class.forName("com.belrario.chat.session.viewholder.SendFastGuestServer");
                Intent intent = new Intent(getActivity(), clazz);
                intent.putExtra("sessionId",sessionId);
                intent.putExtra("sessionType", sessionType.getValue());
                getActivity().startService(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            sendFast();
        } else if (i == R.id.linear_phonephonecall){
            // Call entry in the combined row. It runs the same steps as iv_fast_callphone.
            JSONObject params=new JSONObject();
            params.put("workerId",UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            params.put("des","经纪人每天点击“打电话”");
            DSAgent.onEvent("A56650752", JSON.toJSONString(params));
            showSelectPhoneDialog();
        } else if (i == R.id.linear_wxnumber){
            // wx entry: adds sendType "wx" to the service intent, logs no analytics event, then
            // calls sendFast.
            try {
                Class<?> clazz = Class.forName("com.belrario.chat.session.viewholder.SendFastGuestServer");
                Intent intent = new Intent(getActivity(), clazz);
                intent.putExtra("sessionId",sessionId);
                intent.putExtra("sessionType", sessionType.getValue());
                intent.putExtra("sendType", "wx");
                getActivity().startService(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            sendFast();
        } else if (i == R.id.sendHouseBtn) {
            // Opens the half-screen house picker for kehuYunxinId. Each zfk entity is added only
            // when it has been seen.
            try {
                Class<?> clazz = Class.forName("com.belrario.oa.imhouse.HalfZfkHouseActivity");
                Intent intent = new Intent(getActivity(), clazz);
                intent.putExtra("sessionId", kehuYunxinId);
                intent.putExtra("sessionType", sessionType.getValue());
                if (esfZfkEntity != null) {
                    intent.putExtra("esfZfk", esfZfkEntity);
                }
                if (zfZfkEntity != null) {
                    intent.putExtra("zfZfk", zfZfkEntity);
                }

                if (xfZfkEntity != null) {
                    intent.putExtra("xfZfk", xfZfkEntity);
                }

                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }  else if(i == R.id.kuaijiehuifu){
                // Fast-reply screen, resolved by class name. TyptOnClick type 1 opens the same
                // screen.
                try {
                    Class<?> clazz= Class.forName("com.belrario.chat.file.browser.FastReplyActivity");
                    startActivity(new Intent(mContext, clazz));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

        }  else if(i == R.id.kehuxihao){
            // With a latentId the clues detail screen opens with both ids. Otherwise the info
            // screen opens keyed only by kehuYunxinId.
            if(!TextUtils.isEmpty(latentId)){
                try {
                    Class<?> clazz= Class.forName("com.belrario.cus.activity.CluesDetailActivity");
                    Intent intent =new Intent(mContext, clazz);
                    intent.putExtra("sessionId", kehuYunxinId);
                    intent.putExtra("sessionTeamId", sessionId);
                    intent.putExtra("cluesId",latentId);
                    intent.putExtra("isYJLK",true);
                    startActivity(intent);

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    Class<?> clazz= Class.forName("com.belrario.esf.activity.FcwInfoActivity");
                    Intent intent =new Intent(mContext, clazz);
                    intent.putExtra("hxId", kehuYunxinId);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

        }  else if(i == R.id.zidingyihuifu){
                startActivity(new Intent(mContext, XiaoLeCustomWordsActivity.class));

        } else if (i == R.id.zhuanfa) {
            // getMessageList2 is read on each click. DuoXuanUtil.getZhuanFaList runs before the
            // empty check, so the "please select" toast also appears when its result is null or
            // empty.
            selectList = messageListPanel.adapter.getMessageList2();
            selectList = DuoXuanUtil.getZhuanFaList(selectList);
            if (selectList == null || selectList.size() == 0) {
                ToastUtil.showSingletonToast(getActivity(), "请选择要转发的消息");
                return;
            }
            showForwardDialog();
        } else if (i == R.id.msgCollection) {
            // The filtered list goes to shouCang. shouCang re-reads the unfiltered list to choose
            // between the "unsupported type" dialog and the "nothing selected" toast.
            collectMsgList = messageListPanel.adapter.getMessageList2();
            collectMsgList = DuoXuanUtil.getShouCangList(collectMsgList);
            shouCang();
        } else if (i == R.id.msgShanchu) {
            // Delete and save take the list as returned. Each callee does its own checks.
            List<IMMessage> selectList = messageListPanel.adapter.getMessageList2();
            delMsgList(selectList);
        } else if (i == R.id.msgPicSave) {
            List<IMMessage> selectList = messageListPanel.adapter.getMessageList2();
            savePic(selectList);
        }  else if(i == R.id.zfk){
            // Builds the attachment by reflection through the context's class loader, marks the
            // message successful and sends it through sendMessage. Any reflection failure prints a
            // stack trace and nothing is sent.
            DSAgent.onEvent("A75698688", "");
            try {
                Class<?> clazz = mContext.getClassLoader().loadClass("com.netease.nim.uikit.session.extension.InviteZfkAttachment");
                MsgAttachment attachment = (MsgAttachment) clazz.newInstance();
                IMMessage info = MessageBuilder.createCustomMessage(sessionId, sessionType, attachment);
                info.setFromAccount(UserPreferenceUtils.getInstance(mContext).getWorkerNo());
                info.setStatus(MsgStatusEnum.success);
                sendMessage(info);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }
        } else if(i == R.id.iv_quit_xiaole){
            // Confirmation before closing auto-reply. actionid 1 is the OK slot here and calls
            // closeCurrentReply. Any other action only closes the dialog.
            BasicMyDialog dialog = new BasicMyDialog(getActivity());
            dialog.setCancelable(false);
            dialog.setEanbleBackKey(true);
            dialog.setMsg("退出接管后，小乐将不会进行回复待到达下次接管时间时，自动开启");
            dialog.setMytitle("退出接管");
            dialog.setOkText("确定");
            dialog.setCancelText("取消");
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int actionid, BasicMyDialog dlg) {
                    if (actionid == 1) {
                        closeCurrentReply();
                    }
                }
            });
            dialog.show();
        } else if(i == R.id.new_bwzf){
            // Starts the card flow, which first checks whether a card operation was already done.
            selectHouseCardOperation();
        }
    }

    /**
     * Asks the server to end auto-reply for sessionId. On success it clears isAutoReply, hides the
     * exit button and sends a tip message carrying a "train_text" remote extension. It then posts
     * an IMMessageEvent so the tip is appended to the list. On failure only a toast shows and
     * isAutoReply stays as it was.
     */
    private void closeCurrentReply(){
        Map<String, String> params = new HashMap<String, String>();
        // Keyed by sessionId, while selectOpenStatus uses kehuYunxinId. For fcwhx sessions
        // parseIntent makes the two equal.
        params.put("friendId", sessionId);
        String api = (HostManage.getBaseUrl(getActivity()))
                + "/train-plat-api/autoReply/closeCurrentReply";
        NetworkTask.getInstance().OkHttpNoteApi(api, params, new FastJsonCallback(getActivity(), api, params) {

            @Override
            public void onResponse(HttpRes response) {
                if(response.isSuccess()){
                    // Cleared before the event is posted, so the onMsgSend the event triggers does
                    // not call this method again.
                    isAutoReply = false;
                    ivQuitXiaoLe.setVisibility(View.GONE);
                    IMMessage message = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.P2P);
                    String sessionContent ="置业顾问"+UserPreferenceUtils.getInstance(mContext).getWorkerName()+"为您服务";
                    message.setContent(sessionContent);
                    Map<String, Object> remoteExt = new HashMap<>();
                    remoteExt.put("train_text","您已接管会话");
                    message.setRemoteExtension(remoteExt);
                    message.setStatus(MsgStatusEnum.success);
                    // The second argument false is the SDK's resend flag, so the tip goes out as a
                    // new message.
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                    IMMessageEvent event=new IMMessageEvent(message,1);
                    EventBus.getDefault().post(event);
                }else{
                    ToastUtil.showSingletonToast(getActivity(), response.getErrorInfo());
                }
            }

            @Override
            public void _onError(String errMsg) {
                ToastUtil.showToast(getActivity(), errMsg);
            }
        });
    }

    /**
     * Reads the auto-reply state for kehuYunxinId. Data "true" sets isAutoReply and shows the exit
     * button. Other data hides the button but leaves isAutoReply unchanged. Team sessions return
     * before any request.
     */
    private void selectOpenStatus(){
        if(sessionType==SessionTypeEnum.Team){
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("yxId", kehuYunxinId);
        String api = (HostManage.getBaseUrl(getActivity()))
                + "/train-plat-api/autoReply/selectOpenStatus";
        NetworkTask.getInstance().OkHttpNoteApi(api, params, new FastJsonCallback(getActivity(), api, params) {

            @Override
            public void onResponse(HttpRes response) {
                if(response.isSuccess()){
                    if("true".equals(response.getData())){
                        isAutoReply = true;
                        ivQuitXiaoLe.setVisibility(View.VISIBLE);
                    }else{
                        ivQuitXiaoLe.setVisibility(View.GONE);
                    }
                }else{
                    ToastUtil.showSingletonToast(getActivity(), response.getErrorInfo());
                }
            }

            @Override
            public void _onError(String errMsg) {
                ToastUtil.showToast(getActivity(), errMsg);
            }
        });
    }

    /**
     * 删除消息
     */
    private void delMsgList(List<IMMessage> selectList) {
        // A null or empty list shows a toast and returns. Otherwise each item goes to
        // deleteItemNew with false as its second flag, and "not_scroll" is posted once at the end.
        if (selectList == null || selectList.size() == 0) {
            ToastUtil.showSingletonToast(getActivity(), "请选择要删除的消息");
            return;
        }
        for (IMMessage item : selectList) {
            messageListPanel.deleteItemNew(item, false);
        }
        EventBus.getDefault().post("not_scroll");
    }

    /**
     * 保存图片
     */
    private void savePic(List<IMMessage> selectList) {
        // Collects image messages and file messages whose extension contains a common image
        // suffix. Matching is a case-sensitive substring check, so "png" and "apng" pass but "PNG"
        // does not.
        saveImageList = new ArrayList<>();
        for (IMMessage item : selectList) {
            if (item.getMsgType() == MsgTypeEnum.image) {
                saveImageList.add(item);
            } else if (item.getMsgType() == MsgTypeEnum.file) {
                // File messages are cast to FileAttachment to read their extension.
                FileAttachment attachment = (FileAttachment) item.getAttachment();
                String extension = attachment.getExtension();
                if (!TextUtils.isEmpty(extension) && (extension.contains("bmp") || extension.contains("png") || extension.contains("jpg") ||
                        extension.contains("jpeg") || extension.contains("tif") || extension.contains("gif"))) {
                    saveImageList.add(item);
                }
            }
        }
        // Nothing savable. A non-empty selection gets the "only images can be saved" dialog, and
        // an empty one gets a toast.
        if (saveImageList.size() == 0) {
            if (selectList.size() != 0) {
                basicDialog = new BasicDialog(mContext, 1, 1,
                        "", "只可保存图片到相册", "", "我知道了",
                        null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        basicDialog.dismiss();
                    }
                });
                basicDialog.show();
            } else {
                ToastUtil.showSingletonToast(getActivity(), "请选择要保存的图片消息");
            }
            return;
        }
        showLoadDialog(mContext, "图片保存中...");
        // Saving is sequential. msgSaveImage(0) starts a chain in which each callback moves to the
        // next index.
        msgSaveImage(0);
    }

    /**
     * 图片保存到相册
     * @param i
     */
    private void msgSaveImage(final int i) {
        // Downloads saveImageList[i]; i is also passed as the last argument and comes back as j.
        // Both callbacks continue with j+1 until the list ends, and the loader closes after the
        // last item. Failures show a 1-based position: a failure at j=1 toasts about image 2. Only
        // a successful last item ends with the "saved" toast.
        DuoxuanSaveImageUtil.getInstance().downPic(mContext, saveImageList.get(i), new DuoxuanSaveImageUtil.SavePicListener() {
            @Override
            public void success(int j) {
                int k = j + 1;
                if (saveImageList.size() > k) {
                    msgSaveImage(k);
                } else {
                    closeLoadDialog();
                    LYJToast.toast(mContext, "图片已保存到相册", 1);
                    EventBus.getDefault().post("not_scroll");
                }
            }

            @Override
            public void saveFail(int j) {
                int k = j + 1;
                ToastUtil.showSingletonToast("第" + k + "张图片下载失败");
                if (saveImageList.size() > k) {
                    msgSaveImage(k);
                } else {
                    closeLoadDialog();
                    EventBus.getDefault().post("not_scroll");
                }
            }
        }, i);
    }

    /**
     * 收藏
     */
    private void shouCang() {
        // collectpostion is reset to 0 on each request. An empty filtered list checks the
        // adapter's full list: selected but unsupported types get a dialog, and no selection gets
        // a toast.
        collectpostion = 0;
        if (collectMsgList.size() == 0) {
            if (messageListPanel.adapter.getMessageList2().size() != 0) {
                basicDialog = new BasicDialog(mContext, 1, 1,
                        "", "只可收藏文本、图片、视频、语音、位置、文件消息", "", "我知道了",
                        null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        basicDialog.dismiss();
                    }
                });
                basicDialog.show();
            } else {
                ToastUtil.showSingletonToast(getActivity(), "请选择要收藏的消息");
            }
            return;
        }
        collectMessage();
    }

    /**
     * 收藏信息
     */
    private void collectMessage() {
        // Hands the list to the collect-group screen with type 1. The cast to Serializable throws
        // ClassCastException if the list implementation is not Serializable.
        ARouter.getInstance().build("/chat/CollectGroupManageActivity")
                .withSerializable("collectMsgList", (Serializable) collectMsgList)
                .withInt("type", 1)
                .navigation(mContext);
    }

    /**
     * Queries the short number bound for kehuYunxinId. bindStatus 0 opens the agreement dialog,
     * and any other status goes straight to the call dialog with the returned expiry and number. A
     * null parse result only closes the loader.
     */
    private void showSelectPhoneDialog(){
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("fcwHxId", kehuYunxinId);
        String api = (HostManage.getRalravikApi(getContext()))
                + "/fang-api/agent-shortNum/queryBindShortNum";

        NetworkTask.getInstance().OkHttpNoteApi(api, params, new FastJsonCallback(getActivity(), api, params) {

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    PhoneCall phoneNumber = JSON.parseObject(response.getData(), PhoneCall.class);
                    if (phoneNumber!=null){
                        if (phoneNumber.getBindStatus()==0){
                            showPhoneDialog();
                        }else {
                            showCallDialog(phoneNumber.getExpire(),phoneNumber.getShortNumber());
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(getActivity(),errMsg);
            }
        });
    }

    /**
     * Agreement dialog. The confirm button stays disabled for a 10-second countdown that ticks
     * every second, then turns red and enabled. Clicks while the checkbox is unchecked are ignored
     * silently.
     */
    private void showPhoneDialog(){
        mPhoneStateDialog = new Dialog(getActivity(), R.style.new_quick_option_dialog);
        mPhoneStateDialog.setContentView(R.layout.dialog_up_customer);
        mPhoneStateDialog.setCanceledOnTouchOutside(true);

        View ivClose = mPhoneStateDialog.findViewById(R.id.dialog_iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                mPhoneStateDialog.cancel();
            }
        });

        CheckBox cbAgreement = (CheckBox) mPhoneStateDialog.findViewById(R.id.cb_agreement);
        TextView tvKnow = (TextView) mPhoneStateDialog.findViewById(R.id.dialog_tv_know);
        tvKnow.setEnabled(false);
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Confirming requires the agreement checkbox. It then closes this dialog, logs an
                // event and starts binding.
                if (cbAgreement.isChecked()) {
                    mPhoneStateDialog.cancel();
                    mPhoneStateDialog.dismiss();
                    JSONObject params=new JSONObject();
                    params.put("workerId",UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    params.put("des","开始绑定号码");
                    DSAgent.onEvent("A78174208", JSON.toJSONString(params));
                    showAgreeDialog();
                }
            }
        });

        new CountDownTimer(10000,1000){
            @Override
            public void onTick(long millisUntilFinished) {
                tvKnow.setEnabled(false);
                // Integer division truncates: 9400 ms left shows "9S".
                tvKnow.setText("请先仔细阅读上述协议（"+millisUntilFinished/1000+"S）");
                tvKnow.setTextColor(Color.parseColor("#ff222222"));
                tvKnow.setBackgroundResource(R.drawable.common_btn_bg_small_fillet_gray);
            }
            @Override
            public void onFinish() {
                tvKnow.setEnabled(true);
                tvKnow.setText("开始绑定号码");
                tvKnow.setTextColor(Color.parseColor("#ffffffff"));
                tvKnow.setBackgroundResource(R.drawable.common_btn_bg_small_fillet_red);
            }
        }.start();

        mPhoneStateDialog.show();
    }

    /**
     * Requests a binding for kehuYunxinId. Only bindStatus 1 continues to the call dialog; other
     * statuses toast a retry prompt. A failed response shows the server message, or the retry
     * prompt if that message is empty.
     */
    private void showAgreeDialog(){
        showLoadDialog(getActivity(),"绑定中...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("fcwHxId", kehuYunxinId);
        String api = (HostManage.getRalravikApi(getContext()))
                + "/fang-api/agent-shortNum/bindShortNum";

        NetworkTask.getInstance().OkHttpNoteApi(api, params, new FastJsonCallback(getActivity(), api, params) {

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    PhoneCall phoneNumber = JSON.parseObject(response.getData(), PhoneCall.class);
                    if (phoneNumber!=null){
                        if (phoneNumber.getBindStatus()==1){
                            showCallDialog(phoneNumber.getExpire(),phoneNumber.getShortNumber());
                        }else {
                            ToastUtil.showSingletonToast("绑定失败，请重试");
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(response.getErrorMsg())){
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }else {
                        ToastUtil.showSingletonToast("绑定失败，请重试");
                    }
                }
            }

            @Override
            public void _onError(String errMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(getActivity(),errMsg);
            }
        });
    }

    /**
     * Shows the expiry as HH:mm:ss of the epoch millis in expire. The dial button checks the
     * expiry again before calling.
     */
    private void showCallDialog(long expire,String shortNumber){
        mPhoneAgreeDialog = new Dialog(getActivity(), R.style.new_quick_option_dialog);
        mPhoneAgreeDialog.setContentView(R.layout.dialog_agree_bind);
        mPhoneAgreeDialog.setCanceledOnTouchOutside(true);

        View ivCloses = mPhoneAgreeDialog.findViewById(R.id.dialog_iv_closes);
        ivCloses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                mPhoneAgreeDialog.cancel();
            }
        });
        TextView tvTime = (TextView) mPhoneAgreeDialog.findViewById(R.id.dialog_tv_time);
        TextView tvKnows = (TextView) mPhoneAgreeDialog.findViewById(R.id.dialog_tv_know);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        // The 5-minute wording is fixed text. The time shown is the one the server returned.
        tvTime.setText("您只有5分钟拨打有效期（"+sdf.format(new Date(expire))+"自动解绑），且只有一次机会，请尽快拨打，并与客户真诚沟通！");

        tvKnows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                mPhoneAgreeDialog.cancel();
                JSONObject params=new JSONObject();
                params.put("workerId",UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                params.put("des","马上拨号联系客户");
                DSAgent.onEvent("A67139328", JSON.toJSONString(params));
                // Both times are formatted to minute precision and parsed back, so seconds are
                // dropped. With expire at 10:05:40 and now at 10:05:10 the two compare equal and
                // the call is refused. A parse error is swallowed, and the click then only closes
                // the dialog.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date nowDate = new Date();
                    Date anDate = dateFormat.parse(dateFormat.format(expire));
                    Date now = dateFormat.parse(dateFormat.format(nowDate));
                    if(now.getTime()<anDate.getTime()){
                        call(mContext,shortNumber);
                    }else{
                        ToastUtil.showSingletonToast("已超时，请重新绑定（隐私号自动解绑）");
                    }
                }catch (Exception e){
                }
            }
        });
        mPhoneAgreeDialog.show();
    }


    /**
     * The parameter mContext shadows the field of the same name. Without CALL_PHONE permission it
     * requests it with code 11111, only when the context is an Activity, and returns without
     * dialing. The user has to tap again after granting.
     */
    @SuppressLint("MissingPermission")
    private void call(Context mContext,String shortNumber) {
        try {
            if (ContextCompat.checkSelfPermission(BaseApplication.getInstance(),
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (mContext instanceof Activity) {
                    EasyPermissions.requestPermissions((Activity) mContext, "请求获取拨打电话权限", 11111, Manifest.permission.CALL_PHONE);
                }
                return;
            }
            // Any exception while starting ACTION_CALL shows the "wrong number" toast.
            Uri uri = Uri.parse("tel:" + shortNumber);
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showSingletonToast(mContext, "手机号有误");
        }
    }

    /**
     * Renders the checked tab for fhId. The first three tabs use their cache when non-null, with a
     * "none" text for an empty list, and fetch through queryNewestHslFollowLog when it is null.
     * That method calls back here on success to render. The two deal tabs fetch on every call.
     */
    private void setGenjinData(String fhId){
        nodataTips.setVisibility(View.GONE);
        ll_cj.setVisibility(View.GONE);
        if(housegenjin.isChecked()){
            if(estHslFollowLogList != null){
                //展示列表！
                genJinAdapter = new ImHouseGenJinAdapter(mContext);
                genJinAdapter.add(estHslFollowLogList);
                genjinlistview.setAdapter(genJinAdapter);
                if(estHslFollowLogList.size() == 0){
                    nodataTips.setVisibility(View.VISIBLE);
                    nodataTips.setText("暂无房源跟进");
                }
            }else{
                // First visit after a house change. The loader stores the result and calls this
                // method again with selectFhId.
                queryNewestHslFollowLog(1,fhId);
            }
        }else if(jiafgenjin.isChecked()){
            if(estCsFollowListList != null){
                //展示列表！
                genJinAdapter = new ImHouseGenJinAdapter(mContext);
                genJinAdapter.add(estCsFollowListList);
                genjinlistview.setAdapter(genJinAdapter);
                if(estCsFollowListList.size() == 0){
                    nodataTips.setVisibility(View.VISIBLE);
                    nodataTips.setText("暂无面访跟进");
                }
            }else{
                queryNewestHslFollowLog(2,fhId);
            }
        }else if(daikanjilu.isChecked()){
            if(estHomeLogListList != null){
                //展示列表！
                genJinAdapter = new ImHouseGenJinAdapter(mContext);
                genJinAdapter.add(estHomeLogListList);
                genjinlistview.setAdapter(genJinAdapter);
                if(estHomeLogListList.size() == 0){
                    nodataTips.setVisibility(View.VISIBLE);
                    nodataTips.setText("暂无带看记录");
                }
            }else{
                queryNewestHslFollowLog(3,fhId);
            }
        }else if(chengjiaojilu_zu.isChecked()){
            // No cache for deal records: every switch to these tabs requests again.
            queryZuCjHistory(fhId);
        }else if(chengjiaojilu_shou.isChecked()){
            queryShouCjHistory(fhId);
        }
    }

    /**
     * Appends a message to the list panel without sending it through the SDK, for locally built
     * cards. In fcwhx sessions with auto-reply on, it also calls closeCurrentReply.
     */
    public void onMsgSend(IMMessage message){
        messageListPanel.onMsgSend(message);
        if(sessionId.startsWith("fcwhx")){
            if (isAutoReply){
                closeCurrentReply();
            }
        }
    }

    /**
     * Only binds views and listeners. Setup that depends on the session waits for parseIntent in
     * onActivityCreated. The EventBus registration below is paired with unregistration in
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mNoDoubleClickListener = new NoDoubleClickListener(this);
        rootView = inflater.inflate(R.layout.nim_message_fragment, container, false);
        remidTips = rootView.findViewById(R.id.remidTips);
        layoutRemidTips = rootView.findViewById(R.id.layout_remidTips);
        tvSpecialConcern = rootView.findViewById(R.id.tv_special_concern);
        tv_speak_show = rootView.findViewById(R.id.tv_speak_show);
        tv_speak_show_layout = rootView.findViewById(R.id.tv_speak_show_layout);

        p2pheimindanlayout = rootView.findViewById(R.id.p2pheimindanlayout);
        heimindanlayout = rootView.findViewById(R.id.heimindanlayout);
        jiechuHmd = rootView.findViewById(R.id.jiechuHmd);
        ll_bottom_send = rootView.findViewById(R.id.ll_bottom_send);
        housegenjinlayout = rootView.findViewById(R.id.housegenjinlayout);
        closegenjinlayout = rootView.findViewById(R.id.closegenjinlayout);
        genjinType = rootView.findViewById(R.id.genjinType);
        fcwUserLayout = (HorizontalScrollView) rootView.findViewById(R.id.fcwUserLayout);
        jypt_bottom_view = (HorizontalScrollView) rootView.findViewById(R.id.jypt_bottom_view);
        bottom_line = rootView.findViewById(R.id.bottom_line);
        kuaijiehuifu = (TextView) rootView.findViewById(R.id.kuaijiehuifu);
        kehuxihao = (TextView) rootView.findViewById(R.id.kehuxihao);
        jiaoyipingtaiView =(LinearLayout)rootView.findViewById(R.id.jiaoyipingtaiView);
        jyzhanweitu= rootView.findViewById(R.id.jyzhanweitu);
        messageActivityLayout =(LinearLayout)rootView.findViewById(R.id.jiaoyipingtaiView);
        new_bwzf = rootView.findViewById(R.id.new_bwzf);

        housegenjin = rootView.findViewById(R.id.housegenjin);
        jiafgenjin = rootView.findViewById(R.id.jiafgenjin);
        daikanjilu = rootView.findViewById(R.id.daikanjilu);
        chengjiaojilu_zu = rootView.findViewById(R.id.chengjiaojilu_zu);
        chengjiaojilu_shou = rootView.findViewById(R.id.chengjiaojilu_shou);
        history_scrollview = rootView.findViewById(R.id.history_scrollview);
        cusCountDownTimerView = rootView.findViewById(R.id.cusCountDownTimerView);
        cusCountDownTimerView.setCountDownListener(new CusCountDownTimerView.CountDownListener() {
            @Override
            public void onFinish(int mode) {
                cusCountDownTimerView.setVisibility(View.GONE);
                if(mode==1){
                    selectOpenStatus();
                }
            }
        });
        genjinlistview = rootView.findViewById(R.id.genjinlistview);
        nodataTips = rootView.findViewById(R.id.nodataTips);
        ll_cj = rootView.findViewById(R.id.ll_cj);

        // The first tab is checked before the listener is attached, so no load starts here. The
        // first load comes from a house click.
        housegenjin.setChecked(true);
        TextViewUtils.setBoldRadioButton(housegenjin,true);
        // Each switch bolds only the checked tab, then reloads through setGenjinData using the
        // stored selectFhId.
        genjinType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                if(i == R.id.housegenjin){
                    //展示房源跟进
                    TextViewUtils.setBoldRadioButton(housegenjin,true);
                    TextViewUtils.setBoldRadioButton(jiafgenjin,false);
                    TextViewUtils.setBoldRadioButton(daikanjilu,false);
                    TextViewUtils.setBoldRadioButton(chengjiaojilu_zu,false);
                    TextViewUtils.setBoldRadioButton(chengjiaojilu_shou,false);
                }else if(i == R.id.jiafgenjin){
                    //展示甲方面访
                    TextViewUtils.setBoldRadioButton(housegenjin,false);
                    TextViewUtils.setBoldRadioButton(jiafgenjin,true);
                    TextViewUtils.setBoldRadioButton(daikanjilu,false);
                    TextViewUtils.setBoldRadioButton(chengjiaojilu_zu,false);
                    TextViewUtils.setBoldRadioButton(chengjiaojilu_shou,false);
                }else if(i == R.id.daikanjilu){
                    //展示带看记录
                    TextViewUtils.setBoldRadioButton(housegenjin,false);
                    TextViewUtils.setBoldRadioButton(jiafgenjin,false);
                    TextViewUtils.setBoldRadioButton(daikanjilu,true);
                    TextViewUtils.setBoldRadioButton(chengjiaojilu_zu,false);
                    TextViewUtils.setBoldRadioButton(chengjiaojilu_shou,false);
                }else if(i == R.id.chengjiaojilu_zu){
                    //展示租赁成交记录
                    TextViewUtils.setBoldRadioButton(housegenjin,false);
                    TextViewUtils.setBoldRadioButton(jiafgenjin,false);
                    TextViewUtils.setBoldRadioButton(daikanjilu,false);
                    TextViewUtils.setBoldRadioButton(chengjiaojilu_zu,true);
                    TextViewUtils.setBoldRadioButton(chengjiaojilu_shou,false);

                }else if(i == R.id.chengjiaojilu_shou){
                    //展示销售成交记录
                    TextViewUtils.setBoldRadioButton(housegenjin,false);
                    TextViewUtils.setBoldRadioButton(jiafgenjin,false);
                    TextViewUtils.setBoldRadioButton(daikanjilu,false);
                    TextViewUtils.setBoldRadioButton(chengjiaojilu_zu,false);
                    TextViewUtils.setBoldRadioButton(chengjiaojilu_shou,true);
                }
                setGenjinData(selectFhId);
            }
        });

        // Closing only hides and animates the panel. The caches stay, so reopening the same house
        // shows them without a request.
        closegenjinlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                housegenjinlayout.setVisibility(View.GONE);
                housegenjinlayout.setAnimation(AnimationUtil.moveToViewBottom());
            }
        });

        messageActivityBottomLayout = rootView.findViewById(R.id.messageActivityBottomLayout);
        bottomBtnLayout = rootView.findViewById(R.id.bottom_btn_layout);
        TextView Zhuanfa = rootView.findViewById(R.id.zhuanfa);
        Zhuanfa.setOnClickListener(mNoDoubleClickListener);
        TextView msgCollection = rootView.findViewById(R.id.msgCollection);
        msgCollection.setOnClickListener(mNoDoubleClickListener);
        TextView msgShanchu = rootView.findViewById(R.id.msgShanchu);
        msgShanchu.setOnClickListener(mNoDoubleClickListener);
        TextView msgPicSave = rootView.findViewById(R.id.msgPicSave);
        msgPicSave.setOnClickListener(mNoDoubleClickListener);
        linear_hint = (LinearLayout)rootView.findViewById(R.id.linear_hint);
        tv_hint = (TextView) rootView.findViewById(R.id.tv_hint);

        fastGuest = (ImageView) rootView.findViewById(R.id.iv_fast_guest);
        sendHouseBtn = (TextView)rootView.findViewById(R.id.sendHouseBtn);

        zidingyihuifu = rootView.findViewById(R.id.zidingyihuifu);
        tvZfk = rootView.findViewById(R.id.zfk);

        ivQuitXiaoLe = rootView.findViewById(R.id.iv_quit_xiaole);
        ivQuitXiaoLe.setOnClickListener(mNoDoubleClickListener);

        fastGuest.setOnClickListener(mNoDoubleClickListener);
        sendHouseBtn.setOnClickListener(mNoDoubleClickListener);
        zidingyihuifu.setOnClickListener(mNoDoubleClickListener);
        tvZfk.setOnClickListener(mNoDoubleClickListener);
        kuaijiehuifu.setOnClickListener(mNoDoubleClickListener);
        kehuxihao.setOnClickListener(mNoDoubleClickListener);
        new_bwzf.setOnClickListener(mNoDoubleClickListener);

        fastCallphone = (ImageView) rootView.findViewById(R.id.iv_fast_callphone);
        linearImIntoLine = (LinearLayout) rootView.findViewById(R.id.linear_im_into_line);
        linearWxnumber = (LinearLayout) rootView.findViewById(R.id.linear_wxnumber);
        linearPhonenumber = (LinearLayout) rootView.findViewById(R.id.linear_phonenumber);
        linearPhonephonecall = (LinearLayout) rootView.findViewById(R.id.linear_phonephonecall);

        fastCallphone.setOnClickListener(mNoDoubleClickListener);
        linearImIntoLine.setOnClickListener(mNoDoubleClickListener);
        linearWxnumber.setOnClickListener(mNoDoubleClickListener);
        linearPhonenumber.setOnClickListener(mNoDoubleClickListener);
        linearPhonephonecall.setOnClickListener(mNoDoubleClickListener);

        // Initial tip listener. aitouTipBtn replaces it with a RemidTipsListener when it has a
        // message to jump to.
        remidTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                ToastUtil.showSingletonToast(getActivity(), "我");
            }
        });

        // Registered only while attached. onDestroyView unregisters without this check.
        if (getActivity() != null) {
            EventBus.getDefault().register(this);
        }

        //是否同行提示
        tonghangTishi = (RelativeLayout) rootView.findViewById(R.id.tonghangTishi);
        userInfotips = (TextView) rootView.findViewById(R.id.userInfotips);

        // The countdown view is closed while the soft keyboard is up and reopened when it hides.
        KeyboardChangeListener.setListener(getActivity(),new KeyboardChangeListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int mKeyboardHeight) {
                if(cusCountDownTimerView!=null){
                    cusCountDownTimerView.close();
                }
            }
            @Override
            public void keyBoardHide(int mKeyboardHeight) {
                if(cusCountDownTimerView!=null){
                    cusCountDownTimerView.open();
                }
            }
        });

        return rootView;
    }

    /**
     * Checks kehuYunxinId on the server. Non-empty data is shown as the banner text when
     * showTonghangTips is true. Error code "user.notfount" shows the closed-account text
     * regardless of the flag, and it wins if both apply. Network errors are ignored.
     */
    private void isTongHan(){

        Map<String, String> params = new HashMap<String, String>();
        params.put("hxId", kehuYunxinId);
        String api = (HostManage.getBaseUrl(mContext)) + "/jjrplus/xfremote/queryIllegalUser";
        NetworkTask.getInstance().OkHttpNoteApi(api, params, new FastJsonCallback(mContext, api, params) {
            @Override
            public void onResponse(HttpRes response) {
                if(response.isSuccess() && !TextUtils.isEmpty(response.getData())){
                    if(showTonghangTips){
                        tonghangTishi.setVisibility(View.VISIBLE);
                        userInfotips.setText(response.getData());
                    }
                }

                if(!TextUtils.isEmpty(response.getErrorCode()) && response.getErrorCode().equals("user.notfount")){
                    tonghangTishi.setVisibility(View.VISIBLE);
                    userInfotips.setText("用户已经注销，无法再接收消息信息");
                }
            }

            @Override
            public void _onError(String errMsg) {
            }
        });
    }

    private Dialog forwardDialog;
    /**
     * 转发
     */
    private void showForwardDialog() {
        // Bottom sheet at full screen width with three actions: cancel, one-by-one forward
        // (tvDetail) and merged forward (tvMerger).
        forwardDialog = new Dialog(getActivity(), R.style.new_quick_option_dialog);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_merger_forward, null);
        forwardDialog.setContentView(dialogView);
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        dialogView.setLayoutParams(layoutParams);
        forwardDialog.getWindow().setGravity(Gravity.BOTTOM);
        forwardDialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                forwardDialog.cancel();
            }
        });
        forwardDialog.findViewById(R.id.tvDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                forwardDialog.cancel();
                forward();
            }
        });
        forwardDialog.findViewById(R.id.tvMerger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                forwardDialog.cancel();
                // selectList was filtered in onNoDoubleClick. If it is shorter than the adapter's
                // list, some selected messages were dropped, so a dialog says only text and images
                // are forwarded. Merging continues when that dialog's button is tapped.
                if (selectList.size() != messageListPanel.adapter.getMessageList2().size()) {
                    basicDialog = new BasicDialog(mContext, 1, 1,
                            "", "只可转发文字消息和图片", "", "我知道了",
                            null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            basicDialog.dismiss();
                            newforward();
                        }
                    });
                    basicDialog.show();
                } else {
                    newforward();
                }
            }
        });
        forwardDialog.show();
    }

    /**
     * 逐条转发旧逻辑
     */
    private void forward() {
        // Sorts oldest first, then passes the messages, a content summary, sessionId and the
        // isPingFcw result to the forward screen, resolved by class name.
        sortRecentContacts(selectList);
        try {
            Class<?> clazz = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
            Intent intent = new Intent(getActivity(), clazz);
            intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(selectList));
            intent.putExtra("fromAccount", sessionId);
            intent.putExtra("messageList", (Serializable) selectList);
            intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(selectList));
            getActivity().startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 合并转发
     */
    private void newforward() {
        // Builds a MergerForward for the selection: comma-joined uuids and times in the same
        // sorted order, a detail URL with sessionType p2p or team, a title from the first
        // message's session, and a preview of "name：digest" lines.
        sortRecentContacts(selectList);
        MergerForward forward = new MergerForward();
        MergerOther other = new MergerOther();
        StringBuffer sbMessageIds = new StringBuffer();
        StringBuffer sbMessageTimes = new StringBuffer();
        // Each value is followed by a comma, and the last comma is removed below: uuids a and b
        // give "a,b". The click handler returns on an empty selection, so at least one character
        // is always there to delete.
        for (int i = 0; i < selectList.size(); i++) {
            sbMessageIds.append(selectList.get(i).getUuid());
            sbMessageIds.append(",");
            sbMessageTimes.append(selectList.get(i).getTime());
            sbMessageTimes.append(",");
        }
        sbMessageIds.deleteCharAt(sbMessageIds.length() - 1);
        sbMessageTimes.deleteCharAt(sbMessageTimes.length() - 1);
        other.setMessageIds(sbMessageIds.toString());
        forward.setOther(other);
        if (sessionType == SessionTypeEnum.P2P) {
            forward.setUrl(HostManage.getOABaseUrl(getActivity())
                    + "/im/message/msgDetail?msgIds=" + sbMessageIds.toString() + "&msgTimes=" + sbMessageTimes.toString() + "&sessionId=" + sessionId + "&sessionType=p2p");
        } else {
            forward.setUrl(HostManage.getOABaseUrl(getActivity())
                    + "/im/message/msgDetail?msgIds=" + sbMessageIds.toString() + "&msgTimes=" + sbMessageTimes.toString() + "&sessionId=" + sessionId + "&sessionType=team");
        }
        forward.setSource("app-jjrj");
        if (sessionType == SessionTypeEnum.P2P) {
            // P2P titles join the first message's session display name and the worker name. Team
            // titles come from UserInfoHelper.
            forward.setTitle(NimUserInfoCache.getInstance().getUserDisplayNameExsss(selectList.get(0).getSessionId())
                    + "与" + UserPreferenceUtils.getInstance(getActivity()).getWorkerName() + "的聊天记录");
            forward.setSessionType("p2p");
        } else {
            String teamTitle = UserInfoHelper.getUserTitleNameForward(selectList.get(0).getSessionId(), sessionType);
            forward.setTitle(teamTitle + "的聊天记录");
            forward.setSessionType("team");
        }
        StringBuffer sbContent = new StringBuffer();
        for (int i = 0; i < selectList.size(); i++) {
            sbContent.append(NimUserInfoCache.getInstance().getUserDisplayNameExsss(selectList.get(i).getFromAccount())
                    + "：" + ForwardMessageUtils.getMsgContents(selectList.get(i)));
            sbContent.append("\n");
        }
        sbContent.deleteCharAt(sbContent.length() - 1);
        // Content longer than 201 characters is cut to its first 200. A 201-character preview is
        // kept whole.
        if (sbContent.toString().length() > 201) {
            forward.setContent(sbContent.toString().substring(0, 200));
        } else {
            forward.setContent(sbContent.toString());
        }
        // Taken from the first sorted message, which is the oldest.
        forward.setSessionId(selectList.get(0).getSessionId());
        try {
            Class<?> clazz = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
            Intent intent = new Intent(getActivity(), clazz);
            intent.putExtra("msgContent", "[合并转发]" + forward.getTitle());
            intent.putExtra("fromAccount", sessionId);
            intent.putExtra("messageList", (Serializable) selectList);
            intent.putExtra("fcwType", 1);
            intent.putExtra("messageComeFrom", 30);
            intent.putExtra("mergerForward", forward);
            getActivity().startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts in place by ascending time. Null and empty lists are left as they are.
     */
    private void sortRecentContacts(List<IMMessage> list) {
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);
    }
    private Comparator<IMMessage> comp = new Comparator<IMMessage>() {
        @Override
        public int compare(IMMessage lhs, IMMessage rhs) {
            // Returns the sign of rhs minus lhs rather than the long difference, which does not
            // fit an int. With lhs=100 and rhs=200 it returns -1, so the earlier message sorts
            // first.
            long time = rhs.getTime() - lhs.getTime();
            return time == 0 ? 0 : (time > 0 ? -1 : 1);
        }
    };

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

    }

    /**
     * 群聊中@某成员时，将其加入输入框的提醒列表
     */
    public void onEventMainThread(IMMessage remind) {
        // Ignored in customer chats, where kehuYunxinId is set. jypt teams take the name from
        // getJyptTeamAit and return early.
        if(!TextUtils.isEmpty(kehuYunxinId)){
            return;
        }

        if(remind.getSessionType() == SessionTypeEnum.Team){
            if (TeamUtils.isJyptTeam(remind.getSessionId())){

                String name= TeamDataCache.getInstance().getJyptTeamAit(remind.getSessionId(),remind.getFromAccount());
                inputPanel.setremindList(remind.getFromAccount(),name);
                return;
            }
        }

        String mTeamNickName="";
        if (remind.getSessionType() == SessionTypeEnum.Team) {
            mTeamNickName = TeamDataCache.getInstance().getTeamMemberDisplayName(remind.getSessionId(), remind.getFromAccount());
        } else if (remind.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
            mTeamNickName = SuperTeamDataCache.getInstance().getTeamMemberDisplayName(remind.getSessionId(), remind.getFromAccount());
        }
        // A display name split on a double space becomes name and department: "A  B" becomes " @A
        // (B) ". Without a double space it becomes " @A ".
        String[] split = mTeamNickName.split("  ");
        if (split.length > 1) {
            mTeamNickName = " @" + split[0] + " (" + split[1] + ") ";
        } else {
           mTeamNickName = " @" + mTeamNickName + " ";
        }

        UserPreferenceUtils util = UserPreferenceUtils.getInstance(getActivity());
        // The current worker is always shown with their own name and department from preferences.
        if (util.getWorkerNo().equals(remind.getFromAccount())) {
            mTeamNickName = " @" + util.getWorkerName() + " (" + util.getDeptName() + ") ";
        }
        // A name with no "(" gets "()" appended, so every entry ends up with parentheses.
        if(!mTeamNickName.contains("(")){
            mTeamNickName = mTeamNickName + "()";
        }

        inputPanel.setremindList(remind.getFromAccount(),mTeamNickName);

    }

    public void onEventMainThread(IMMessageEvent remind) {
        if (remind != null) {
            IMMessage im = remind.getImMessage();
            if(im!=null){
                // Events carry messages built elsewhere, such as closeCurrentReply's tip. Only
                // those for this session are appended.
                if(im.getSessionId().equals(sessionId)){
                    onMsgSend(im);
                }
            }
        }
    }

    public void onEventMainThread(TrainTakeEvent remind) {
        if (remind != null) {
            if(remind.yxId!=null&&remind.yxId.equals(sessionId)){
                // Starts a mode-1 countdown for this session only when the view is hidden and
                // seconds > 0. A countdown already running is not restarted.
                if(cusCountDownTimerView!=null&&cusCountDownTimerView.getVisibility()==View.GONE&&remind.seconds>0){
                    cusCountDownTimerView.setVisibility(View.VISIBLE);
                    cusCountDownTimerView.setData(1,remind.seconds);
                }
            }
        }
    }

    public void onEventMainThread(RemindMsg remind) {

        if (remind != null) {
            // Removes the one character before the cursor when the box has text, then adds the
            // member.
            int index = inputPanel.messageEditText.getSelectionStart();
            // The check looks at the whole text, not at the character being removed.
            if(!inputPanel.messageEditText.getText().toString().equals("")){
                inputPanel.messageEditText.getText().delete(index - 1, index);
            }

            // Other members use getWorkerName as is. Only the current worker is reformatted as "
            // @name (dept) ".
            String mTeamNickName = remind.getWorkerName();
            UserPreferenceUtils util = UserPreferenceUtils.getInstance(getActivity());
            if (util.getWorkerNo().equals(remind.getWorkerNo())) {
                mTeamNickName = " @" + util.getWorkerName() + " (" + util.getDeptName() + ") ";
            }

            inputPanel.setremindList(remind.getWorkerNo(),mTeamNickName);
        }

    }
    /**
     * Same removal of the character before the cursor, then the panel adds the whole list of names
     * and words at once.
     */
    public void onEventMainThread(RemindMsgList remind) {

        if (remind != null) {
            int index = inputPanel.messageEditText.getSelectionStart();
            if(!inputPanel.messageEditText.getText().toString().equals("")){
                inputPanel.messageEditText.getText().delete(index - 1, index);
            }
            inputPanel.setRemindWordAndMembers(remind);
        }

    }

    /**
     * An empty sessionId refreshes this list without a null check on the panel. Otherwise only a
     * matching session refreshes.
     */
    public void onEventMainThread(AudioRedBean remind) {
        if (TextUtils.isEmpty(remind.sessionId)) {
            messageListPanel.updataMsg();
        } else {
            if(remind.sessionId.equals(sessionId)){
                if(messageListPanel!=null){
                    messageListPanel.updataMsg();
                }
            }
        }
    }

    /**
     * Puts the chosen fast-reply text into the input panel.
     */
    public void onEventMainThread(FastReplyEvent remind) {
        if (remind != null) {
            String content = remind.getFastReplyEventStr();
            inputPanel.setreplyList(content);
        }
    }

    /**
     * Hands the event to the input panel through setrevokeList.
     */
    public void onEventMainThread(RevokeEditEvent event) {
        if (event != null) {
            inputPanel.setrevokeList(event);
        }
    }


    /**
     * Passes every quote field to the input panel in the order setQuoteMessage expects.
     */
    public void onEventMainThread(QuoteMessageEvent event) {
        if (event != null) {
            inputPanel.setQuoteMessage(event.getQuoteTxt(), event.getServerID(), event.getQuoteType(), event.getTime(),
                    event.getQuoteImageList(), event.getQuoteImageLength(), event.getFrom(), event.getScene(),
                    event.getClientID());
        }
    }

    /**
     * Puts the XiaoLe edit text into the input through setString.
     */
    public void onEventMainThread(XiaoLeEditEvent event) {
        if (event != null) {
            String content = event.getEditEventStr();
            inputPanel.setString(content);
        }
    }

    /**
     * Only "audio_hint" shows the playback-mode hint. The 3-second hide below is scheduled for
     * every String event, including "not_scroll" and "refresh_list" that this fragment posts.
     */
    public void onEventMainThread(String str) {
        if(str.equals("audio_hint")){
            linear_hint.setVisibility(View.VISIBLE);
            if (UserPreferences.isEarPhoneModeEnable()) {
                tv_hint.setText("当前为听筒播放模式");
            } else {
                tv_hint.setText("当前为扬声器播放模式");
            }
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                linear_hint.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * Stores the id only when the event carries a non-empty one.
     */
    public void onEventMainThread(FcwUserTipsEvent event) {
        if (event != null && !TextUtils.isEmpty(event.fcwhxId)) {
            fcwHxId = event.fcwhxId;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onPause() {
        super.onPause();
        // Clears the SDK's current chatting account. onResume sets it back to this session.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        inputPanel.onPause();
        messageListPanel.onPause();
        // Non-empty input is saved as a draft; empty input deletes any stored draft. Both paths
        // post "refresh_list".
        if (!TextUtils.isEmpty(inputPanel.messageEditText.getText().toString())) {
            saveDraft(inputPanel.messageEditText.getText().toString());
            EventBus.getDefault().post("refresh_list");
        } else {
            DraftDaoUtils.getInstance().detailDraft(sessionId, UserPreferenceUtils.getInstance(getActivity()).getWorkerNo());
            EventBus.getDefault().post("refresh_list");
        }
    }

    private void saveDraft(String draftMessage) {
        DraftDaoUtils.getInstance().detailDraft(sessionId, UserPreferenceUtils.getInstance(getActivity()).getWorkerNo());
        // detailDraft runs first (the same call onPause uses to clear a draft), then the new draft
        // is stored with type 0 for P2P and 1 for any other session type.
        DraftInfo draftInfo = new DraftInfo(null, UserPreferenceUtils.getInstance(getActivity()).getWorkerNo(), sessionId,
                sessionType == SessionTypeEnum.P2P ? 0 : 1 , draftMessage);
        DraftDaoUtils.getInstance().saveDraft(draftInfo);
    }

    private void inputDraft() {
        String draftMessage = DraftDaoUtils.getInstance().getDraft(sessionId, UserPreferenceUtils.getInstance(getActivity()).getWorkerNo());
        // The draft is restored only into an empty box, so text still in the box after a pause is
        // kept. isInput(false) is called before setText.
        if (TextUtils.isEmpty(inputPanel.messageEditText.getText().toString())) {
            inputPanel.isInput(false);
            inputPanel.messageEditText.setText(draftMessage);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onResume() {
        super.onResume();
        // Re-runs fastShow on every resume of a fcwhx session, so the quick buttons reflect the
        // server's current answer.
        if(sessionId.startsWith("fcwhx")){
            fastShow();
        }
        inputDraft();
        messageListPanel.onResume();
        // Marks this session as the open chat. onPause sets it back to none.
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
        // Volume keys control the voice-call stream while this screen is shown.
        getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

        // jypt teams reload the progress header on every resume. initJiaoYiJIndu replaces the old
        // header instead of stacking copies.
        if (sessionType == SessionTypeEnum.Team && TeamUtils.isJyptTeam(sessionId)) {
            loadJyjd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
        registerObservers(false);
    }

    /**
     * Collapsing the input panel takes priority over the list panel. Returns true if either
     * consumed the back press.
     */
    public boolean onBackPressed() {
        if (inputPanel.collapse(true)) {
            return true;
        }

        if (messageListPanel.onBackPressed()) {
            return true;
        }

        return false;
    }

    public void refreshMessageList() {
        messageListPanel.refreshMessageList();
    }

    /**
     * Read only in parseIntent, which passes it to messageListPanel.cloaseDuoXuan. Setting it
     * later has no effect until parseIntent runs again.
     */
    boolean isCloaseDuoXuan = false;

    public void closeDuoxuan() {
        isCloaseDuoXuan = true;
    }

    private void isShow(){
        // With all three flags on, the combined row shows all three entries and both single icons
        // hide. The ternaries below then all give VISIBLE.
        if(isFastShow && isWxShow && isPhoneShow){
            linearImIntoLine.setVisibility(View.VISIBLE);
            fastGuest.setVisibility(View.GONE);
            fastCallphone.setVisibility(View.GONE);
            linearWxnumber.setVisibility(isWxShow ? View.VISIBLE : View.GONE);
            linearPhonenumber.setVisibility(isFastShow ? View.VISIBLE : View.GONE);
            linearPhonephonecall.setVisibility(isPhoneShow ? View.VISIBLE : View.GONE);
        }else if(isFastShow && isWxShow){
            // Guest and wx on but call off: the row shows the wx and phone-number entries without
            // the call entry.
            linearImIntoLine.setVisibility(View.VISIBLE);
            fastGuest.setVisibility(View.GONE);
            fastCallphone.setVisibility(View.GONE);
            linearWxnumber.setVisibility(View.VISIBLE);
            linearPhonenumber.setVisibility(View.VISIBLE);
            linearPhonephonecall.setVisibility(View.GONE);
        }else{
            // Otherwise the row hides and each single icon follows its own flag.
            linearImIntoLine.setVisibility(View.GONE);
            if(isFastShow){
                fastGuest.setVisibility(View.VISIBLE);
            }else{
                fastGuest.setVisibility(View.GONE);
            }

            if(isPhoneShow){
                fastCallphone.setVisibility(View.VISIBLE);
            }else{
                fastCallphone.setVisibility(View.GONE);
            }
        }

        // A non-empty cid then hides the row and the guest entries. Only the call icon keeps the
        // state set above.
        if(!TextUtils.isEmpty(cid)){
            linearImIntoLine.setVisibility(View.GONE);
            fastGuest.setVisibility(View.GONE);
            linearWxnumber.setVisibility(View.GONE);
            linearPhonenumber.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the guest icon until the next isShow call, which can show it again.
     */
    public void isShowFatBtn(){
        fastGuest.setVisibility(View.GONE);
    }

    /*
     * 上报快速获客点击并刷新按钮显示
     */
    private void sendFast(){
        // Success hides the guest and wx entries; a failed response or network error shows them
        // again. isPhoneShow keeps its last value.
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        params.put("customerId", kehuYunxinId);
        String api = (IMApi.getBaseHost(getActivity()))
                + "/jjrplus/remote/clickChat";

        NetworkTask.getInstance().OkHttpNoteApi(api, params, new FastJsonCallback(getActivity(), api, params) {

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    isFastShow = false;
                    isWxShow = false;
                    isShow();
                } else {
                    isFastShow = true;
                    isWxShow = true;
                    isShow();
                }
            }

            @Override
            public void _onError(String errMsg) {
                isFastShow = true;
                isWxShow = true;
                isShow();
            }
        });

    }

    /*
    * 判断是否已聊过
    */
    private void fastShow(){
        // Data "false" turns the guest and wx entries on. Any other data, a failed response or an
        // error turns them off. Every path then calls callPhoneShow, which ends in isShow, so
        // visibility changes only after both requests return.
        isFastShow = true;
        Map<String, String> params = new HashMap<String, String>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        params.put("customerId", kehuYunxinId);
        String api = (IMApi.getBaseHost(getActivity()))
                + "/jjrplus/remote/hasChated";
        NetworkTask.getInstance().OkHttpNoteApi(api, params, new FastJsonCallback(getActivity(), api, params) {

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    if(response.getData().equals("false") ){
                        isFastShow = true;
                        isWxShow = true;
                        callPhoneShow();
                    }else{
                        isFastShow = false;
                        isWxShow = false;
                        callPhoneShow();
                    }
                } else {
                    isFastShow = false;
                    isWxShow = false;
                    callPhoneShow();
                }
            }

            @Override
            public void _onError(String errMsg) {
                isFastShow = false;
                isWxShow = false;
                callPhoneShow();
            }
        });
    }

    /**
     * Only data "true" turns the call entry on. Failures and errors turn it off, and isShow runs
     * in every case.
     */
    private void callPhoneShow(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("fcwHxId", kehuYunxinId);
        String api = (HostManage.getRalravikApi(getContext()))
                + "/fang-api/agent-shortNum/queryBindShortNumQualifications";
        NetworkTask.getInstance().OkHttpNoteApi(api, params, new FastJsonCallback(getActivity(), api, params) {

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    if(response.getData().equals("true") ){
                        isPhoneShow = true;
                        isShow();
                    }else{
                        isPhoneShow = false;
                        isShow();
                    }
                } else {
                    isPhoneShow = false;
                    isShow();
                }
            }

            @Override
            public void _onError(String errMsg) {
                isPhoneShow = false;
                isShow();
            }
        });
    }

    private void parseIntent() {
        // Order matters here. The fcwhx branch needs sessionId, new_bwzf visibility and the
        // Container need sessionType, and customization must be set before getActionList runs
        // inside the InputPanel constructor.
        Bundle arguments =getArguments();
        sessionId =arguments.getString("account");
        if(arguments.getSerializable("cjListBean")!=null){
            cjListBean = (CjListBean) arguments.getSerializable("cjListBean");
        }
        // Defaults to the current value, which is 0 on first load.
        userType = arguments.getInt("userType", userType);
        if(arguments.getSerializable("recent") !=null){
            recentContact = (RecentContact) arguments.getSerializable("recent");
            // Builds the unread and mention tips. It needs recentContact and sessionId, both set
            // above.
            aitouTipBtn();
        }

        // fcwhx ids become the customer account, and the status queries start at once.
        if(sessionId.startsWith("fcwhx")){
            kehuYunxinId = sessionId;
            isTongHan();
            selectCountDown();
            selectOpenStatus();
            selectHouseCardTips();
            fcwUserLayout.setVisibility(View.VISIBLE);
            bottom_line.setVisibility(View.GONE);
        }

        sessionType = (SessionTypeEnum) arguments.getSerializable("type");
        // The new_bwzf entry is offered only in P2P chats.
        if(sessionType == SessionTypeEnum.P2P){
            new_bwzf.setVisibility(View.VISIBLE);
        }else{
            new_bwzf.setVisibility(View.GONE);
        }
        // Optional message the list panel opens at.
        IMMessage anchor = (IMMessage) arguments.getSerializable("anchor");
        customization = (SessionCustomization) arguments.getSerializable("customization");

        // 聊天面板
        Container container = new Container(getActivity(), sessionId, sessionType, this);

        // Existing panels are reloaded with the new container instead of being rebuilt. Only fcwhx
        // sessions hook itemsMsgCallback here.
        if (messageListPanel == null) {
            messageListPanel = new MessageListPanel(container, rootView, anchor, false, false);
            if(sessionId.startsWith("fcwhx")){
                messageListPanel.initItemsCallback(itemsMsgCallback);
            }
        } else {
            messageListPanel.reload(container, anchor);
        }
        //初始化输入框
        if (inputPanel == null) {
            // getActionList reads customization, cjListBean and sessionId, all assigned above.
            inputPanel = new InputPanel(container, rootView, getActionList(), sessionId);
            inputPanel.setCustomization(customization);
            if(sessionId.startsWith("fcwhx")){
                inputPanel.initItemsCallback(itemsMsgCallback);
            }
            // Runs after each send from the input panel. In fcwhx sessions it ends auto-reply and
            // stops a visible countdown, then checks for documents in the message.
            inputPanel.initMsgSentCallback(new InputPanel.MsgSentCallback() {
                @Override
                public void onMsgSent(IMMessage message) {
                    if(sessionId.startsWith("fcwhx")){
                        if(isAutoReply){
                            closeCurrentReply();
                        }
                        if(cusCountDownTimerView!=null&&cusCountDownTimerView.getVisibility()==View.VISIBLE){
                            cusCountDownTimerView.stop();
                            cusCountDownTimerView.setVisibility(View.GONE);
                        }
                    }
                    vaDocument(message);
                }
            });
            // Lets the input panel read the list panel's current items when it needs them.
            inputPanel.setGetMsgListCallback(new InputPanel.GetMsgListCallback() {
                @Override
                public List<IMMessage> onGetMsgList() {
                    return messageListPanel.adapter.getItems();
                }
            });
        } else {
            inputPanel.reload(container, customization);
        }

        // Called on every parse, even when cjListBean is null.
        inputPanel.initCjListBean(cjListBean);

        // 定制化UI
        if (customization != null) {
            messageListPanel.setChattingBackground(customization.backgroundUri, customization.backgroundColor);
        }

        // Passes the close flag set through closeDuoxuan before this parse.
        messageListPanel.cloaseDuoXuan(isCloaseDuoXuan);
        if (sessionType == SessionTypeEnum.Team && TeamUtils.isJyptTeam(sessionId)){
            showJyptView();
        }
    }

    private HorizontalScrollView history_scrollview;
    private ListView genjinlistview;
    protected ImageView ivQuitXiaoLe;

    /**
     * Switches to the jypt layout and wires six shortcuts, each a TyptOnClick with a type code 1
     * to 6. onResume calls loadJyjd after this has run, and its callback uses jiaoyijinduCount.
     */
    private void showJyptView() {
        inputPanel.showJyptView(true);
        messageListPanel.initJtptBg(R.drawable.jiaoyipt_kehubg);
        jypt_bottom_view.setVisibility(View.VISIBLE);
        tv_changyongyu = (TextView) rootView.findViewById(R.id.tv_changyongyu);
        tv_xiegenjin = (TextView) rootView.findViewById(R.id.tv_xiegenjin);
        tv_shoukuang = (TextView) rootView.findViewById(R.id.tv_shoukuang);
        tv_jiaoyijindu = (TextView) rootView.findViewById(R.id.tv_jiaoyijindu);
        jiaoyijinduCount = (TextView) rootView.findViewById(R.id.jiaoyijinduCount);
        tv_kuangxiang = (TextView) rootView.findViewById(R.id.tv_kuangxiang);
        tv_chengjiaobg = (TextView) rootView.findViewById(R.id.tv_chengjiaobg);

        tv_changyongyu.setOnClickListener(new TyptOnClick(1));
        tv_xiegenjin.setOnClickListener(new TyptOnClick(2));
        tv_shoukuang.setOnClickListener(new TyptOnClick(3));
        tv_jiaoyijindu.setOnClickListener(new TyptOnClick(4));
        tv_kuangxiang.setOnClickListener(new TyptOnClick(5));
        tv_chengjiaobg.setOnClickListener(new TyptOnClick(6));
        // Hidden here, and initJiaoYiJIndu hides it again after setting its text.
        jiaoyijinduCount.setVisibility(View.GONE);
    }

    /**
     * 合并消息中含云文档时，为会话对象添加文档权限
     */
    private void vaDocument(IMMessage im) {
        // Only attachments whose JSON type is "multi" are examined. Each "document" entry is
        // granted level 2 when the stored key is "2" and level 1 otherwise. P2P sessions first
        // resolve the account to a worker id through loadEmpNumber, and team sessions grant by
        // session id. Any exception ends the scan.
        MsgAttachment attachment = im.getAttachment();
        if (attachment == null) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(attachment.toJson(true));
        if ("multi".equals(jsonObject.getString("type"))) {
            try {
                JSONArray msgArray = jsonObject.getJSONArray("msgs");
                if (msgArray != null && msgArray.size() != 0) {
                    for (int i = 0; i < msgArray.size(); i++) {
                        JSONObject object = JSON.parseObject(msgArray.get(i).toString());
                        if ("document".equals(object.getString("type"))) {
                            //云文档消息
                            MultiFileBean file = JSON.parseObject(object.getString("file"), MultiFileBean.class);
                            // A null file returns from the whole method, so later entries are
                            // skipped.
                            if (file == null) {
                                return;
                            }
                            // Lookup key is docId and session id joined without a separator: docId
                            // "d1" and session "s9" give "d1s9".
                            DocQuanXianEntity docQuanXianEntity = DocQuanXianEntityDaoUtils.getInstance().getContactsByNo(file.getDocId() + im.getSessionId());
                            if (docQuanXianEntity != null) {
                                String operateLevel = docQuanXianEntity.getKey();
                                int oper = 1;
                                // Keys other than "1" and "2" keep the default level 1.
                                if ("1".equals(operateLevel)) {
                                    oper = 1;
                                } else if ("2".equals(operateLevel)) {
                                    oper = 2;
                                }
                                if (im.getSessionType() == SessionTypeEnum.P2P) {
                                    loadEmpNumber(file, im.getSessionId(), im, oper);
                                } else {
                                    settQuanxian(file, im.getSessionId(), im, oper);
                                }
                            } else {
                                if (im.getSessionType() == SessionTypeEnum.P2P) {
                                    loadEmpNumber(file, im.getSessionId(), im, 1);
                                } else {
                                    settQuanxian(file, im.getSessionId(), im, 1);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void loadEmpNumber(MultiFileBean file, String workerNo, IMMessage im, int oper) {
        // Resolves account workerNo to a worker id from the local contacts DAO. On a miss it
        // queries the contacts service for that one account with a fixed service and operation
        // code, grants with the first result and caches the whole list. Errors are ignored, so no
        // grant happens.
        ContactsInfoEntity info = ContactsDao.getInstance().getContactsByNo(workerNo);
        if (info != null){
            settQuanxian(file, info.getWorkerId(), im, oper);
            return;
        } else {
            String[] dataList = {workerNo};
            RequestContactsInfo requestMembersInfo = new RequestContactsInfo(UserPreferenceUtils.getInstance(getActivity()).getWorkerNo(),
                    dataList, DeviceUtil.getImeiCode(getActivity()));
            Map<String, String> params = new HashMap<String, String>();
            params.put("msgBody", JSON.toJSONString(requestMembersInfo));

            String api = IMApi.getHost(mContext) + "/aicp/mainremote";
            NetworkTask.getInstance().OkHttpJJSOAApi(api, ServiceCode.GROUP.getValue(), "50011", ASEComm.ASE_V,
                    params, new OAAseFastJsonCallback(mContext, api, params) {
                        @Override
                        public void onResponse(HttpRes response) {
                            if (response != null && response.isSuccess()) {
                                try {
                                    org.json.JSONObject jsonMessage = new org.json.JSONObject(response.getData());
                                    // The response data is a JSON object whose "data" field holds
                                    // the contact array.
                                    List<ContactsInfoEntity> contactsMembersInfoEntityList = JSON.parseArray(jsonMessage.getString("data"), ContactsInfoEntity.class);
                                    if (contactsMembersInfoEntityList != null && contactsMembersInfoEntityList.size() != 0) {
                                        settQuanxian(file, contactsMembersInfoEntityList.get(0).getWorkerId(), im, oper);
                                        ContactsDao.getInstance().saveFriendsList(contactsMembersInfoEntityList);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void _onError(Throwable errMsg) {

                        }
                    });

        }
    }

    /**
     * The parameter sessionId shadows the field. For P2P it holds the worker id from
     * loadEmpNumber, while the document message below still goes to im.getSessionId().
     */
    private void settQuanxian(MultiFileBean file, String sessionId, IMMessage im, int oper) {
        String sessionName = "";
        // Team and super-team chats use the cached team name, or the id when the team is not
        // cached. P2P sends an empty name.
        if (im.getSessionType() == SessionTypeEnum.Team){
            Team team = TeamDataCache.getInstance().getTeamById(sessionId);
            sessionName = team == null ? sessionId : team.getName();
        } else if (im.getSessionType() == SessionTypeEnum.SUPER_TEAM){
            SuperTeam team = SuperTeamDataCache.getInstance().getTeamById(sessionId);
            sessionName = team == null ? sessionId : team.getName();
        }
        Map<String, String> params = new HashMap<String, String>();

        List<JSONObject> list = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fileId", file.getDocId());
        jsonObject.put("fileType", "1");
        jsonObject.put("name", sessionName);
        jsonObject.put("number", sessionId);
        jsonObject.put("operateLevel", String.valueOf(oper));
        // The entry's type field is "1" for P2P and "5" for every other session type.
        jsonObject.put("type", im.getSessionType() == SessionTypeEnum.P2P ? "1" : "5");
        list.add(jsonObject);
        params.put("addDtos", JSON.toJSONString(list));

        String api = HostManage.getBaseUrl(mContext) + "/document-api/dc-purview-detail/addPurList";
        NetworkTask.getInstance().OkHttpNoteApi(api, params, new FastJsonCallback(mContext, api, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // Only a level of 2 is passed as 2. Every other level is sent as 1.
                    DocMsgUtil.sendDocMsg(mContext, String.valueOf(im.getSessionId()), file.getDocId(), String.valueOf(oper == 2 ? 2 : 1));
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errMsg) {
                ToastUtil.showSingletonToast(errMsg);
            }
        });
    }

    /**
     * Type codes pick the jypt shortcut. 1 opens the fast-reply screen, 2 the write-follow-up
     * mini-app page, 3 the receipt route with the gzdh, and 4, 5 and 6 mini-app pages keyed by
     * cjId. Types 2 to 6 return early when cjListBean is null.
     */
    class TyptOnClick implements View.OnClickListener {
        private int type;
        public TyptOnClick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (type == 1) {
                try {
                    Class<?> clazz = Class.forName("com.belrario.chat.file.browser.FastReplyActivity");
                    startActivity(new Intent(mContext, clazz));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (type == 2) {
                if (cjListBean == null) return;
                OpenMinAppUtils.toMinApp(getActivity(), OpenMinAppUtils.
                        getwriteFollowPage(cjListBean.getCjId(),cjListBean.getCityId()));
            } else if (type == 3) {
                if (cjListBean == null) return;
                ARouter.getInstance().build("/finance/receipt/esf")
                        .withString("tradeNumber", cjListBean.getGzdh()).withString("wymc", "")
                        .withString("callback", "jypt")
                        .navigation();
            } else if (type == 4) {
                if (cjListBean == null) return;
                OpenMinAppUtils.toMinApp(getActivity(), OpenMinAppUtils.
                        getJiaoYijinduPage(cjListBean.getCjId()));
            } else if (type == 5) {
                if (cjListBean == null) return;
                OpenMinAppUtils.toMinApp(getActivity(), OpenMinAppUtils.
                        getFyDetPage(cjListBean.getCjId()));
            } else if (type == 6) {
                if (cjListBean == null) return;
                OpenMinAppUtils.toMinApp(getActivity(), OpenMinAppUtils.
                        getfyDetllowPage(cjListBean.getCjId()));
            }
        }
    }

    /**
     * Shared by the unread tip and the special-concern tip. Hides the tapped tip, hides the bar
     * once both are gone, then reloads the list anchored at this message, or builds the panel if
     * it does not exist.
     */
    class RemidTipsListener implements View.OnClickListener {
        private IMMessage message;
        public RemidTipsListener(IMMessage message) {
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (v.getId() == R.id.remidTips){
                remidTips.setVisibility(View.GONE);
            } else if (v.getId() == R.id.tv_special_concern){
                tvSpecialConcern.setVisibility(View.GONE);
            }

            if (remidTips.getVisibility() == View.GONE && tvSpecialConcern.getVisibility() == View.GONE){
                layoutRemidTips.setVisibility(View.GONE);
            }
            // Builds a new Container with the current session each time, as parseIntent does.
            Container container = new Container(getActivity(), sessionId, sessionType, MessageFragment.this);

            if (messageListPanel == null) {
                messageListPanel = new MessageListPanel(container, rootView, message, false, false);
            } else {
                messageListPanel.reload(container, message);
            }
        }
    }

    /**
     * Needs recentContact. With no extension and at least 10 unread, it queries that many messages
     * and anchors the tip at index unread-1, or at the last one returned if fewer came back: 12
     * unread gives index 11. With an extension, "hait" 1 or 2 anchors the tip at the message whose
     * "uuId" is stored.
     */
    private void aitouTipBtn() {
        if (recentContact != null) {
            // The special-concern tip is requested independently of the branches below.
            setSpecialConcern();
            Map<String, Object> hashMap = recentContact.getExtension();
            if (hashMap == null || hashMap.size() == 0){
                if (recentContact.getUnreadCount() >= 10){
                    IMMessage msg = MessageBuilder.createEmptyMessage(sessionId,recentContact.getSessionType(), 0L);
                    NIMClient.getService(MsgService.class).queryMessageListEx(msg,
                            QueryDirectionEnum.QUERY_OLD, recentContact.getUnreadCount(), false).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                        @Override
                        public void onResult(int code, List<IMMessage> msgs, Throwable e) {
                            if(msgs != null && msgs.size() != 0){
                                IMMessage message;
                                int pos = recentContact.getUnreadCount() - 1;
                                if(msgs.size() > pos){
                                    message = msgs.get(pos);
                                }else{
                                    message = msgs.get(msgs.size() - 1);
                                }
                                // The text shows the full unread count even when fewer messages
                                // were returned.
                                remidTips.setText(recentContact.getUnreadCount()+ "条新消息");
                                remidTips.setTextColor(Color.parseColor("#E03236"));
                                Activity activity = getActivity();
                                // The fragment may have been detached by the time the query
                                // returns, so the views are touched only with an activity.
                                if(activity != null){
                                    Drawable drawable = activity.getResources().getDrawable(R.drawable.arrow_red_up);
                                    remidTips.setCompoundDrawablesWithIntrinsicBounds(null,null, drawable,null);
                                    remidTips.setCompoundDrawablePadding(6);
                                    remidTips.setVisibility(View.VISIBLE);
                                    layoutRemidTips.setVisibility(View.VISIBLE);
                                    remidTips.setOnClickListener(new RemidTipsListener(message));
                                }
                            }
                        }
                    });
                }
            }else{
                // A missing "hait" means there is no mention to point at.
                if(hashMap.get("hait") == null){
                    return;
                }
                int hait = (int) hashMap.get("hait");
                if (hait == 1 || hait == 2){
                    List<String> strings = new ArrayList<>();
                    strings.add(hashMap.get("uuId").toString());

                    // A uuId equal to the id saved under "revoke_msg_id" is skipped, so no tip
                    // points at that message.
                    String id = AppPrefs.get(getActivity()).getString("revoke_msg_id", "");
                    if (!strings.get(0).equals(id)){
                        NIMClient.getService(MsgService.class).queryMessageListByUuid(strings).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                            @Override
                            public void onResult(int i, List<IMMessage> imMessages, Throwable throwable) {
                                if (imMessages != null && imMessages.size() != 0){
                                    IMMessage message = imMessages.get(0);
                                    layoutRemidTips.setVisibility(View.VISIBLE);
                                    remidTips.setVisibility(View.VISIBLE);
                                    remidTips.setOnClickListener(new RemidTipsListener(message));
                                }


                            }
                        });
                    }
                }

            }
        }
    }

    private TextView tvSpecialConcern;

    /**
     * Queries the unread batch and keeps the last message in list order that SpecialConcernHelper
     * flags, then shows the special-concern tip anchored there.
     */
    private void setSpecialConcern() {
        IMMessage msg = MessageBuilder.createEmptyMessage(sessionId, recentContact.getSessionType(), 0L);
        NIMClient.getService(MsgService.class).queryMessageListEx(msg,
                QueryDirectionEnum.QUERY_OLD, recentContact.getUnreadCount(), false).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> msgs, Throwable e) {
                if(msgs != null && msgs.size() != 0){
                    IMMessage message = null;
                    for (int i = 0; i < msgs.size(); i++) {
                        boolean specialConcern = SpecialConcernHelper.isSpecialConcern(msgs.get(i), getActivity());
                        if (specialConcern){
                            message = msgs.get(i);
                        }
                    }
                    if(getActivity() != null && message != null){
                        tvSpecialConcern.setVisibility(View.VISIBLE);
                        tvSpecialConcern.setVisibility(View.VISIBLE);
                        tvSpecialConcern.setOnClickListener(new RemidTipsListener(message));
                    }
                }
            }
        });
    }

    /**
     * The same method subscribes and unsubscribes. The SDK matches observers by instance, so both
     * calls must pass these same field objects.
     */
    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        // Incoming messages and receipts are observed for every session; the list panel receives
        // each batch as it arrives.
        service.observeReceiveMessage(incomingMessageObserver, register);
        service.observeMessageReceipt(messageReceiptObserver, register);
    }

    /**
     * 消息接收观察者
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // Non-empty batches go to itemsMsgCallback first, then to the list panel, then a read
            // receipt is sent.
            if (messages != null && !messages.isEmpty()) {
                if(itemsMsgCallback != null){
                    itemsMsgCallback.itemRecMsg(messages);
                }

                messageListPanel.onIncomingMessage(messages);
                sendMsgReceipt();
            }
        }
    };

    /**
     * Receives message lists from the panels and from incoming batches. It tracks the latest
     * AiAnswer and zfk entities, asks the smart-reply endpoint when an answer has both fhId and
     * content, and opens a dialog when the newest custom message has type "imLeTicketRule".
     */
    private ItemsMsgCallback itemsMsgCallback = new ItemsMsgCallback() {
        // Full list: replaces xiaoleItems and recomputes all four values from scratch, so each of
        // them may become null.
        @Override
        public void itemMsgList(List<IMMessage> list) {
            if (messageListPanel.xiaoleItems == null) {
                messageListPanel.xiaoleItems = new ArrayList<>();
            }
            messageListPanel.xiaoleItems.clear();
            messageListPanel.xiaoleItems.addAll(list);


            AiAnswer aa = XiaoLeUtils.lastMsgContent(list,mContext);//刷新最后消息
            // Assigned directly, unlike itemMsg, so a list without an entity of a kind clears that
            // kind.
            esfZfkEntity = ZfkUtils.lastMsgContent(list,mContext,"esf");
            zfZfkEntity = ZfkUtils.lastMsgContent(list,mContext,"zf");
            xfZfkEntity = ZfkUtils.lastMsgContent(list,mContext, "xf");
            lastAiAnswer = aa;
            // Suggestions are requested only when both fhId and content are non-empty.
            if (aa != null && !TextUtils.isEmpty(aa.fhId) && !TextUtils.isEmpty(aa.content)) {
                loadXiaoleAnser(aa);
            }
            // Only the last message is checked for the ticket-rule type. Parse failures are
            // swallowed.
            if(list != null && list.size() > 0){
                IMMessage im = list.get(list.size() - 1);
                if (im.getMsgType() == MsgTypeEnum.custom) {
                    try {
                        String jsonstr = im.getAttachment().toJson(true);
                        String type = JSONObject.parseObject(jsonstr).getString("type");
                        JSONObject.parseObject(jsonstr).getString("data");
                        if ("imLeTicketRule".equals(type)) {
                            showNoIntentDiao();
                        }
                    } catch (Exception e) {

                    }

                }
            }
        }

        // Single message: a zfk entity changes only when this message yields one, so earlier
        // values survive. lastAiAnswer is always replaced, and no suggestions are requested here.
        @Override
        public void itemMsg(IMMessage message) {
            AiAnswer aa = XiaoLeUtils.lastMsgContent(message,lastAiAnswer,messageListPanel.xiaoleItems.size());//刷新最后消息
            SendZfkEntity esfTmp = ZfkUtils.lastMsgContent(message, "esf");
            if(esfTmp!=null){
                esfZfkEntity = esfTmp;
            }
            SendZfkEntity zfTmp = ZfkUtils.lastMsgContent(message, "zf");
            if(zfTmp!=null){
                zfZfkEntity = zfTmp;
            }
            SendZfkEntity xfTmp = ZfkUtils.lastMsgContent(message, "xf");
            if(xfTmp!=null){
                xfZfkEntity = xfTmp;
            }
            lastAiAnswer = aa;
            if(message.getMsgType() == MsgTypeEnum.custom){
                try {
                    String jsonstr =message.getAttachment().toJson(true);
                    String type = JSONObject.parseObject(jsonstr).getString("type");
                    JSONObject.parseObject(jsonstr).getString("data");
                    if ("imLeTicketRule".equals(type)){
                        showNoIntentDiao();
                    }
                }catch (Exception e){
                }

            }
        }

        // Incoming batch. Messages that isMyMessage accepts feed the AI and zfk update. While a
        // countdown is visible, any message from the current worker stops it unless it is a
        // training message.
        @Override
        public void itemRecMsg(List<IMMessage> list) {
            List<IMMessage> myMsgs = new ArrayList<>();
            if(list != null && list.size() != 0){
                for(IMMessage message:list){
                    if (messageListPanel.isMyMessage(message)) {
                        myMsgs.add(message);
                    }

                    if(cusCountDownTimerView!=null&&cusCountDownTimerView.getVisibility()==View.VISIBLE){
                        if(UserPreferenceUtils.getInstance(getActivity()).getWorkerNo().equals(message.getFromAccount())){
                            //非训练消息，关闭倒计时
                            boolean isTrain = false;
                            if(message != null){
                                Map<String, Object> map = message.getRemoteExtension();
                                // A training message has a remote "ext" string whose "lyj_train"
                                // is 1: ext {"lyj_train":1} keeps the countdown running, and no
                                // ext stops it.
                                if(map != null && map.containsKey("ext")){
                                    String ext = (String) map.get("ext");
                                    if(!TextUtils.isEmpty(ext)) {
                                        try {
                                            Map<String, Object> data = JSON.parseObject(ext);
                                            if(data != null && data.containsKey("lyj_train")){
                                                int train = (int)data.get("lyj_train");
                                                if(train == 1){
                                                    isTrain = true;
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                            if(!isTrain){
                                cusCountDownTimerView.stop();
                                cusCountDownTimerView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
           // Same update as itemMsgList, but only for the accepted messages and with sessionId,
           // the SDK account and context passed along. Entities change only when found.
           if(myMsgs.size() != 0){
               AiAnswer aa = XiaoLeUtils.lastMsgContent(myMsgs,lastAiAnswer,messageListPanel.xiaoleItems.size(),sessionId, NimUIKit.getAccount(), mContext);
               SendZfkEntity esfTmp = ZfkUtils.lastMsgContent(myMsgs, "esf",sessionId, NimUIKit.getAccount(), mContext);
               if(esfTmp!=null){
                   esfZfkEntity = esfTmp;
               }
               SendZfkEntity zfTmp = ZfkUtils.lastMsgContent(myMsgs, "zf",sessionId, NimUIKit.getAccount(), mContext);
               if(zfTmp!=null){
                   zfZfkEntity = zfTmp;
               }
               SendZfkEntity xfTmp = ZfkUtils.lastMsgContent(myMsgs, "xf",sessionId, NimUIKit.getAccount(), mContext);
               if(xfTmp!=null){
                   xfZfkEntity = xfTmp;
               }

               lastAiAnswer = aa;
               if (aa != null && !TextUtils.isEmpty(aa.fhId) && !TextUtils.isEmpty(aa.content)) {
                   loadXiaoleAnser(aa);
               }
           }
            // As in itemMsgList, only the last message of the batch is checked for
            // "imLeTicketRule".
            if(list != null && list.size() > 0){
                IMMessage im = list.get(list.size() - 1);
                if (im.getMsgType() == MsgTypeEnum.custom) {
                    try {
                        String jsonstr = im.getAttachment().toJson(true);
                        String type = JSONObject.parseObject(jsonstr).getString("type");
                        JSONObject.parseObject(jsonstr).getString("data");
                        if ("imLeTicketRule".equals(type)) {
                            showNoIntentDiao();
                        }
                    } catch (Exception e) {

                    }

                }
            }
        }
    };

    /**
     * 消息送达观察者
     */
    private Observer<List<MessageReceipt>> messageReceiptObserver = new Observer<List<MessageReceipt>>() {
        // Every receipt batch triggers a full receipt refresh on the list. The batch contents are
        // not inspected.
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            receiveReceipt();
        }
    };

    /**
     * Snapshot of a failed send for MsgErrorUtil. code is the SDK failure code as text or the
     * exception message.
     */
    private MsgError getMsgError(IMMessage im, String code) {
        MsgError msgError = new MsgError();
        msgError.errInfo = code;
        msgError.fromAccount = im.getFromAccount();
        msgError.sessionId =im.getSessionId();
        msgError.sessionType = im.getSessionType().name();
        msgError.sendTime = im.getTime() + "";
        msgError.msgType = MessageUtils.getDefaultDigest(im);
        return msgError;
    }

    /**
     * Super teams send through SuperTeamService and every other type through MsgService. The
     * message is appended to the list right away without waiting for the callback. Failures are
     * only reported to MsgErrorUtil and the log file.
     */
    @Override
    public boolean sendMessage(final IMMessage message) {
        if (!isAllowSendMessage(message)) {
            return false;
        }

        // Super-team messages must go through their own service; the shared MsgService path
        // handles the rest.
        if(sessionType == SessionTypeEnum.SUPER_TEAM){
            NIMClient.getService(SuperTeamService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }

                @Override
                public void onFailed(int i) {
                    MsgError msgError = getMsgError(message, i + "");
                    MsgErrorUtil.getInstance().initErrorInfo(mContext,msgError);
                    LogToFile.e("sendMessage", System.currentTimeMillis() +"===Failed=" + i);
                }

                @Override
                public void onException(Throwable throwable) {
                    MsgError msgError = getMsgError(message, (throwable == null ? "" : throwable.getMessage()));
                    MsgErrorUtil.getInstance().initErrorInfo(mContext,msgError);
                    LogToFile.e("sendMessage", System.currentTimeMillis() +"===Failed=" + throwable.toString());
                }
            });
        }else{
            NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }

                @Override
                public void onFailed(int i) {
                    MsgError msgError = getMsgError(message, i + "");
                    MsgErrorUtil.getInstance().initErrorInfo(mContext,msgError);
                    LogToFile.e("sendMessage", System.currentTimeMillis() +"===Failed=" + i);
                }

                @Override
                public void onException(Throwable throwable) {
                    MsgError msgError = getMsgError(message, (throwable == null ? "" : throwable.getMessage()));
                    MsgErrorUtil.getInstance().initErrorInfo(mContext,msgError);
                    LogToFile.e("sendMessage", System.currentTimeMillis() +"===Failed=" + throwable.toString());
                }
            });
        }

        // Appended before the send result is known. The list panel reflects the status the message
        // carries at this point.
        messageListPanel.onMsgSend(message);
        return true;
    }

    /**
     * jumpReload runs before scrollToBottom so the scroll applies to the reloaded list.
     */
    @Override
    public void onInputPanelExpand() {
        messageListPanel.jumpReload();
        messageListPanel.scrollToBottom();
    }

    /**
     * Passes false to collapse, where onBackPressed passes true.
     */
    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    /**
     * Long-press is disabled while the input panel is recording.
     */
    @Override
    public boolean isLongClickEnabled() {
        return !inputPanel.isRecording();
    }

    /**
     * Forwards every result to the input panel after the default handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        inputPanel.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 是否允许发送该消息
     *
     * @return 是否允许发送
     */
    protected boolean isAllowSendMessage(final IMMessage message) {
        // Hook for subclasses. This version accepts every message, and sendMessage returns false
        // only when it says no.
        return true;
    }



    /**
     * 发送已读回执
     */
    private void sendMsgReceipt() {
        // Called after each incoming batch.
        messageListPanel.sendReceipt();
    }

    /**
     * 更新已读回执
     */
    public void receiveReceipt() {
        // Public so the receipt observer and other callers can refresh read states.
        messageListPanel.receiveReceipt();
    }

    /**
     * Camera, image, video and location are always added, then any customization actions.
     * SDKInfoAction is added for one fixed session id only. CoopreationAction is added for
     * sessions that are neither fcwhx nor carry cjListBean. Runs from parseIntent while the
     * InputPanel is being built.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new TakePhoteAction());
        actions.add(new ImageAction());
        actions.add(new VideoAction());
        actions.add(new LocationAction());
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        if(sessionId.equals("063283")){
            actions.add(new SDKInfoAction());
        }

        if (!sessionId.startsWith("fcwhx") && cjListBean==null) {
            actions.add(new CoopreationAction(sessionId));
        }

        return actions;
    }

    /**
     * Stored from the "userType" argument.
     */
    private int userType;

    /************************小乐***********************************/
    private SessionCustomization customization;
    /**查询房源跟进记录**/
    private void queryNewestHslFollowLog( final int  type , String fhId){
        // type picks the endpoint and cache. 1 requests queryNewestHslFollowLog into
        // estHslFollowLogList. 2 requests newestHomeLogList into estCsFollowListList, read from
        // getDatas. Other values request queryNewestCsFollowList into estHomeLogListList.
        Map<String, String> params = new HashMap<String, String>();
        params.put("fhId", fhId);
        StringBuffer sb = new StringBuffer();
        sb.append(HostManage.getBaseUrl(mContext));
        if(type == 1){
            sb.append("/jjrplus/followLog/queryNewestHslFollowLog");
        }else if(type == 2){
            sb.append("/jjrplus/followLog/newestHomeLogList");
        }else{
            sb.append("/jjrplus/followLog/queryNewestCsFollowList");
        }

        String api = sb.toString();
        NetworkTask.getInstance().OkHttpNoteApi(api, params, new FastJsonCallback(mContext, api, params) {

            @Override
            public void onResponse(HttpRes response) {
                // A null parse becomes an empty list, so the setGenjinData call that follows
                // renders instead of fetching again.
                if (response.isSuccess()) {
                    if(type == 1){
                        estHslFollowLogList = JSON.parseArray(response.getData(), HouseGenJinBean.class);
                        if(estHslFollowLogList == null){
                            estHslFollowLogList = new ArrayList<>();
                        }
                    }else if(type == 2){
                        estCsFollowListList = JSON.parseArray(response.getDatas(), HouseGenJinBean.class);
                        if(estCsFollowListList == null){
                            estCsFollowListList = new ArrayList<>();
                        }
                    }else{
                        estHomeLogListList = JSON.parseArray(response.getData(), HouseGenJinBean.class);
                        if(estHomeLogListList == null){
                            estHomeLogListList = new ArrayList<>();
                        }
                    }
                    setGenjinData(selectFhId);
                } else {
                    // On a failed response the error shows only when the type-1 cache is null or
                    // empty, whichever type was requested. The requested cache stays null, so the
                    // next tab switch requests again.
                    if(estHslFollowLogList == null || estHslFollowLogList.size() == 0){
                        nodataTips.setVisibility(View.VISIBLE);
                        nodataTips.setText(response.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(String errMsg) {
                // Network errors store an empty list, so later renders show the "none" text
                // instead of retrying.
                if(type == 1){
                    estHslFollowLogList = new ArrayList<>();
                }else if(type == 2){
                    estCsFollowListList = new ArrayList<>();
                }else{
                    estHomeLogListList = new ArrayList<>();
                }
                nodataTips.setVisibility(View.VISIBLE);
                nodataTips.setText(errMsg);
            }
        });
    }

    /**小区租赁成交接口**/
    private void queryZuCjHistory(String fhId){
        // Success shows the deal header and list, and an empty result hides both and shows the
        // "none" text. Failures and errors install an empty adapter, which clears the previous
        // tab's rows.
        Map<String, String> params = new HashMap<String, String>();
        params.put("houseId", fhId);
        String api = (HostManage.getRalravikApi(mContext))
                + "/fang-api/agent-im/rentDealInfo";
        NetworkTask.getInstance().OkHttpNoteApi(api, params, new FastJsonCallback(mContext, api, params) {

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    esZuCjList = JSON.parseArray(response.getData(), HouseZuCjBean.class);
                    if(esZuCjList == null){
                        esZuCjList = new ArrayList<>();
                    }
                    ll_cj.setVisibility(View.VISIBLE);
                    zuCjAdapter = new ImHouseZuCjAdapter(mContext);
                    zuCjAdapter.add(esZuCjList);
                    genjinlistview.setAdapter(zuCjAdapter);
                    if(esZuCjList.size() ==  0){
                        ll_cj.setVisibility(View.GONE);
                        nodataTips.setVisibility(View.VISIBLE);
                        nodataTips.setText("暂无小区租成交记录");
                    }
                } else {
                    esZuCjList = new ArrayList<>();
                    zuCjAdapter = new ImHouseZuCjAdapter(mContext);
                    zuCjAdapter.add(esZuCjList);
                    genjinlistview.setAdapter(zuCjAdapter);
                    ll_cj.setVisibility(View.GONE);
                    nodataTips.setVisibility(View.VISIBLE);
                    nodataTips.setText(response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errMsg) {
                esZuCjList = new ArrayList<>();
                zuCjAdapter = new ImHouseZuCjAdapter(mContext);
                zuCjAdapter.add(esZuCjList);
                genjinlistview.setAdapter(zuCjAdapter);
                ll_cj.setVisibility(View.GONE);
                nodataTips.setVisibility(View.VISIBLE);
                nodataTips.setText(errMsg);
            }
        });
    }

    /**
     * Same flow as queryZuCjHistory with the sales endpoint, list and adapter.
     */
    private void queryShouCjHistory(String fhId){
        Map<String, String> params = new HashMap<String, String>();
        params.put("houseId", fhId);
        String api = (HostManage.getRalravikApi(mContext))
                + "/jjrplus/market/getEsfCjHistoryForAiTrain";
        NetworkTask.getInstance().OkHttpNoteApi(api, params, new FastJsonCallback(mContext, api, params) {

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    esShouCjList = JSON.parseArray(response.getData(),HouseShouCjBean.class);
                    if(esShouCjList == null){
                        esShouCjList = new ArrayList<>();
                    }
                    ll_cj.setVisibility(View.VISIBLE);
                    shouCjAdapter = new ImHouseShouCjAdapter(mContext);
                    shouCjAdapter.add(esShouCjList);
                    genjinlistview.setAdapter(shouCjAdapter);
                    if(esShouCjList.size() ==  0){
                        ll_cj.setVisibility(View.GONE);
                        nodataTips.setVisibility(View.VISIBLE);
                        nodataTips.setText("暂无小区售成交记录");
                    }
                } else {
                    esShouCjList = new ArrayList<>();
                    shouCjAdapter = new ImHouseShouCjAdapter(mContext);
                    shouCjAdapter.add(esShouCjList);
                    genjinlistview.setAdapter(shouCjAdapter);
                    ll_cj.setVisibility(View.GONE);
                    nodataTips.setVisibility(View.VISIBLE);
                    nodataTips.setText(response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errMsg) {
                esShouCjList = new ArrayList<>();
                shouCjAdapter = new ImHouseShouCjAdapter(mContext);
                shouCjAdapter.add(esShouCjList);
                genjinlistview.setAdapter(shouCjAdapter);
                ll_cj.setVisibility(View.GONE);
                nodataTips.setVisibility(View.VISIBLE);
                nodataTips.setText(errMsg);
            }
        });
    }

    /**
     * Most recent AiAnswer derived from messages. It is passed back into
     * XiaoLeUtils.lastMsgContent so each update builds on the previous one.
     */
    private AiAnswer lastAiAnswer;
    /**
     * Requests reply suggestions for the customer message in aa. One specific intentCode inserts a
     * local card and may show the banner. Other results with a non-empty answerList go to
     * loadRecommendHouse, which fetches houses only when event is "RECOMMEND_HOUSE_EVENT". Errors
     * are ignored.
     */
    private void loadXiaoleAnser(final AiAnswer aa) {
        String remarkName = MsgManage.getFcwNickName(getActivity(), sessionId);
        String url = HostManage.getBaseUrl(mContext) +  "/jjsznzl/api/smart-reply/getAiAnswerList";
        Map<String, String> params = new HashMap<String, String>();
        // houseType 4 sends lpId in the fhId parameter; other types send fhId. houseType 4 with
        // lpId "L1" sends "L1", and houseType 2 with fhId "77" sends "77".
        final String fhIdStr = 4==aa.houseType ? aa.lpId:""+aa.fhId;
        params.put("houseType", ""+aa.houseType);
        Log.e("xiaole", "getAIAnswer:"+aa.houseType );

        params.put("fhId", fhIdStr);
        params.put("content", ""+aa.content);
        params.put("hxId", ""+sessionId);
        params.put("msgIdServer", ""+aa.msgServerId);
        params.put("remarkName", remarkName);
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    try {
                        AiAnswerListBean mAiAnswerListBean = JSON.parseObject(response.getData(), AiAnswerListBean.class);
                        if(mAiAnswerListBean!=null){
                            // The card carries the fhId actually sent and the houseType, and it is
                            // appended through onMsgSend without going to the SDK.
                            if("202111190002".equals(mAiAnswerListBean.intentCode)){
                                mAiAnswerListBean.fhId = fhIdStr;
                                mAiAnswerListBean.houseType = aa.houseType;
                                IMMessage info = MessageBuilder.createCustomMessage(sessionId, sessionType, new LocalXiaoLeLiuZiCardAttachment(mAiAnswerListBean));
                                info.setFromAccount(UserPreferenceUtils.getInstance(mContext).getWorkerNo());
                                info.setStatus(MsgStatusEnum.success);
                                onMsgSend(info);
                                // The banner text is written only when the banner is hidden, so
                                // text already set by isTongHan is kept.
                                if(tonghangTishi.getVisibility() == View.GONE){
                                    tonghangTishi.setVisibility(View.VISIBLE);
                                    userInfotips.setText("该用户来源于咨询成交用户，参考小乐优秀回复，留资率更高！");
                                }
                            }else {
                                if(mAiAnswerListBean.answerList!=null&&mAiAnswerListBean.answerList.size()>0){
                                    loadRecommendHouse(aa,"RECOMMEND_HOUSE_EVENT".equals(mAiAnswerListBean.event), mAiAnswerListBean);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void _onError(String errMsg) {

            }
        });
    }

    /**
     * Wraps the suggestions and houses in a local attachment, always as a P2P message, and appends
     * it without sending. Does nothing when the list panel is missing. showXiaoLe is set
     * afterwards.
     */
    public void showXiaoLeHouse(AiAnswerListBean mAiAnswerListBean,boolean hashouse,List<XLRecommendHouseEntity> houseEntityList,AiAnswer aa) {
        if (messageListPanel != null) {
            lastAiAnswer = aa;
            XiaoLeHouseData houseData = new XiaoLeHouseData();
            houseData.setHasHouse(hashouse);
            houseData.setRecommendHouseEntityList(houseEntityList);
            houseData.setAiAnswer(aa);
            houseData.setIntent(mAiAnswerListBean.intentName);
            houseData.setAnswerList(mAiAnswerListBean.answerList);
            houseData.msgServerId = aa.msgServerId;
            UIkitXiaoLeHouseAttachment attachment = new UIkitXiaoLeHouseAttachment(houseData,getFragmentManager());
            IMMessage info = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, attachment);
            info.setFromAccount(UserPreferenceUtils.getInstance(mContext).getWorkerNo());
            info.setStatus(MsgStatusEnum.success);

            messageListPanel.onMsgSend(info);
            showXiaoLe = true;
        }
    }

    /**
     * Without the recommend flag the card shows at once with no houses. With it, houses are
     * fetched: only a non-empty result shows the card, a failed response or empty parse shows
     * nothing, and a network error shows the card with no houses.
     */
    private void loadRecommendHouse(final AiAnswer aa, final boolean hasRecommendHouse, final AiAnswerListBean mAiAnswerListBean) {
        if (!hasRecommendHouse) {
            showXiaoLeHouse(mAiAnswerListBean,false,new ArrayList<>(),aa);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("hxId", sessionId);
        params.put("fhId", TextUtils.isEmpty(aa.fhId) ? "" : aa.fhId);
        params.put("houseType", String.valueOf(aa.houseType));
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());

        String api = (HostManage.getBaseUrl(mContext) + "/jjsznzl/web/intelligent/getRecommendHouseList");
        NetworkTask.getInstance().OkHttpNoteApi(api, params, new FastJsonCallback(mContext, api, params) {
            @Override
            public void onResponse(HttpRes response) {
                List<XLRecommendHouseEntity> houseEntityList = new ArrayList<>();
                if (response.isSuccess()) {
                    try {
                        houseEntityList = JSON.parseArray(response.getData(), XLRecommendHouseEntity.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                }
                // A parse exception leaves the empty list created above, so cnt is 0 and nothing
                // is shown.
                int cnt = houseEntityList == null ?0:houseEntityList.size();
                if(cnt>0){
                    showXiaoLeHouse(mAiAnswerListBean,true,houseEntityList,aa);
                }
            }

            @Override
            public void _onError(String errMsg) {
                showXiaoLeHouse(mAiAnswerListBean,false,new ArrayList<>(),aa);
                ToastUtil.showSingletonToast(errMsg);
            }
        });
    }

    /**
     * The handler name onEvent means EventBus delivers it on the posting thread, unlike the
     * onEventMainThread handlers. It replaces the first item whose server id equals the event
     * message's id, then refreshes the list.
     */
    public void onEvent(ScheduleUpdateMsgBean msgBean){

        List<IMMessage> list = messageListPanel.adapter.getItems();
        for (int i=0 ; i< list.size();i++){
            IMMessage im = list.get(i);
            // Server ids are compared as primitive longs, by value.
            if(msgBean.message!=null&&msgBean.message.getServerId()==im.getServerId()){

                messageListPanel.adapter.getItems().set(i,msgBean.message);
                refreshMessageList();
                break;
            }
        }
    }


    /**
     * Set only by selectOpenStatus and cleared only by closeCurrentReply.
     */
    private boolean isAutoReply;
    /**
     * A positive snatchSeconds wins and starts mode 2; otherwise a positive takeSeconds starts
     * mode 1; otherwise the view hides. Data {snatchSeconds:0, takeSeconds:45} starts mode 1 for
     * 45 seconds. Empty data, a failed response or an error leave the view as it is.
     */
    private void selectCountDown(){
        Map<String, String> params = new HashMap<>();
        params.put("yxId", kehuYunxinId);
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        String api = (HostManage.getBaseUrl(mContext)
                + "/kyapi/worker/selectCountDown");
        NetworkTask.getInstance().OkHttpNoteApi(api, params, new FastJsonCallback(mContext, api, params) {

            @Override
            public void onResponse(HttpRes response) {
                if(response!=null&&response.isSuccess()){
                    if(!TextUtils.isEmpty(response.getData())){
                        JSONObject jsonArray = JSON.parseObject(response.getData());
                        String snatchSeconds=null,takeSeconds=null;
                        if(jsonArray.containsKey("snatchSeconds")){
                            snatchSeconds =jsonArray.getString("snatchSeconds");
                        }
                        if(jsonArray.containsKey("takeSeconds")){
                            takeSeconds =jsonArray.getString("takeSeconds");
                        }
                        if (!TextUtils.isEmpty(snatchSeconds)&&Integer.valueOf(snatchSeconds)>0){
                            cusCountDownTimerView.setVisibility(View.VISIBLE);
                            cusCountDownTimerView.setData(2,Integer.valueOf(snatchSeconds));
                        }else if(!TextUtils.isEmpty(takeSeconds)&&Integer.valueOf(takeSeconds)>0){
                            cusCountDownTimerView.setVisibility(View.VISIBLE);
                            cusCountDownTimerView.setData(1, Integer.valueOf(takeSeconds));
                        }else {
                            cusCountDownTimerView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void _onError(String errMsg) {

            }
        });

    }


    private void showNoIntentDiao() {
        BaseDialog dialog = new BaseDialog(getActivity(), null, R.style.MyDialogStyle, 609);
        // The dialog is built before the check but shown only while the activity exists and is not
        // finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            dialog.show();
        }

    }

//    **********************交易平台界面修改*******************************
    private LinearLayout jiaoyipingtaiView;//交易平台view
    private TextView jiaoyijinduCount;//交易平台交易进度数量
    private ImageView closegenjinlayout;//关闭额跟进view
    private TextView new_bwzf;//找房卡

    private RadioGroup genjinType;//跟进类型
    private LinearLayout housegenjinlayout;//跟进view

    TextView tv_hint;//播放模式提示文本
    LinearLayout linear_hint;
    public TextView tv_speak_show;//正在播语音
    public RelativeLayout tv_speak_show_layout;//正在播语音


    /**
     * 获得交易进度
     */
    private void loadJyjd() {
        // Fetches progress for this team id. Every path continues to loadDaiBan, with null on
        // failure, so the header is still built.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", "" + sessionId);
        String url = HostManage.getBaseUrl(getActivity()) + "/after-sales-api/after-sales-progress/afterSalesJyjd";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String errMsg) {
                ToastUtil.showSingletonToast(getActivity(), "afterSalesJyjd:" + errMsg);
                loadDaiBan(null);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    List<AfterSalesJyjd> list = JSON.parseArray(response.getData(), AfterSalesJyjd.class);
                    loadDaiBan(list);
                } else {
                    ToastUtil.showSingletonToast(getActivity(), "afterSalesJyjd:" + response.getErrorMsg());
                    loadDaiBan(null);
                }
            }
        });
    }

    /**
     * 获得待办
     */
    private void loadDaiBan(final List<AfterSalesJyjd> list) {
        // Needs cjListBean. Without it neither the to-dos nor the header are built. It requests
        // progressStatus 2 and listType 2 for the cjId and calls initJiaoYiJIndu on every path,
        // with null items on failure.
        if (cjListBean == null) return;
        Map<String, String> params = new HashMap<String, String>();
        params.put("cjId", "" + cjListBean.getCjId());
        params.put("progressStatus", "2");
        params.put("listType", "2");
        String url = HostManage.getBaseUrl(getActivity()) + "/after-sales-api/after-sales-progress/afterSalesProgressListV2";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String errMsg) {
                ToastUtil.showSingletonToast(getActivity(), "afterSalesProgressListV2:" + errMsg);
                initJiaoYiJIndu(list, null);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    List<AfterSalesProgressList> items = JSON.parseArray(response.getData(), AfterSalesProgressList.class);
                    initJiaoYiJIndu(list, items);
                } else {
                    ToastUtil.showSingletonToast(getActivity(), "afterSalesProgressListV2:" + response.getErrorMsg());
                    initJiaoYiJIndu(list, null);
                }
            }
        });
    }

    /**
     * 初始化交易进度 待办 view
     */
    private void initJiaoYiJIndu(List<AfterSalesJyjd> list, final List<AfterSalesProgressList> items) {

        // Inflates a fresh header view and replaces the container's children with it on each call.
        // Progress lines go to the auto-scrolling text view. To-dos show the first item, with an
        // expand toggle when there are two or more.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_jypt_team_msg_top, null);
        RelativeLayout jiaoyijinRel = (RelativeLayout) view.findViewById(R.id.jiaoyijinRel);
        final LinearLayout daibanitemview = (LinearLayout) view.findViewById(R.id.daibanitemview);
        LinearLayout daibanmodelview = (LinearLayout) view.findViewById(R.id.daibanmodelview);
        jiaoyipingtaiView.removeAllViews();
        final TextView openView = (TextView) view.findViewById(R.id.openView);
        RelativeLayout openViewLayout = (RelativeLayout) view.findViewById(R.id.openViewLayout);
        AutoVerticalTextView jiaoyijinduViewText = (AutoVerticalTextView) view.findViewById(R.id.jiaoyijinduViewText);
        jiaoyipingtaiView.addView(view);
        if (list != null && list.size() != 0) {
            jiaoyijinRel.setVisibility(View.VISIBLE);
            jiaoyijinduViewText.setData(getJyjd(list));
            jiaoyijinduCount.setVisibility(View.GONE);
            jiaoyijinduCount.setText("" + list.size());
            // The input panel receives the progress count even though the counter view stays
            // hidden.
            inputPanel.initJiaoYiJinDuCount(list.size());
            jiaoyijinduViewText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    OpenMinAppUtils.toMinApp(getActivity(), OpenMinAppUtils.
                            getJiaoYijinduPage(cjListBean.getCjId()));
                }
            });
        }
        if (items != null && items.size() != 0) {
            daibanmodelview.setVisibility(View.VISIBLE);
            daibanitemview.removeAllViews();
            addDaiban(daibanitemview,items.get(0),true);
            // A single to-do needs no toggle, so openViewLayout keeps its layout default.
            if(items.size()>1){
                openViewLayout.setVisibility(View.VISIBLE);
                openView.setText("展开("+items.size()+")");
                Drawable rightDrawable = getActivity().getResources().getDrawable(R.drawable.shouqi_jypt_db);
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                openView.setCompoundDrawables(null, null, rightDrawable, null);
                openViewLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // The toggle infers its state from the child count: one child means
                        // collapsed. Expanding re-adds all items, and collapsing rebuilds just the
                        // first.
                        if(daibanitemview.getChildCount()==1){
                            addAllDaiBan(daibanitemview,items);
                            openView.setText("收起");
                            Drawable rightDrawable = getActivity().getResources().getDrawable(R.drawable.zhangkai_jypt_db);
                            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                            openView.setCompoundDrawables(null, null, rightDrawable, null);
                        }else{
                            daibanitemview.removeAllViews();
                            addDaiban(daibanitemview,items.get(0),true);
                            openView.setText("展开("+items.size()+")");
                            Drawable rightDrawable = getActivity().getResources().getDrawable(R.drawable.shouqi_jypt_db);
                            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                            openView.setCompoundDrawables(null, null, rightDrawable, null);
                        }
                    }
                });
            }
        }
        // 72dp when there are to-dos, 32dp otherwise. The value is written into the spacer's
        // existing LayoutParams object.
        ViewGroup.LayoutParams lp = jyzhanweitu.getLayoutParams();
        if (items != null && items.size() != 0) {
            lp.height = DensityUtil.dip2px(72);
        } else {
            lp.height = DensityUtil.dip2px(32);
        }
    }

    /**
     * Uses jyztStr when present. Otherwise it builds "flow-task(role：operator)": flow "F", task
     * "T", role "R" and operator "O" give "F-T(R：O)".
     */
    private List<String> getJyjd(List<AfterSalesJyjd> list) {
        List<String> data = new ArrayList<String>();
        for (AfterSalesJyjd info : list) {
            if (!TextUtils.isEmpty(info.getJyztStr())) {
                data.add(info.getJyztStr());
            } else {
                String str = new StringBuffer().append(info.getFlowName())
                        .append("-").append(info.getTaskName())
                        .append("(").append(info.getOperatorRole())
                        .append("：").append(info.getOperatorName()).append(")")
                        .toString();
                data.add(str);
            }
        }
        return data;
    }

    /**
     * Clears the container first, then adds each item with a separator line except the last: three
     * items give lines after the first two.
     */
    private void addAllDaiBan(LinearLayout content, List<AfterSalesProgressList> list) {
        content.removeAllViews();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            boolean isAppendLine = true;
            if (i == size -1 ){
                isAppendLine = false;
            }
            addDaiban(content, list.get(i), isAppendLine);
        }
    }

    /**
     * Items with no buttons are skipped entirely, and only the first button is used. progressType
     * 1 or 3 opens the after-sales mini-app at the button's flag page; any other type opens a web
     * view on ywjdUrl.
     */
    private void addDaiban(LinearLayout content, final AfterSalesProgressList bean, boolean isAppendLine) {
        View item = LayoutInflater.from(mContext).inflate(R.layout.view_jypt_daiban_item, null);
        TextView daibanOnclick = (TextView) item.findViewById(R.id.daibanOnclick);
        TextView daibanTitle = (TextView) item.findViewById(R.id.daibanTitle);
        View line = item.findViewById(R.id.daibanitemLine);
        line.setVisibility(isAppendLine ? View.VISIBLE : View.GONE);
        List<AfterSalesProgressListBtns> list = bean.getBtns();
        if (list == null || list.size() == 0) {
            return;
        }
        final AfterSalesProgressListBtns btnsBean = list.get(0);
        daibanOnclick.setText(btnsBean.getName());
        daibanOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The mini-app screen is started from the context with
                // FLAG_ACTIVITY_MULTIPLE_TASK, while the web view starts from this fragment.
                if (bean.getProgressType() == 1 || bean.getProgressType() == 3) {
                    try {
                        Class<?> clazz = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                        Intent intent = new Intent(mContext, clazz);
                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        intent.putExtra("minAppKey", MinAppConfig.getMinAppIdSHXZPT(mContext));
                        intent.putExtra("minAppIcon", "");
                        Map<String, String> map = new HashMap<>();
                        intent.putExtra("minAppPage", btnsBean.getFlag());
                        intent.putExtra("minAppName", "售后协作平台");
                        mContext.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Class<?> clazz = Class.forName("com.belrario.deal.library.base.activity.WebViewActivity");
                        Intent intent = new Intent(mContext, clazz);
                        intent.putExtra("url", bean.getYwjdUrl());
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        daibanTitle.setText(bean.getProgressName());
        content.addView(item);
    }



//   ***********************************换找房卡*******************************************

    /**
     * 收到邀请填写找房卡事件时弹出邀请对话框
     */
    public void onEvent(InviteToWriteBwzfEvent event) {

        // Delivered on the posting thread because of the onEvent name.
        showInviteToWriteBwzfDialog(event.entity);
    }


    /**
     * 换找房卡操作
     * */
    private void selectHouseCardOperation() {
        // The data is read as a count. A positive count asks for confirmation before fetching card
        // data, and zero fetches directly. Data that is not a number keeps the previous hasOption.
        // A network error decides with the stored hasOption.
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        params.put("yxId", kehuYunxinId);

        String api = HostManage.getBaseUrl(getActivity()) + "/kyapi/house-card/selectHouseCardOperation";
        NetworkTask.getInstance().OkHttpNoteApi(api, params, new FastJsonCallback(getActivity(), api, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess() && !TextUtils.isEmpty(response.getData())) {
                    try {
                        int cnt = Integer.parseInt(response.getData());
                        hasOption = cnt > 0 ? true : false;
                    } catch (Exception e) {

                    }
                    // The loader closes before the confirmation dialog. showBwzfConfirmDialog
                    // opens a new loader when the user continues.
                    if(hasOption){
                        //今日已进行过换找房卡操作，重复操作可能引起客户反感
                        closeLoadDialog();
                        showBwzfConfirmDialog();
                    }else{
                        getNewBwzfData();
                    }
                } else {
                    String msg = TextUtils.isEmpty(response.getErrorMsg()) ? getString(R.string.server_error) : response.getErrorMsg();
                    ToastUtil.showSingletonToast(msg);
                    closeLoadDialog();
                }
            }

            @Override
            public void _onError(String errMsg) {
                if(hasOption){
                    showBwzfConfirmDialog();
                }else{
                    getNewBwzfData();
                }
                closeLoadDialog();
            }
        });
    }

    /**
     * Kept across clicks. The error path and data that is not a number reuse the last value.
     */
    private boolean hasOption = false;

    /**
     * Reports a card operation for kehuYunxinId. The response is not used.
     */
    private void addHouseCardOperation() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("yxId", kehuYunxinId);
        String api = HostManage.getBaseUrl(getActivity()) + "/kyapi/house-card/addHouseCardOperation";
        NetworkTask.getInstance().OkHttpNoteApi(api, params, new FastJsonCallback(getActivity(), api, params) {
            @Override
            public void onResponse(HttpRes response) {
                response.isSuccess();
            }

            @Override
            public void _onError(String errMsg) {

            }
        });
    }


    /**
     * Button slots are swapped compared with the exit-auto-reply dialog: the OK slot reads
     * "cancel". Any action other than 1, the "continue" slot, opens a loader and fetches card
     * data.
     */
    private void showBwzfConfirmDialog(){
        BasicMyDialog dialog = new BasicMyDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("提示：您今天已发送过找房卡给客户，重复发送可能引起客户反感离开！请确认是否继续发送？");
        dialog.setMsgGravity(Gravity.CENTER);
        dialog.setCancelText("继续发送");
        dialog.setOkText("取消");
        dialog.setCancelTextColor(Color.parseColor("#333333"));
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int actionid, BasicMyDialog dlg) {
                if(actionid != 1){
                    showLoadingDialog();
                    getNewBwzfData();
                }
            }
        });
        dialog.show();
    }

    /**
     * Passes the raw response data and yxId to the half-screen card screen, resolved by class
     * name. The loader closes on every path.
     */
    private void getNewBwzfData(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("yxId", kehuYunxinId);
        // cid is sent only when non-empty.
        if(!TextUtils.isEmpty(cid)){
            params.put("cid", cid);
        }
        String api = HostManage.getBaseUrl(mContext) + "/kyapi/house-card/queryHouseCards";
        NetworkTask.getInstance().OkHttpNoteApi(api, params, new FastJsonCallback(mContext, api, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response != null && response.isSuccess()) {
                    try {
                        Class<?> clazz = Class.forName("com.belrario.oa.imhouse.HalfNewBwzfActivity");
                        Intent intent = new Intent(getActivity(), clazz);
                        intent.putExtra("data", response.getData());
                        intent.putExtra("yxId", kehuYunxinId);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String msg = response == null ? getString(R.string.server_error) : response.getErrorMsg();
                    ToastUtil.showSingletonToast(msg);
                }
                closeLoadDialog();
            }

            @Override
            public void _onError(String errMsg) {
                ToastUtil.showSingletonToast(errMsg);
                closeLoadDialog();
            }
        });

    }

    /**
     * The dialog variant depends on entity.localType, 0 or anything else. Confirming sends the
     * text message first and then the card: ConfirmBwzfAttachment for localType 0,
     * InviteToWriteBwzfAttachment otherwise. It then records the operation.
     */
    private void showInviteToWriteBwzfDialog(NewBwzfEntity entity) {
        BaseDialog dialog = new BaseDialog(getActivity(), R.style.MyDialogStyle,
                entity.localType == 0 ? 1102 : 1101,
                new BaseDialog.OnInviteToWriteBwzfListener() {
            @Override
            public void onInviteToWrite(String msgText) {
                //发送文本消息邀请用户填写
                IMMessage info = MessageBuilder.createTextMessage(sessionId, sessionType, msgText);
                sendMessage(info);
                //发送可点击的卡片消息
                IMMessage info2 = entity.localType == 0 ? MessageBuilder.
                        createCustomMessage(sessionId, sessionType, new ConfirmBwzfAttachment(entity)) :
                        MessageBuilder.createCustomMessage(sessionId, sessionType, new InviteToWriteBwzfAttachment(entity));

                sendMessage(info2);
                // Recorded after both messages are handed to sendMessage, whatever their send
                // results.
                addHouseCardOperation();
            }
        });
        dialog.show();

    }

    /**
     * When the server returns a card entity, latentId and cid as they stand when the response
     * arrives are copied into it. A local card is then appended through onMsgSend. Empty data and
     * errors add nothing.
     */
    private void selectHouseCardTips() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("yxId", kehuYunxinId);
        String api = HostManage.getBaseUrl(getActivity()) + "/kyapi/house-card/selectHouseCardTips";
        NetworkTask.getInstance().OkHttpNoteApi(api, params, new FastJsonCallback(getActivity(), api, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess() && !TextUtils.isEmpty(response.getData())) {
                    NewBwzfEntity entity = JSON.parseObject(response.getData(), NewBwzfEntity.class);
                    if (entity != null) {
                        entity.latentId = latentId;
                        entity.cid = cid;
                        IMMessage info = MessageBuilder.createCustomMessage(sessionId, sessionType, new LocalBwzfCardAttachment(entity));
                        info.setFromAccount(UserPreferenceUtils.getInstance(mContext).getWorkerNo());
                        info.setStatus(MsgStatusEnum.success);
                        onMsgSend(info);
                    }
                }
            }

            @Override
            public void _onError(String errMsg) {

            }
        });
    }

    /**
     * Replaces the input text, moves the cursor to the end and focuses the box. Empty content, or
     * a missing panel or box, is ignored.
     */
    public void onEvent(MsgInputContentEvent event) {
        if (inputPanel != null && inputPanel.messageEditText != null && !TextUtils.isEmpty(event.msgContent)) {
            inputPanel.messageEditText.setText(event.msgContent);
            inputPanel.messageEditText.setSelection(event.msgContent.length());
            inputPanel.messageEditText.requestFocus();
        }
    }

    /**
     * Bound in showJyptView. They stay null in sessions that never call it.
     */
    private TextView tv_changyongyu,tv_xiegenjin,tv_shoukuang,tv_jiaoyijindu,tv_kuangxiang,tv_chengjiaobg;

    /**
     * Opens the history panel for a clicked house. A click while the panel is visible is ignored,
     * and the same house reopens with its cached tabs. A new house clears the caches and loads the
     * checked tab.
     */
    class MyHouseGenjinInfoListener implements LyjHouseItemListener {
        @Override
        public void onHouseClicked(MyHoseData item) {
            // An empty houseId only shows a toast. The code below still runs with it.
            if(TextUtils.isEmpty(item.houseId)){
                ToastUtil.showSingletonToast(mContext, "房源信息异常，暂时无法查看跟进信息");
            }

            if(housegenjinlayout.getVisibility() == View.VISIBLE ) return;

            housegenjinlayout.setVisibility(View.VISIBLE);
            housegenjinlayout.setAnimation(AnimationUtil.moveToViewLocation());

            // Same house: the caches still hold its data, so nothing is reloaded.
            if(!TextUtils.isEmpty(selectFhId) && selectFhId.equals(item.houseId)){
                return;
            }

            estHslFollowLogList = null;
            estCsFollowListList = null;
            estHomeLogListList = null;
            selectFhId = item.houseId;
            selectHouseType = item.houseType;
            setGenjinData(item.houseId);
        }
    }

    /**
     * Always clears the caches and reloads, even for the same house. It shows both deal tabs,
     * checks sales for type 1 or rent for type 2, and scrolls the tab strip to the right edge.
     */
    class MyImXlLzCardOptionListener implements ImXlLzCardOptionListener {
        @Override
        public void onClick(AiAnswerListBean item,int type) {
            if(TextUtils.isEmpty(item.fhId)){
                ToastUtil.showSingletonToast(mContext, "房源信息异常，暂时无法查看跟进信息");
            }
            if(housegenjinlayout.getVisibility() != View.VISIBLE ){
                housegenjinlayout.setVisibility(View.VISIBLE);
                housegenjinlayout.setAnimation(AnimationUtil.moveToViewLocation());
            }

            estHslFollowLogList = null;
            estCsFollowListList = null;
            estHomeLogListList = null;
            selectFhId = item.fhId;
            selectHouseType = String.valueOf(item.houseType);

            chengjiaojilu_zu.setVisibility(View.VISIBLE);
            chengjiaojilu_shou.setVisibility(View.VISIBLE);

            // Checking a different tab fires the RadioGroup listener, which already calls
            // setGenjinData with the new selectFhId. When the checked tab changes, the explicit
            // call below therefore loads a second time.
            if(type == 1){
                chengjiaojilu_shou.setChecked(true);
            }else if(type == 2){
                chengjiaojilu_zu.setChecked(true);
            }

            // post runs the scroll after the next layout pass, once the newly shown tabs have been
            // measured.
            history_scrollview.post(new Runnable() {
                @Override
                public void run() {
                    history_scrollview.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            });

            setGenjinData(item.fhId);

        }
    }

}
