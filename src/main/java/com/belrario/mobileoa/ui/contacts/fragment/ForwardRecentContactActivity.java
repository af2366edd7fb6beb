/*
 * Lets the user pick one or more recent conversations, or people and groups found by search, and
 * forwards prepared content to them through the messaging SDK. onCreate reads the intent and
 * builds the outgoing payload from messageComeFrom: a share card, an image, a dynamic-share card,
 * or favourites plus existing messages. It then checks whether multi-select is allowed and loads
 * the recent contacts. In single-select mode a tap opens a ForwardDialog, and its
 * CollectForwardSendListener sends to that one target. In multi-select mode taps toggle entries in
 * the selection held by ForwardHelper, and the title-right button opens MoreForwardDialog, which
 * sends to every selected target on a background executor. Group targets are checked against mute
 * flags read from the team's extension JSON, and ForwardHelper plus EventBus strings keep the
 * selection in step with other screens.
 */
package com.belrario.mobileoa.ui.contacts.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.chat.DemoCache;
import com.belrario.chat.bean.CollectEntity;
import com.belrario.chat.collect.utils.HtmlGetImage;
import com.belrario.chat.main.adapter.AdapterForwardContactSearch;
import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.chat.main.fragment.TeamMemberHelper;
import com.belrario.chat.main.helper.ForwardHelper;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.interfaces.OnItemClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.contacts.activity.DeletePersonActivity;
import com.belrario.mobileoa.ui.contacts.adapter.ForwardAdapter;
import com.belrario.mobileoa.ui.widget.ForwardDialog;
import com.belrario.mobileoa.ui.widget.MoreForwardDialog;
import com.belrario.mobileoa.ui.widget.MyDialog;
import com.belrario.mobileoa.ui.widget.MyLayoutManager;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.model.ShareOtherBean;
import com.netease.nim.uikit.CreateImageMsgUtil;
import com.netease.nim.uikit.NewMsgManage;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.framework.NimSingleThreadExecutor;
import com.netease.nim.uikit.model.IMMessageEvent;
import com.netease.nim.uikit.session.extension.CollectAttachment;
import com.netease.nim.uikit.session.extension.ShareAttachment;
import com.netease.nim.uikit.session.extension.SskShareAttachment;
import com.netease.nim.uikit.session.extensiondao.CollectData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转发给最近联系人
 *
 */
public class ForwardRecentContactActivity extends BaseActivity {

    /**
     * Adapter for the recent-contact list. It is only created inside the getData callback after a
     * successful query, so it stays null until the recent contacts have arrived.
     */
    private ForwardRecentAdapter mAdapter;
    /**
     * Recent contacts left after getqunzhushou has filtered them; this is the list the adapter
     * shows.
     */
    private List<RecentContact> loadedRecents;
    private ListView listView;  //最近联系人列表

    /**
     * Set only by showCollectDialog(ContactsInfoEntity). It is the dialog that
     * CollectForwardSendListener and the MoreForwardDialog handler dismiss before sending.
     */
    private ForwardDialog collectForwardDialog;
    /**
     * Set by the team and TeamMemberEntity overloads of showCollectDialog and by
     * showCollectDialogs. The send listeners only dismiss collectForwardDialog, not this one.
     */
    private ForwardDialog forwardDialog;
    RecyclerView forwardRecyclerViews;
    ImageView title_back;
    RelativeLayout seachLayout;
    TextView title;
    RelativeLayout layout_create_chat;

    /**
     * 转发的消息内容
     */
    private String msgContent;
    /**
     * 转发的消息
     */
    IMMessage forwardMessage;
    /**
     * 从哪里进入聊天界面
     */
    private String fromAccount;

    private PopupWindow searchWindow;
    private String searchName;
    /**
     * Backing list handed to AdapterForwardContactSearch; it is cleared each time initPopupWindow
     * builds a new search popup.
     */
    private List<TeamMemberEntity> searchList = new ArrayList<TeamMemberEntity>();
    private AdapterForwardContactSearch adapter;
    private ListView searchListView;
    private TextView txt_loading;
    /**
     * Read from the intent extra of the same name, defaulting to 0. onCreate builds the payload
     * for 7, 8 and 20. The value 8 also makes cancel, back and the post-send flow report a
     * SHARE_RESULT to the caller, and 7 and 8 both filter contacts in getqunzhushou.
     */
    private int messageComeFrom;
    private ImageView imgMore;
    /**
     * Dual-purpose button. With no selection it toggles between single and multi mode and reads 多选
     * or 单选; with a selection it reads 完成(n) and opens the multi-forward confirmation.
     */
    private TextView titleRight;
    ForwardAdapter forwardAdapter;
    private MyDialog myDialog;
    private int selectType = 3;
    private TextView tvCancel;
    /**
     * True means a tap on a row opens a send dialog for that row; false means a tap toggles the
     * row in ForwardHelper's selection. Cancel and back only reset ForwardHelper when this is
     * false.
     */
    private boolean isSingleSlectState = true;
    /**
     * Favourites to forward. It is only filled from the collectEntityList extra when
     * messageComeFrom is 20, and stays null if the cast fails.
     */
    private List<CollectEntity> sendMsg;
    /**
     * Template messages that get copied to each target with MessageBuilder.createForwardMessage.
     * For 7 and 8 onCreate builds a single entry; for 20 it comes from the intent.
     */
    private List<IMMessage> messageList;
    /**
     * Never null once the logged-in branch of onCreate has run, and its other part is filled in
     * there too. This lets getOther().getShareLeaveMessage() be read without a null check when
     * sending.
     */
    private ShareCustom mShareCustom;
    private ShareOtherBean mShareOtherBean;
    //intent到分享到动态
    private String titles;// 标题
    private String contents;// 内容
    private String urls;// url
    private String images;// 图片
    private String sourceName;// 来源
    private static final int REQUEST_CODE_FORWARD_PERSON = 1;
    public static final int FORWARDRECENT = 101;
    /**
     * Intent extra that, alongside messageComeFrom, decides which contacts with the fcwhx prefix
     * getqunzhushou drops (values 1, 6 and 9 are checked).
     */
    private int pingbiType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forward_recent_activity);
        // A null or empty account takes the logged-out path. No list or payload is loaded, only
        // the title bar and a cancel button are wired, and the screen closes itself after a delay.
        if(DemoCache.getAccount()==null||DemoCache.getAccount().equals("")){
            //重置转发
            ForwardHelper.resetForwardDatas();
            ToastUtil.showSingletonToast("乐办公未登录，请登录后分享！");
            // findView is not called on this path, so only these title views exist. listView, the
            // adapters and the search layout stay null.
            forwardRecyclerViews = (RecyclerView) findViewById(R.id.mRecyclerView);
            title_back = (ImageView) findViewById(R.id.title_back);
            title_back.setVisibility(View.GONE);
            tvCancel = (TextView) findViewById(R.id.tv_cancel);
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText("取消");
            imgMore = (ImageView) findViewById(R.id.img_more);
            titleRight = (TextView) findViewById(R.id.titleRight);
            titleRight.setVisibility(View.GONE);
            title = (TextView) findViewById(R.id.title);
            title.setText("发送给");
            // On this path titleRight is hidden and never gets a listener, so isSingleSlectState
            // stays true and the reset inside this handler does not run.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // 退出程序前的操作
                    if(!isSingleSlectState){
                        //重置转发
                        ForwardHelper.resetForwardDatas();
                    }
                    // Unlike the cancel handler set up in findView, this one reports SHARE_RESULT
                    // -1 whatever messageComeFrom is, because no share can happen while logged
                    // out.
                    Intent origin = new Intent();
                    origin.putExtra("SHARE_RESULT",-1);
                    ForwardRecentContactActivity.this.setResult(RESULT_OK,origin);

                    ForwardRecentContactActivity.this.finish();
                }
            });
            // Runs on a Handler created on the main thread and closes the screen after 3000 ms
            // with SHARE_RESULT -1, even if the user never touches cancel.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 退出程序前的操作
                    Intent origin = new Intent();
                    origin.putExtra("SHARE_RESULT",-1);
                    ForwardRecentContactActivity.this.setResult(RESULT_OK,origin);
                    ForwardRecentContactActivity.this.finish();
                }
            }, 3000);//3秒后执行Runnable中的run方法

        }else{
            //重置转发
            ForwardHelper.resetForwardDatas();
            // findView has to run before permissionMore and getData, because their callbacks write
            // to titleRight and listView.
            findView();
            //转发获取数据
            msgContent = getIntent().getStringExtra("msgContent");
            // forwardMessage is not sent from this screen. It is only passed on to
            // ForwardContactsActiviy and consulted by the pingbiType 6 filter in getqunzhushou.
            if(getIntent().getSerializableExtra("forwardMessage")!=null){
                forwardMessage = (IMMessage) getIntent().getSerializableExtra("forwardMessage");
            }
            if(getIntent().getStringExtra("fromAccount")!=null){
                fromAccount = getIntent().getStringExtra("fromAccount");
            }
            // A ShareCustom that arrives without its other part gets an empty ShareOtherBean
            // attached, so the leave-message lookup during sending has an object to read.
            if(getIntent().getSerializableExtra("mShareCustom")!=null){
                mShareCustom = (ShareCustom) getIntent().getSerializableExtra("mShareCustom");
                if(mShareCustom.getOther()==null){
                    mShareOtherBean = new ShareOtherBean();
                    mShareCustom.setOther(mShareOtherBean);
                }
            }
            messageComeFrom = getIntent().getIntExtra("messageComeFrom", 0);
            pingbiType = getIntent().getIntExtra("pingbiType", 0);
            // With no share extra, an empty ShareCustom with an empty ShareOtherBean is created,
            // so later code can call getOther() whichever path was taken.
            if(mShareCustom==null){
                mShareCustom = new ShareCustom();
                mShareOtherBean = new ShareOtherBean();
                mShareCustom.setOther(mShareOtherBean);
            }
            // Share forwarding. An empty title means the share is a local image, so getImage() is
            // used as a file path for an image message; otherwise the whole ShareCustom becomes a
            // ShareAttachment. Either message is addressed P2P to the worker number from
            // UserPreferenceUtils and only serves as the template that createForwardMessage copies
            // to each real target.
            if(messageComeFrom==7){//分享转发消息
                if(TextUtils.isEmpty(mShareCustom.getTitle())){
                    File file = new File(mShareCustom.getImage());
                    IMMessage message = CreateImageMsgUtil.getInstance().getMessahe(UserPreferenceUtils.getInstance(this).getWorkerNo()
                            , SessionTypeEnum.P2P, file, file.getName());
                    // Push content is applied to the template, which is passed through
                    // PushContentUtil again before being copied per target.
                    message = PushContentUtil.setPushContent(this,message);
                    messageList = new ArrayList<>();
                    messageList.add(message);
                }else{
                    IMMessage message = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(this).getWorkerNo()
                            , SessionTypeEnum.P2P, new ShareAttachment(mShareCustom));
                    message = PushContentUtil.setPushContent(this,message);
                    messageList = new ArrayList<>();
                    messageList.add(message);
                }
            }else if (messageComeFrom == 8) {//来自分享到动态
                // Each share field is copied into mShareCustom only when its extra is non-null. A
                // missing extra therefore leaves whatever value the incoming ShareCustom already
                // had rather than clearing it.
                if (getIntent().getStringExtra("title") != null) {
                    titles = getIntent().getStringExtra("title");
                    mShareCustom.setTitle(titles);
                }
                if (getIntent().getStringExtra("content") != null) {
                    contents = getIntent().getStringExtra("content");
                    mShareCustom.setContent(contents);
                }
                if (getIntent().getStringExtra("url") != null) {
                    urls = getIntent().getStringExtra("url");
                    mShareCustom.setUrl(urls);
                }
                if (getIntent().getStringExtra("image") != null) {
                    images = getIntent().getStringExtra("image");
                    mShareCustom.setImage(images);
                }
                if (getIntent().getStringExtra("sourceName") != null) {
                    sourceName = getIntent().getStringExtra("sourceName");
                    mShareCustom.setSourceName(sourceName);
                }
                // Dynamic shares use SskShareAttachment instead of ShareAttachment but follow the
                // same template-message pattern as case 7.
                IMMessage message = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(this).getWorkerNo()
                        , SessionTypeEnum.P2P, new SskShareAttachment(mShareCustom));
                message = PushContentUtil.setPushContent(this,message);
                messageList = new ArrayList<>();
                messageList.add(message);
            }else if(messageComeFrom== 20){//收藏转发消息
                // Favourites forwarding. Each cast is guarded on its own, so a bad
                // collectEntityList extra still lets messageList load. A failed cast leaves its
                // field null, and the send loops skip null lists.
                try {
                    sendMsg = (List<CollectEntity>) getIntent()
                            .getSerializableExtra("collectEntityList");
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    messageList = (List<IMMessage>) getIntent().getSerializableExtra("messageList");
                }catch (Exception e){
                    e.printStackTrace();
                }
                Log.d("","");
            }
            // Both calls start asynchronous requests whose callbacks can finish in either order.
            // One only affects titleRight visibility and the other fills listView.
            permissionMore();
            getData();
        }


    }

    /**
     * Multi-target confirmation. MoreForwardDialog shows the current ForwardHelper members along
     * with msgContent and mShareCustom, and its confirm handler starts the send.
     */
    private void forwardMoreRencentContact() {
        new MoreForwardDialog(ForwardRecentContactActivity.this
                , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (collectForwardDialog != null)
                    collectForwardDialog.dismiss();
                // Sending runs on the single-thread executor, so the success dialog or toast and
                // finish below happen without waiting for any send to complete. ForwardHelper is
                // reset later, in the task's onCompleted.
                forwardMorePersonMessage(sendMsg, messageList, ForwardHelper.getForwardMembers());
                // Dynamic shares (8) keep the screen open behind the non-cancelable MyDialog,
                // which sets the result. Every other source toasts success and closes at once.
                if(messageComeFrom==8){


                    showDialog();
                }else{
                    ToastUtil.showSingletonToast("转发成功");
                    finish();
                }
                // Posts scroll_bottom when the chat this screen was opened from is among the
                // selected targets, and not_scroll otherwise; edit_finish is posted in both cases.
                if (!TextUtils.isEmpty(fromAccount) && isForwardTarget(fromAccount)) {
                    EventBus.getDefault().post("scroll_bottom");
                    EventBus.getDefault().post("edit_finish");
                }else {
                    EventBus.getDefault().post("not_scroll");
                    EventBus.getDefault().post("edit_finish");
                }

            }
        }, R.style.MyDialogStyle, ForwardHelper.getForwardMembers(), msgContent,mShareCustom).show();
    }

    /**
     * 多选直接发送消息
     *
     * @param objList     收藏的内容
     * @param messageList IMMessage
     */
    private void forwardSingleMessage(List<CollectEntity> objList
            , List<IMMessage> messageList, String account, SessionTypeEnum sessionTypeEnum) {
        // Builds every message for one target before sending any: favourites become
        // CollectAttachment custom messages, followed by forward copies of each template message.
        // Then each is sent and announced on EventBus. An empty or null list adds nothing, and
        // with both empty nothing is sent.
        List<IMMessage> sendMessages = new ArrayList<>();
        if (objList != null && objList.size() != 0) {
            for (CollectEntity data : objList) {
                CollectData collectData;
                String content = data.getoHtml();

                collectData = new CollectData();
                // The favourite id must be numeric. A non-numeric id throws NumberFormatException
                // here, before the send loop, so nothing is sent to this target.
                collectData.setId(Integer.valueOf(data.getId()));
                // The image URL for the card is pulled out of the favourite's HTML by
                // HtmlGetImage, and the plain text becomes the push content.
                collectData.setImgUrl(HtmlGetImage.getImgStr(content));
                collectData.setPushContent(data.getoText());
                collectData.setTitle(data.getTitle());
                IMMessage message = MessageBuilder.createCustomMessage(account
                        , sessionTypeEnum, new CollectAttachment(collectData));
                message = PushContentUtil.setPushContent(this,message);
                sendMessages.add(message);
            }
        }
        if (messageList != null && messageList.size() != 0) {
            for (IMMessage message : messageList) {
                // Push content is set on the source template before createForwardMessage copies it
                // to the given account and session type.
                IMMessage ussMessage = PushContentUtil.setPushContent(this,message);
                IMMessage imMessage = MessageBuilder.createForwardMessage(ussMessage
                        , account, sessionTypeEnum);
                sendMessages.add(imMessage);
            }
        }

        for (IMMessage message : sendMessages) {
            // The false argument sends each message as a new message rather than a resend. Every
            // sent message is then posted as an IMMessageEvent so EventBus subscribers can reflect
            // it.
            NIMClient.getService(MsgService.class).sendMessage(message, false);
            IMMessageEvent iMMessageEvent = new IMMessageEvent(message, 1);
            EventBus.getDefault().post(iMMessageEvent);
        }
    }

    /**
     * 转发多人收藏
     *
     * @param objList     内容
     * @param messageList 消息
     * @param forwardRecentContact 联系人
     */
    private void forwardMorePersonMessage(final List<CollectEntity> objList
            , final List<IMMessage> messageList, final ArrayList<TeamMemberEntity> forwardRecentContact) {
        // Runs the whole fan-out on NimSingleThreadExecutor, one target after another. A group
        // entry is addressed by its team id as a Team session, and any other entry by its
        // contact's worker number as P2P.
        NimSingleThreadExecutor.getInstance().execute(new NimSingleThreadExecutor.NimTask<String>() {
            @Override
            public String runInBackground() {
                String account;
                SessionTypeEnum sessionTypeEnum;
                //开始转发
                for (TeamMemberEntity forwardRecentContact : forwardRecentContact) {
                    if (forwardRecentContact.getTeam() != null) {
                        account = forwardRecentContact.getTeam().getId();
                        sessionTypeEnum = SessionTypeEnum.Team;
                    } else {
                        account = forwardRecentContact.getContactsInfoEntity().getWorkerNo();
                        sessionTypeEnum = SessionTypeEnum.P2P;
                    }
                    forwardSingleMessage(objList, messageList, account, sessionTypeEnum);
                    // When the share carries a leave message, it follows the forwarded content to
                    // the same target as a separate text message.
                    if (!TextUtils.isEmpty(mShareCustom.getOther().getShareLeaveMessage())) {
                        sendLeaveMessage(account, sessionTypeEnum);
                    }
                }
                // The result string carries nothing; onCompleted only clears the ForwardHelper
                // selection once every target has been handled.
                return "";
            }

            @Override
            public void onCompleted(String s) {
                //重置转发
                ForwardHelper.resetForwardDatas();
            }
        });
    }

    private void findView() {

        forwardRecyclerViews = (RecyclerView) findViewById(R.id.mRecyclerView);
        // Horizontal strip of the currently selected targets. Tapping an item there removes it
        // from the selection through MyOnClickListener.
        forwardRecyclerViews.setLayoutManager(new MyLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        forwardAdapter = new ForwardAdapter(this);
        forwardAdapter.setItemClickListener(new MyOnClickListener());
        forwardRecyclerViews.setAdapter(forwardAdapter);

        title_back = (ImageView) findViewById(R.id.title_back);
        title_back.setVisibility(View.GONE);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setText("取消");
        imgMore = (ImageView) findViewById(R.id.img_more);
        titleRight = (TextView) findViewById(R.id.titleRight);
        // titleRight starts hidden and is only made visible by the permissionMore response.
        titleRight.setVisibility(View.GONE);
        titleRight.setText("多选");
        title = (TextView) findViewById(R.id.title);
        layout_create_chat = (RelativeLayout) findViewById(R.id.layout_create_chat);
        seachLayout = (RelativeLayout) findViewById(R.id.seach_layout);
        // The more icon opens DeletePersonActivity for pruning the selection. loadData,
        // loadMoreData and the refresh event only show it once five or more targets are selected.
        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                //删减成员
                Intent intent = new Intent(ForwardRecentContactActivity.this, DeletePersonActivity.class);
                startActivity(intent);
            }
        });
        // With a selection this acts as the done button. Example: after picking two contacts the
        // label is 完成(2) and a tap opens MoreForwardDialog. With nothing selected it flips
        // isSingleSlectState, swaps the label between 多选 and 单选, and shows the create-chat row
        // only in single mode.
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                //多选，单选互相切换
                if(ForwardHelper.getForwardMembers().size()>0){
                    forwardMoreRencentContact();
                }else {
                    isSingleSlectState = !isSingleSlectState;
                    if(isSingleSlectState){
                        layout_create_chat.setVisibility(View.VISIBLE);
                        imgMore.setVisibility(View.GONE);
                    }else {
                        layout_create_chat.setVisibility(View.GONE);
                        imgMore.setVisibility(View.GONE);
                    }
                    titleRight.setText(isSingleSlectState?"多选":"单选");
                    if (mAdapter != null) {
                        // Select type 1 renders rows for single mode and 2 for multi mode, so the
                        // list has to be re-rendered after each toggle.
                        mAdapter.setSelectType(isSingleSlectState?1: 2);
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
        listView = (ListView) findViewById(R.id.lvForwardMessages);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                //单选直接弹出转发框，多选加入已选列表
                if(isSingleSlectState){
                    // Single mode, person row. A contact that is missing from the local
                    // ContactsDao gets a placeholder entity whose name is the contact id and whose
                    // head picture is empty, so the dialog still has something to show.
                    RecentContact rencentContact = (RecentContact) parent.getAdapter().getItem(position);
                    if (rencentContact.getSessionType() == SessionTypeEnum.P2P) {//个人聊天
                        String sContanctNo = rencentContact.getContactId();
                        ContactsInfoEntity tmpEntity = ContactsDao.getInstance().getContactsByNo(sContanctNo);
                        if (tmpEntity == null) {
                            tmpEntity = new ContactsInfoEntity();
                            tmpEntity.setWorkerNo(sContanctNo);
                            tmpEntity.setWorkerName(sContanctNo);
                            tmpEntity.setHeadPic("");
                        }
                        showCollectDialog(tmpEntity);
                    } else if (rencentContact.getSessionType() == SessionTypeEnum.Team) {//群聊
                        // Single mode, group row. The mute flag comes from the extension JSON, or
                        // from extServer when extension is empty. The group type is read from
                        // extension first, then extServer, and defaults to superGroup when neither
                        // has a type key.
                        final Team team = TeamDataCache.getInstance().getTeamById(rencentContact.getContactId());
                        String extesion = team.getExtension();
                        if (TextUtils.isEmpty(extesion)) {
                            extesion = team.getExtServer();
                        }
                        if (!TextUtils.isEmpty(extesion)) {
                            // isMute comes only from whichever string was chosen above, while type
                            // may come from the other one. Example: extension {"isMute":"1"} with
                            // no type and extServer {"type":"group"} give isMute 1 and type group.
                            JSONObject object = JSON.parseObject(extesion);
                            String type = "superGroup";
                            if (!TextUtils.isEmpty(team.getExtension())
                                    && JSON.parseObject(team.getExtension()).getString("type") != null) {
                                type = JSON.parseObject(team.getExtension()).getString("type");
                            } else if (!TextUtils.isEmpty(team.getExtServer())
                                    && JSON.parseObject(team.getExtServer()).getString("type") != null) {
                                type = JSON.parseObject(team.getExtServer()).getString("type");
                            }
                            String isMute = "0";
                            if (object.getString("isMute") != null) {
                                isMute = object.getString("isMute");
                            }
                            // group and superGroup follow identical rules here. When isMute is 1,
                            // only an owner or manager who is not personally muted reaches the
                            // dialog. Otherwise any member who is not personally muted does. Muted
                            // cases get a toast instead.
                            if (type.equals("group")) {
                                if (isMute.equals("1")) {
                                    if (isCreaterOrManager(team)) {
                                        if (isMyMute(team)) {
                                            ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                        } else {
                                            showCollectDialog(team);
                                        }
                                    } else {
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    }
                                } else {
                                    if (isMyMute(team)) {
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    } else {
                                        showCollectDialog(team);
                                    }
                                }
                            } else if (type.equals("superGroup")) {
                                if (isMute.equals("1")) {
                                    if (isCreaterOrManager(team)) {
                                        if (isMyMute(team)) {
                                            ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                        } else {
                                            showCollectDialog(team);
                                        }
                                    } else {
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    }
                                } else {
                                    if (isMyMute(team)) {
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    } else {
                                        showCollectDialog(team);
                                    }
                                }
                            } else {
                                // A type other than group or superGroup opens the dialog without
                                // any mute check.
                                showCollectDialog(team);
                            }
                        } else {
                            // With no extension data at all, only the user's personal mute status
                            // is checked.
                            if (isMyMute(team)) {
                                ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                            } else {
                                showCollectDialog(team);
                            }
                        }
                    }
                }else {
                    // Multi mode applies the same mute rules as single mode, but a permitted row
                    // is toggled in the selection through loadData instead of opening a dialog.
                    final RecentContact rencentContact = (RecentContact) parent.getAdapter().getItem(position);
                    if (rencentContact.getSessionType() == SessionTypeEnum.P2P) {//个人聊天
                        String sContanctNo = rencentContact.getContactId();
                        ContactsInfoEntity tmpEntity = ContactsDao.getInstance().getContactsByNo(sContanctNo);
                        if (tmpEntity == null) {
                            tmpEntity = new ContactsInfoEntity();
                            tmpEntity.setWorkerNo(sContanctNo);
                            tmpEntity.setWorkerName(sContanctNo);
                            tmpEntity.setHeadPic("");
                        }
                        loadData(rencentContact);
                    }else if (rencentContact.getSessionType() == SessionTypeEnum.Team) {//群聊
                        final Team team = TeamDataCache.getInstance().getTeamById(rencentContact.getContactId());
                        String extesion = team.getExtension();
                        if (TextUtils.isEmpty(extesion)) {
                            extesion = team.getExtServer();
                        }
                        if (!TextUtils.isEmpty(extesion)) {
                            JSONObject object = JSON.parseObject(extesion);
                            String type = "superGroup";
                            if (!TextUtils.isEmpty(team.getExtension())
                                    && JSON.parseObject(team.getExtension()).getString("type") != null) {
                                type = JSON.parseObject(team.getExtension()).getString("type");
                            } else if (!TextUtils.isEmpty(team.getExtServer())
                                    && JSON.parseObject(team.getExtServer()).getString("type") != null) {
                                type = JSON.parseObject(team.getExtServer()).getString("type");
                            }
                            String isMute = "0";
                            if (object.getString("isMute") != null) {
                                isMute = object.getString("isMute");
                            }
                            // Both group types are handled in one branch here, since their
                            // outcomes match.
                            if (type.equals("group")||type.equals("superGroup")) {
                                if (isMute.equals("1")) {
                                    if (isCreaterOrManager(team)) {
                                        if (isMyMute(team)) {
                                            ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                        } else {
                                            loadData(rencentContact);
                                        }
                                    } else {
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    }
                                } else {
                                    if (isMyMute(team)) {
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    } else {
                                        loadData(rencentContact);
                                    }
                                }
                            }else{
                                loadData(rencentContact);
                            }
                        } else {
                            if (isMyMute(team)) {
                                ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                            } else {
                                loadData(rencentContact);
                            }
                        }

                    }
                }



            }
        });

        seachLayout = (RelativeLayout) findViewById(R.id.seach_layout);
        // The search bar toggles the popup: a tap while it is showing dismisses it, otherwise a
        // fresh popup is built.
        seachLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!ForwardRecentContactActivity.this.isFinishing()
                        && searchWindow != null && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                    return;
                }
                initPopupWindow();
            }
        });

        title.setText("发送给");
        // The selection is cleared only in multi mode. A result is set only for dynamic shares
        // (8), which report SHARE_RESULT -1 meaning nothing was shared.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // 退出程序前的操作
                if(!isSingleSlectState){
                    //重置转发
                    ForwardHelper.resetForwardDatas();
                }
                if(messageComeFrom==8){
                    Intent origin = new Intent();
                    origin.putExtra("SHARE_RESULT",-1);
                    ForwardRecentContactActivity.this.setResult(RESULT_OK,origin);
                }
                ForwardRecentContactActivity.this.finish();
            }
        });

        // Opens the full contact picker with select type 3 and the same payload fields. The
        // favourites and message lists are only attached when at least one of them is non-null.
        layout_create_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                Intent intent = new Intent(ForwardRecentContactActivity.this, ForwardContactsActiviy.class);
                intent.putExtra("selectType", 3);
                intent.putExtra("msgContent", msgContent);
                intent.putExtra("forwardMessage", forwardMessage);
                intent.putExtra("fromAccount", fromAccount);
                intent.putExtra("mShareCustom", mShareCustom);
                intent.putExtra("messageComeFrom", messageComeFrom);
                if(sendMsg !=null||messageList != null){
                    intent.putExtra("sendMsg",(Serializable)sendMsg);
                    intent.putExtra("messageList",(Serializable)messageList);
                }
                ForwardRecentContactActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * 添加数据
     * @param recentContact
     */
    private void loadData(RecentContact recentContact) {
        // Builds a selection entry from a recent contact. A person is resolved through ContactsDao
        // with the same placeholder fallback, and a group through TeamDataCache.
        TeamMemberEntity entity = new TeamMemberEntity();
        if (recentContact.getSessionType() == SessionTypeEnum.P2P) {//人员
            String sContanctNo = recentContact.getContactId();
            ContactsInfoEntity tmpEntity = ContactsDao.getInstance().getContactsByNo(sContanctNo);
            if (tmpEntity == null) {
                tmpEntity = new ContactsInfoEntity();
                tmpEntity.setWorkerNo(sContanctNo);
                tmpEntity.setWorkerName(sContanctNo);
                tmpEntity.setHeadPic("");
            }
            entity.setContactsInfoEntity(tmpEntity);
        } else if (recentContact.getSessionType() == SessionTypeEnum.Team) {//群
            Team team = TeamDataCache.getInstance().getTeamById(recentContact.getContactId());
            entity.setTeam(team);
        }
        // Tapping a row toggles it: an entry already in ForwardHelper is removed, and a new one is
        // added only while ForwardHelper.isCanSelect allows. Otherwise the limit toast is shown
        // and nothing changes.
        if (ForwardHelper.isContainsContact(entity)) {
            ForwardHelper.RemoveTeamMemberEntitys(entity);
            mAdapter.notifyDataSetChanged();
        } else {
            if (ForwardHelper.isCanSelect()) {
                ForwardHelper.addTeamMemberEntitys(entity);
                mAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showSingletonToast("您最多群发60人（群、讨论组）");
            }
        }
        // The title reflects the count. Example: with four selected, adding one gives 完成(5) and
        // shows the more icon; removing back down to zero resets the label to 单选.
        if (ForwardHelper.getForwardMembers().size() > 0) {
            titleRight.setText("完成("+ ForwardHelper.getForwardMembers().size()+")");
        } else {
            titleRight.setText("单选");
        }
        if (ForwardHelper.getForwardMembers().size() >= 5) {
            imgMore.setVisibility(View.VISIBLE);
        } else {
            imgMore.setVisibility(View.GONE);
        }
        // Both lists are refreshed because selection marks appear in the recent list and in the
        // selected-members strip.
        mAdapter.notifyDataSetChanged();
        forwardAdapter.notifyDataSetChanged();
    }

    /**
     * True when the account equals the team id of any selected group, or the worker number of any
     * selected person. Entries that have neither a team nor contact info are skipped.
     */
    private boolean isForwardTarget(String account) {
        for (TeamMemberEntity member : ForwardHelper.getForwardMembers()) {
            if (member.getTeam() != null) {
                if (account.equals(member.getTeam().getId())) return true;
            } else if (member.getContactsInfoEntity() != null
                    && account.equals(member.getContactsInfoEntity().getWorkerNo())) {
                return true;
            }
        }
        return false;
    }

    //是否被禁言
    public boolean isMyMute(Team team) {
        // Asks the team service for the team's muted members and looks for the current NimUIKit
        // account among them. A null team, a null list or an empty list all count as not muted.
        if (team == null) return false;
        List<TeamMember> list = NIMClient.getService(TeamService.class).queryMutedTeamMembers(team.getId());
        if (list != null && list.size() > 0) {
            for (TeamMember member : list) {
                if (member.getAccount().equals(NimUIKit.getAccount())) {
                    return true;
                }
            }
        }
        return false;
    }

    //是否群主或管理员
    public boolean isCreaterOrManager(Team team) {
        // Looks up the current account's membership in TeamDataCache; only the Owner and Manager
        // member types count. A null team returns false.
        if (team == null) return false;
        TeamMember teamMember = TeamDataCache.getInstance().getTeamMember(team.getId(), NimUIKit.getAccount());
        if (teamMember.getType() == TeamMemberType.Owner || teamMember.getType() == TeamMemberType.Manager) {
            return true;
        }
        return false;
    }

    private void getData() {
        // Queries recent sessions asynchronously. Any code other than 200, or a null list, returns
        // early, which leaves the list empty and mAdapter null.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                if (code != 200 || recents == null) {
                    return;
                }

                // Filtering happens before the adapter is built, so dropped sessions never appear
                // in the list.
                loadedRecents = ForwardRecentContactActivity.this.getqunzhushou(recents);
                mAdapter = new ForwardRecentAdapter(ForwardRecentContactActivity.this, loadedRecents);
                ForwardRecentContactActivity.this.listView.setAdapter(mAdapter);

            }
        });
    }

    private void showDialog(){
        // Post-share dialog for dynamic shares. Both buttons dismiss it, set SHARE_RESULT 1 and
        // finish; the second one also tries to open IndexActivity first.
        myDialog = new MyDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(myDialog!=null &&myDialog.isShowing()){
                    myDialog.dismiss();
                }
                Intent origin = new Intent();
                origin.putExtra("SHARE_RESULT",1);
                ForwardRecentContactActivity.this.setResult(RESULT_OK,origin);
                ForwardRecentContactActivity.this.finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(myDialog!=null &&myDialog.isShowing()){
                    myDialog.dismiss();
                }
                //跳转到首页
                try {
                    // The home screen is looked up by class name at run time. If the class cannot
                    // be found, the error is only logged and the screen still reports success and
                    // finishes.
                    Class<?> clazz = Class.forName("com.belrario.oa.refactoring.activity.IndexActivity");
                    Intent intent = new Intent(ForwardRecentContactActivity.this, clazz);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                Intent origin = new Intent();
                origin.putExtra("SHARE_RESULT",1);
                ForwardRecentContactActivity.this.setResult(RESULT_OK,origin);
                ForwardRecentContactActivity.this.finish();
            }
        }, R.style.MyDialogStyle, 20,mShareCustom.getSourceName());
        // The dialog cannot be cancelled, so the user has to pick one of its two buttons, and each
        // of them sets the result before finishing.
        myDialog.setCancelable(false);
        myDialog.show();
    }

    /**
     * Builds the list of sessions that may receive the forward, in the original order. Sessions
     * that are dropped simply do not appear, except that unusable group sessions are also deleted
     * as described below.
     */
    private List<RecentContact> getqunzhushou(List<RecentContact> recentSessions) {
        List<RecentContact> list = new ArrayList<>();
        for (int i = 0; i < recentSessions.size(); i++) {
            if (recentSessions.get(i).getSessionType() == SessionTypeEnum.Team) {
                // A group session is kept only when the team is cached, the user is still a
                // member, and NewMsgManage does not flag it through isQunzhushou, in which case it
                // is skipped.
                Team team = TeamDataCache.getInstance().getTeamById(recentSessions.get(i).getContactId());
                if (team != null && team.isMyTeam()) {
                    RecentContact recentContact = recentSessions.get(i);
                    if (NewMsgManage.getInstance().isQunzhushou(team.getId()))
                        continue;//过滤群助手
                    list.add(recentContact);
                } else {
                    // A group that is no longer cached or joined has its recent-contact entry
                    // deleted and its local chat history cleared. This is a lasting side effect of
                    // merely opening this screen.
                    NIMClient.getService(MsgService.class).deleteRecentContact(recentSessions.get(i));
                    NIMClient.getService(MsgService.class).clearChattingHistory(recentSessions.get(i).getContactId(), recentSessions.get(i).getSessionType());
                }
            } else {
                // Non-group sessions are dropped when the id equals service000002 or contains
                // servenumber or subscribe. Ids starting with fcwhx are dropped under the cases
                // checked below.
                if (!recentSessions.get(i).getContactId().equals("service000002")
                        && !recentSessions.get(i).getContactId().contains("servenumber")
                        && !recentSessions.get(i).getContactId().contains("subscribe")


                        ) {
                    // Ids starting with fcwhx are dropped for share forwards (7), dynamic shares
                    // (8), and when pingbiType is 9 or 1.
                    if((messageComeFrom== 7||messageComeFrom==8||pingbiType==9)&& recentSessions.get(i).getContactId().startsWith("fcwhx"))
                        continue;
                    if(pingbiType==1&& recentSessions.get(i).getContactId().startsWith("fcwhx"))
                        continue;
                    // With pingbiType 6, ids starting with fcwhx are dropped only when
                    // forwardMessage is a custom message whose attachment JSON has type "7" or
                    // "8".
                    if(pingbiType==6&&forwardMessage!=null&&forwardMessage.getMsgType()==MsgTypeEnum.custom
                            && (JSON.parseObject(forwardMessage.getAttachment().toJson(true)).getString("type").equals("7")||
                            JSON.parseObject(forwardMessage.getAttachment().toJson(true)).getString("type").equals("8"))
                            &&recentSessions.get(i).getContactId().startsWith("fcwhx"))
                        continue;
                    list.add(recentSessions.get(i));
                }
            }
        }
        return list;
    }

    private void initPopupWindow() {
        // The popup is rebuilt from its layout on each opening, and searchName is reset so the
        // search field starts empty.
        View view = getLayoutInflater().inflate(R.layout.popwindow_contact_search, null);
        searchListView = (ListView) view.findViewById(R.id.lv_searchinfo);
        txt_loading = (TextView) view.findViewById(R.id.txt_loading);
        searchName = "";
        searchList.clear();
        searchListView.setDividerHeight(0);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });
        adapter = new AdapterForwardContactSearch(this, searchList);
        searchListView.setAdapter(adapter);

        // Touching the popup's root view closes it and drops the reference, so the next tap on the
        // search bar builds a new one. Returning false lets the touch carry on to the child views.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!ForwardRecentContactActivity.this.isFinishing()) {
                    if (searchWindow != null && searchWindow.isShowing()) {
                        searchWindow.dismiss();
                        searchWindow = null;
                    }
                }
                return false;
            }
        });
        // A tap on a search result follows the mode. In single mode a group result goes through
        // the same mute rules before showCollectDialog(entity), and a person goes straight to
        // showCollectDialogs. In multi mode a permitted result is toggled through loadMoreData.
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                //单选直接弹出转发框，多选加入已选列表
                if(isSingleSlectState){
                    TeamMemberEntity entity = (TeamMemberEntity) adapter.getItem(position);
                    if (entity != null) {
                        if (entity.getTeam() != null) {
                            String teamId = entity.getTeam().getId();
                            // The team is re-read from TeamDataCache by id so the mute checks use
                            // cached extension data rather than whatever the search entity
                            // carries.
                            Team team = TeamDataCache.getInstance().getTeamById(teamId);
                            String extesion = team.getExtension();
                            if (TextUtils.isEmpty(extesion)) {
                                extesion = team.getExtServer();
                            }
                            if (!TextUtils.isEmpty(extesion)) {
                                JSONObject object = JSON.parseObject(extesion);
                                String type = "superGroup";
                                if (!TextUtils.isEmpty(team.getExtension())
                                        && JSON.parseObject(team.getExtension()).getString("type") != null) {
                                    type = JSON.parseObject(team.getExtension()).getString("type");
                                } else if (!TextUtils.isEmpty(team.getExtServer())
                                        && JSON.parseObject(team.getExtServer()).getString("type") != null) {
                                    type = JSON.parseObject(team.getExtServer()).getString("type");
                                }
                                String isMute = "0";
                                if (object.getString("isMute") != null) {
                                    isMute = object.getString("isMute");
                                }
                                if (type.equals("group")) {
                                    if (isMute.equals("1")) {
                                        if (isCreaterOrManager(team)) {
                                            if (isMyMute(team)) {
                                                ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                            } else {
                                                showCollectDialog(entity);
                                            }
                                        } else {
                                            ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                        }
                                    } else {
                                        if (isMyMute(team)) {
                                            ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                        } else {
                                            showCollectDialog(entity);
                                        }
                                    }
                                } else if (type.equals("superGroup")) {
                                    if (isMute.equals("1")) {
                                        if (isCreaterOrManager(team)) {
                                            if (isMyMute(team)) {
                                                ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                            } else {
                                                showCollectDialog(entity);
                                            }
                                        } else {
                                            ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                        }
                                    } else {
                                        if (isMyMute(team)) {
                                            ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                        } else {
                                            showCollectDialog(entity);
                                        }
                                    }
                                } else {
                                    showCollectDialog(entity);
                                }
                            } else {
                                if (isMyMute(team)) {
                                    ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                } else {
                                    showCollectDialog(entity);
                                }
                            }
                        } else {
                           // Person results skip all mute checks and open the P2P send dialog.
                           showCollectDialogs(entity);
                        }
                    }
                }else {
                    TeamMemberEntity entity = (TeamMemberEntity) adapter.getItem(position);
                    if (entity != null) {
                        if (entity.getTeam() != null) {
                            String teamId = entity.getTeam().getId();
                            Team team = TeamDataCache.getInstance().getTeamById(teamId);
                            String extesion = team.getExtension();
                            if (TextUtils.isEmpty(extesion)) {
                                extesion = team.getExtServer();
                            }
                            if (!TextUtils.isEmpty(extesion)) {
                                JSONObject object = JSON.parseObject(extesion);
                                String type = "superGroup";
                                if (!TextUtils.isEmpty(team.getExtension())
                                        && JSON.parseObject(team.getExtension()).getString("type") != null) {
                                    type = JSON.parseObject(team.getExtension()).getString("type");
                                } else if (!TextUtils.isEmpty(team.getExtServer())
                                        && JSON.parseObject(team.getExtServer()).getString("type") != null) {
                                    type = JSON.parseObject(team.getExtServer()).getString("type");
                                }
                                String isMute = "0";
                                if (object.getString("isMute") != null) {
                                    isMute = object.getString("isMute");
                                }
                                // As in the recent list's multi mode, group and superGroup share
                                // one set of mute rules.
                                if (type.equals("group")||type.equals("superGroup")) {
                                    if (isMute.equals("1")) {
                                        if (isCreaterOrManager(team)) {
                                            if (isMyMute(team)) {
                                                ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                            } else {
                                                loadMoreData(position);
                                            }
                                        } else {
                                            ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                        }
                                    } else {
                                        if (isMyMute(team)) {
                                            ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                        } else {
                                            loadMoreData(position);
                                        }

                                    }
                                }else{
                                    loadMoreData(position);
                                }
                            } else {
                                    if (isMyMute(team)) {
                                        ToastUtil.showSingletonToast("禁言中，请解禁后再试!");
                                    } else {
                                        loadMoreData(position);
                                    }
                            }
                        } else {
                            // Person results in multi mode are toggled without any mute check.
                            loadMoreData(position);
                        }
                    }



                }

            }
        });
        // The last argument makes the popup focusable, which the search EditText inside it needs
        // in order to get keyboard input.
        searchWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // The half-transparent background is set so the outside-touch setting above takes effect
        // and the content behind shows dimmed.
        searchWindow.setOutsideTouchable(true);
        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        searchWindow.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.half_transparent)));
        // The popup drops down from the title bar shifted up by the bar's height, so it covers the
        // title area.
        final View titleLayout = this.findViewById(R.id.title_layout);
        // Without a window token the popup cannot be shown yet. In that case the listener waits
        // for the title bar to attach, shows the popup once, and then unregisters itself.
        if (titleLayout.getWindowToken() != null) {
            searchWindow.showAsDropDown(titleLayout, 0, -titleLayout.getHeight());
            searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            // Wait until view that attached to the TopWindow.
            titleLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        searchWindow.showAsDropDown(titleLayout, 0, -titleLayout.getHeight());
                        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
        //Force to show soft input.
        new Handler().postDelayed(new Runnable() {

            // Posting with a zero delay puts the keyboard toggle after the current work in the
            // main queue, so it runs once the popup is on screen.
            @Override
            public void run() {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);

        View pwview = searchWindow.getContentView();
        final EditText searchEdt = (EditText) pwview.findViewById(R.id.edt_contact_search);
        // The keyboard search action with non-blank text stores the trimmed text and closes the
        // popup. The query itself has already been sent by the text watcher, and returning false
        // leaves default handling in place.
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    if (searchEdt.getText().toString().trim().length() > 0) {
                        searchName = searchEdt.getText().toString().trim();
                        if (!ForwardRecentContactActivity.this.isFinishing()) {
                            if (searchWindow != null && searchWindow.isShowing()) {
                                searchWindow.dismiss();
                                searchWindow = null;
                            }
                        }
                    }
                }
                return false;
            }
        });
        TextView btnCancel = (TextView) pwview.findViewById(R.id.btn_cancel);

        final ImageView combox_delete_new = (ImageView) pwview.findViewById(R.id.search_delete);
        ImageView backBtn = (ImageView) pwview.findViewById(R.id.backBtn);
        backBtn.setVisibility(View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!ForwardRecentContactActivity.this.isFinishing()) {
                    if (searchWindow != null && searchWindow.isShowing()) {
                        searchName = "";
                        searchWindow.dismiss();
                        searchWindow = null;
                    }
                }
            }
        });
        // searchName was cleared at the top of this method, so this empties the field, and the
        // cursor is then placed at its end.
        searchEdt.setText(searchName);

        Editable et = searchEdt.getText();
        Selection.setSelection(et, et.length());

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!ForwardRecentContactActivity.this.isFinishing()) {
                    if (searchWindow != null && searchWindow.isShowing()) {
                        searchName = "";
                        searchWindow.dismiss();
                        searchWindow = null;
                    }
                }

            }
        });

        // Every change to a non-empty field sends a new search request, so typing a word fires one
        // request per keystroke. Clearing the field clears the result view through cleaView
        // instead.
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    combox_delete_new.setVisibility(View.VISIBLE);
                } else {
                    combox_delete_new.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    adapter.cleaView();
                } else {
                    searchName = s.toString();
                    seachUserValues();
                }
            }
        });
        // The clear icon empties the field, which makes the text watcher clear the results as
        // well.
        combox_delete_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                searchEdt.setText("");
            }
        });

    }
    private void loadMoreData(int position){

        // Multi-mode toggle for a search result. A group entry gets its team refreshed from
        // TeamDataCache, and a person entry gets its contact re-resolved through ContactsDao with
        // the placeholder fallback.
        TeamMemberEntity entity = (TeamMemberEntity) adapter.getItem(position);
        if (entity != null && entity.getTeam() != null) {
            String teamId = entity.getTeam().getId();
            Team team = TeamDataCache.getInstance().getTeamById(teamId);
            entity.setTeam(team);
        } else {
            String sContanctNo = entity.getContactsInfoEntity().getWorkerNo();
            ContactsInfoEntity tmpEntity = ContactsDao.getInstance().getContactsByNo(sContanctNo);
            if (tmpEntity == null) {
                tmpEntity = new ContactsInfoEntity();
                tmpEntity.setWorkerNo(sContanctNo);
                tmpEntity.setWorkerName(sContanctNo);
                tmpEntity.setHeadPic("");
            }
            entity.setContactsInfoEntity(tmpEntity);
        }
        // Same toggle rules as loadData: remove if already selected, add only while
        // ForwardHelper.isCanSelect allows, otherwise show the limit toast.
        if (ForwardHelper.isContainsContact(entity)) {
            ForwardHelper.RemoveTeamMemberEntitys(entity);
            mAdapter.notifyDataSetChanged();
        } else {
            if (ForwardHelper.isCanSelect()) {
                ForwardHelper.addTeamMemberEntitys(entity);
                mAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showSingletonToast("您最多群发60人（群、讨论组）");
            }
        }
        if (ForwardHelper.getForwardMembers().size() > 0) {
            titleRight.setText("完成("+ ForwardHelper.getForwardMembers().size()+")");
        } else {
            titleRight.setText("单选");
        }
        if (ForwardHelper.getForwardMembers().size() >= 5) {
            imgMore.setVisibility(View.VISIBLE);
        } else {
            imgMore.setVisibility(View.GONE);
        }
        // All three adapters are refreshed, then the popup is closed so the updated recent list
        // and selection strip are visible again.
        adapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        forwardAdapter.notifyDataSetChanged();
        if (!ForwardRecentContactActivity.this.isFinishing()) {
            if (searchWindow != null && searchWindow.isShowing()) {
                searchWindow.dismiss();
                searchWindow = null;
            }
        }
    }
    private void seachUserValues() {
        // Search request: the typed name, the worker id and the device IMEI, asking for page 1
        // with up to 50 rows. It is sent as a JSON msgBody under service code 50014, and the
        // loading label stays visible until a response or error arrives.
        Map<String, String> map = new HashMap<String, String>();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", searchName);
        jsonObject.put("workerId", UserPreferenceUtils.getInstance(ForwardRecentContactActivity.this).getWorkerId());
        jsonObject.put("imei", DeviceUtil.getImeiCode(this));
        jsonObject.put("page", 1);
        jsonObject.put("rows", 50);

        map.put("msgBody", JSON.toJSONString(jsonObject));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        txt_loading.setVisibility(View.VISIBLE);
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50014"
                , ASEComm.ASE_V, map, new OAAseFastJsonCallback(ForwardRecentContactActivity.this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                if (txt_loading != null)
                    txt_loading.setVisibility(View.GONE);
                if (res == null) {
                    ToastUtil.showSingletonToast(ForwardRecentContactActivity.this, ForwardRecentContactActivity.this.getResources().getString(R.string.server_error));
                } else {
                    if (res.isSuccess()) {
                        //成功，把搜索到的员工添加到弹出列表中
                        adapter.setSelectType(isSingleSlectState? 1: 2);
                        JSONObject object = JSON.parseObject(res.getData());
                        String empList = object.getString("empList");
                        // Server hits come from the empList array in the response data and replace
                        // the visible results. Local matches for the same name from
                        // TeamMemberHelper are then appended.
                        List<ContactsInfoEntity> list = JSON.parseArray(empList, ContactsInfoEntity.class);

                        ArrayList<TeamMemberEntity> searchUserList = TeamMemberHelper.getTeamMemberEntityList(list);
                        adapter.updateListView(searchUserList);

                        ArrayList<TeamMemberEntity> searchContactsList = TeamMemberHelper.getTeamMemberEntityList(searchName);
                        adapter.addViw(searchContactsList);

                        // The no-result toast appears only when both the server list and the local
                        // list are empty.
                        if (CommonUtils.isEmpty(searchUserList) && CommonUtils.isEmpty(searchContactsList)) {
                            ToastUtil.showSingletonToast(ForwardRecentContactActivity.this, ForwardRecentContactActivity.this.getResources().getString(R.string.user_not_more_result));
                        }
                    } else {
                        // A failed response shows the server's error message when there is one,
                        // and a generic server error otherwise.
                        if (TextUtils.isEmpty(res.getErrorMsg())) {
                            ToastUtil.showSingletonToast(ForwardRecentContactActivity.this, ForwardRecentContactActivity.this.getString(R.string.server_error));
                        } else {
                            ToastUtil.showSingletonToast(ForwardRecentContactActivity.this, res.getErrorMsg());
                        }
                    }
                }

            }

            @Override
            public void _onError(Throwable e) {
                if (txt_loading != null)
                    txt_loading.setVisibility(View.GONE);
                ToastUtil.showSingletonToast(ForwardRecentContactActivity.this, ForwardRecentContactActivity.this.getResources().getString(R.string.server_error));
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 留言消息
     *
     * @param workNo  工号
     * @param sessionTypeEnum 会话类型
     */
    private void sendLeaveMessage(String workNo, SessionTypeEnum sessionTypeEnum) {
            // Sends the share's leave-message text as a plain text message to the same target and
            // session type, with push content set, and announces it on EventBus like the forwarded
            // content.
            IMMessage imMessage = MessageBuilder.createTextMessage(workNo,
                    sessionTypeEnum, mShareCustom.getOther().getShareLeaveMessage());
            imMessage = PushContentUtil.setPushContent(this,imMessage);
            NIMClient.getService(MsgService.class).sendMessage(imMessage, false);
            IMMessageEvent event = new IMMessageEvent(imMessage, 1);
            EventBus.getDefault().post(event);
    }



    /**
     * EventBus handler by naming convention for Integer events. 1999 closes the screen and then
     * posts 199 so the screen below can close too, while 19999 only closes this one. For dynamic
     * shares both report SHARE_RESULT 1 first.
     */
    public void onEvent(Integer msgPosition) {
        //退出当前activity收藏列表activity
        if (msgPosition == 1999) {
            if(messageComeFrom==8){

                Intent intent = new Intent();
                intent.putExtra("SHARE_RESULT",1);
                setResult(RESULT_OK,intent);
            }

            finish();
            // 退出上级页面
            EventBus.getDefault().post(199);
        }else if(msgPosition == 19999){

            if(messageComeFrom==8){
                Intent intent = new Intent();
                intent.putExtra("SHARE_RESULT",1);
                setResult(RESULT_OK,intent);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if(messageComeFrom==8){
            Intent intent = new Intent();
            intent.putExtra("SHARE_RESULT",-1);
            setResult(RESULT_OK,intent);
        }
        if(!isSingleSlectState){
            //重置转发
            ForwardHelper.resetForwardDatas();
        }
        finish();
    }

    /**
     * 收藏转发点击事件
     */
    class CollectForwardSendListener implements View.OnClickListener {

        /**
         * Target of a single-select send: a worker number for P2P or a team id for groups, paired
         * with its session type.
         */
        private String account;//转发到的对象
        private SessionTypeEnum sessionTypeEnum;

        CollectForwardSendListener(String workerNo, SessionTypeEnum sessionTypeEnum) {
            this.account = workerNo;
            this.sessionTypeEnum = sessionTypeEnum;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (collectForwardDialog != null)
                collectForwardDialog.dismiss();
            // A null or empty account only dismisses the dialog. Otherwise the content is sent
            // first, then the leave message, then the success handling, and finally the scroll
            // events that compare fromAccount with this one target.
            if (account != null && !account.isEmpty()) {
                doCollectForwardMessage(account, sessionTypeEnum);
                if (!TextUtils.isEmpty(mShareCustom.getOther().getShareLeaveMessage())) {
                    sendLeaveMessage(account, sessionTypeEnum);
                }
                if(messageComeFrom==8){
                    showDialog();
                }else{
                    ToastUtil.showSingletonToast("转发成功");
                    finish();
                }
                if (!TextUtils.isEmpty(fromAccount) && fromAccount.equals(account)) {
                    EventBus.getDefault().post("scroll_bottom");
                    EventBus.getDefault().post("edit_finish");
                }else {
                    EventBus.getDefault().post("not_scroll");
                    EventBus.getDefault().post("edit_finish");
                }
            }

        }
    }

    /**
     * 执行转发
     *
     * @param wxid 发给谁的id
     * @param sessionTypeEnum 会话类型
     */
    private void doCollectForwardMessage(String wxid, final SessionTypeEnum sessionTypeEnum) {
        // Single-target counterpart of forwardSingleMessage. It reads the sendMsg and messageList
        // fields directly and runs on the calling thread, which is the dialog's click handler. It
        // builds the favourites first, then the template copies, and sends them in that order.
        List<IMMessage> sendMessages=new ArrayList<>();
        if (sendMsg != null && sendMsg.size() != 0) {
            for (final CollectEntity data : sendMsg) {
                CollectData collectData;
                final String content = data.getoHtml();
                collectData = new CollectData();
                // A non-numeric favourite id throws here, before the send loop, so none of the
                // messages go out.
                collectData.setId(Integer.valueOf(data.getId()));
                collectData.setImgUrl(HtmlGetImage.getImgStr(content));
                collectData.setPushContent(data.getoText());
                collectData.setTitle(data.getTitle());
                IMMessage message = MessageBuilder.createCustomMessage(wxid
                        , sessionTypeEnum, new CollectAttachment(collectData));
                message = PushContentUtil.setPushContent(this,message);
                sendMessages.add(message);
            }
        }
        if(messageList !=null&&messageList.size()!=0){
            for(IMMessage iMessage : messageList){
                IMMessage ussMessage = PushContentUtil.setPushContent(this,iMessage);
                IMMessage imMessage = MessageBuilder.createForwardMessage(ussMessage
                        , wxid, sessionTypeEnum);
                sendMessages.add(imMessage);
            }
        }

        for (IMMessage iMessage : sendMessages) {
            NIMClient.getService(MsgService.class).sendMessage(iMessage, false);
            final IMMessageEvent imMessageEvent = new IMMessageEvent(iMessage, 1);
            EventBus.getDefault().post(imMessageEvent);
        }
    }

    /**
     * 已选成员点击移除
     */
    class MyOnClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int vi) {

            // vi is the tapped index in the selected-members strip; negative indexes are ignored.
            // Removing refreshes both lists and recomputes the title label and the more-icon
            // visibility just as loadData does.
            if (vi >= 0) {
                ForwardHelper.RemoveTeamMemberEntitys(ForwardHelper.getForwardMembers().get(vi));
                forwardAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                if (ForwardHelper.getForwardMembers().size() > 0) {
                    titleRight.setText("完成("+ ForwardHelper.getForwardMembers().size()+")");
                } else {
                    titleRight.setText("单选");
                }

                if (ForwardHelper.getForwardMembers().size() >= 5) {
                    imgMore.setVisibility(View.VISIBLE);
                } else {
                    imgMore.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * 权限限制
     */
    private void permissionMore() {
        // Sends the worker id to service code 50046. Every response path, whether data is true,
        // anything else, a parse failure, an unsuccessful response or a null response, ends with
        // titleRight visible. Only _onError leaves it hidden as findView set it.
        Map<String, String> map = new HashMap<String, String>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("msgBody", JSON.toJSONString(jsonObject));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
       NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50046"
                , ASEComm.ASE_V, map, new OAAseFastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                if (res != null) {
                    if (res.isSuccess()) {
                        try{
                            JSONObject object = JSON.parseObject(res.getData());
                            String data = object.getString("data");
                            if (data != null && data.equals("true")) {
                                titleRight.setVisibility(View.VISIBLE);
                            } else {
                                titleRight.setVisibility(View.VISIBLE);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            titleRight.setVisibility(View.VISIBLE);
                        }
                    } else {
                        titleRight.setVisibility(View.VISIBLE);
                    }
                } else {
                    titleRight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void _onError(Throwable e) {
            }
        });
    }
    /**
     * Main-thread EventBus handler for String events. Only refresh_forwardrecent is acted on: it
     * re-renders both lists and recomputes the title and the more icon from ForwardHelper's
     * current selection.
     */
    public void onEventMainThread(String accont) {
        if (accont.equals("refresh_forwardrecent")) {
            mAdapter.notifyDataSetChanged();
            forwardAdapter.notifyDataSetChanged();
            if (ForwardHelper.getForwardMembers().size() > 0) {
                titleRight.setText("完成("+ ForwardHelper.getForwardMembers().size()+")");
            } else {
                titleRight.setText("单选");
            }
            if (ForwardHelper.getForwardMembers().size() >= 5) {
                imgMore.setVisibility(View.VISIBLE);
            } else {
                imgMore.setVisibility(View.GONE);
            }
        }
    }
    /**
     * P2P send dialog for a person. This overload stores into collectForwardDialog, the dialog the
     * send listener dismisses on confirm.
     */
    private void showCollectDialog(ContactsInfoEntity contact) {
        collectForwardDialog = new ForwardDialog(this
                , new CollectForwardSendListener(contact.getWorkerNo(), SessionTypeEnum.P2P)
                , R.style.MyDialogStyle, contact, msgContent,mShareCustom);
        collectForwardDialog.show();
    }

    /**
     * Group send dialog for a team from the recent list, addressed by team id as a Team session.
     */
    private void showCollectDialog(Team team) {
        forwardDialog = new ForwardDialog(ForwardRecentContactActivity.this
                , new CollectForwardSendListener(team.getId(), SessionTypeEnum.Team)
                , R.style.MyDialogStyle, team, msgContent,mShareCustom);
        forwardDialog.show();
    }

    /**
     * Group send dialog for a search result; the entity must carry a team, because its id is used
     * as the target.
     */
    private void showCollectDialog(TeamMemberEntity entity) {
        forwardDialog = new ForwardDialog(ForwardRecentContactActivity.this
                , new CollectForwardSendListener(entity.getTeam().getId(), SessionTypeEnum.Team)
                , R.style.MyDialogStyle, entity, msgContent,mShareCustom);
        forwardDialog.show();
    }


    /**
     * P2P send dialog for a person found by search, addressed by the entity's worker number.
     */
    private void showCollectDialogs(TeamMemberEntity entity) {
        forwardDialog = new ForwardDialog(ForwardRecentContactActivity.this
                , new CollectForwardSendListener(entity.getContactsInfoEntity().getWorkerNo(), SessionTypeEnum.P2P)
                , R.style.MyDialogStyle, entity, msgContent,mShareCustom);
        forwardDialog.show();
    }
}
