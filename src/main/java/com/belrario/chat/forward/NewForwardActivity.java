/*
 * Lets the user pick chat recipients and forwards a prepared list of IM messages to them. onCreate
 * checks both logins, then runs initView, initData, permissionMore and loadData in that order.
 * initData builds messageList from the intent according to messageComeFrom, and loadData fills the
 * recent-contact list through renyuanxinxi. The recent-list adapter, the search adapter, the
 * horizontal strip of picked recipients and the result screens all read and replace sendUserList,
 * while sendType switches between single (0) and multi (1) selection. Sending goes through a
 * confirm dialog whose callback starts SendMsgServer. When recipients times messages reaches 100,
 * the messages are first folded into one merged-forward message.
 */
package com.belrario.chat.forward;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BasicActivity;
import com.belrario.chat.DemoCache;
import com.belrario.chat.forward.model.ForwarUserBen;
import com.belrario.chat.forward.util.ForwardOnClickListen;
import com.belrario.chat.forward.util.ForwardUtils;
import com.belrario.chat.forward.util.LabelForwardDialog;
import com.belrario.chat.forward.util.MyDialog;
import com.belrario.chat.forward.util.NewForwardDialog;
import com.belrario.chat.forward.util.SeachForwardOnClickListen;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.interfaces.OnItemClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.tool.LoginOut;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.model.ShareOtherBean;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.CreateImageMsgUtil;
import com.netease.nim.uikit.NewMsgManage;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.fragment.SendHouseFragment;
import com.netease.nim.uikit.model.IMMessageEvent;
import com.netease.nim.uikit.model.MergerForward;
import com.netease.nim.uikit.session.extension.ImjzsellAttachment;
import com.netease.nim.uikit.session.extension.MergerForwardAttachment;
import com.netease.nim.uikit.session.extension.ShareAttachment;
import com.netease.nim.uikit.session.extension.SskShareAttachment;
import com.netease.nim.uikit.session.extensiondao.ImjzsellData;
import com.netease.nim.uikit.session.extensiondao.JzxsJsonData;
import com.netease.nim.uikit.session.extensiondao.JzxsShareList;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screen keeps no saved-instance state of its own. Every selection and message field below is
 * rebuilt from the launching intent and from network or cache lookups during onCreate.
 */
public class NewForwardActivity extends BasicActivity implements View.OnClickListener {


    private TextView title, titleRight, tvCancel;
    private RecyclerView recyclerView, forwardRecyclerViews;
    private NewForwardAdapter adapter;
    private SeachNewForwardAdapter seachAdapter;
    private NewSelectForwardAdapter forwardAdapter;
    private List<RecentContact> recentContactList;
    /**
     * Share card built from or filled by the intent. initData makes sure it and its other bean are
     * non-null on the logged-in path, because several send paths read
     * shareCustom.getOther().getOutsideShare() without checking.
     */
    private ShareCustom shareCustom;
    private ShareOtherBean mShareOtherBean;
    /**
     * Messages to forward. They are built in initData according to messageComeFrom, or taken as an
     * intent extra, and loadJzxsData may later replace or insert entries in place before sending.
     */
    private List<IMMessage> messageList;
    /**
     * One-element list holding the merged-forward message built when recipients times messages
     * reaches 100. It is sent instead of messageList.
     */
    private List<IMMessage> hebingmessageList;
    private String images, titles, contents, urls, sourceName, sourceType;
    private String hdqsource;
    private int messageComeFrom;
    private String fromAccount;
    private String msgContent;
    private boolean sendFcw;
    private RelativeLayout seachLayout;
    /**
     * 0 means single choice, where a tap sends at once; 1 means multi choice, where taps toggle
     * entries in sendUserList. onClick flips it and danxuan or duoxuan redraw the UI to match.
     */
    private int sendType;
    //默认最大10，权限加开50
    private int maxSelectCount = 10;
    private MyDialog myDialog;
    private ImageView moreSelect;
    /**
     * Current recipients. onActivityResult, the click listeners and the label path replace this
     * reference rather than editing it, so anything that keeps the old list sees a stale copy
     * until refshView and adapter.refshMap are called again.
     */
    private List<ForwarUserBen> sendUserList = new ArrayList<>();
    private TextView addNewchat;
    private View addViews;
    private EditText seachView;
    /**
     * Read from the intent and forced to 1 when messageComeFrom is 8. getqunzhushou keeps P2P
     * contacts whose id starts with fcwhx only while this is 0.
     */
    private int fcwType;
    private TextView selectLabel;
    private MergerForward mergerForward;
    private String labelName;
    private String labelDetail;
    /**
     * Members of a chosen label passed in by the intent. When non-empty, initData makes them the
     * whole selection and opens the label confirm dialog straight away.
     */
    private List<ForwarUserBen> labelPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_foeward);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        // onDestroy unregisters on both branches below.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A missing worker id only starts the logout flow. Execution still falls through to the
        // chat-account check below.
        if (TextUtils.isEmpty(UserPreferenceUtils.getInstance(this).getWorkerId())) {
            ToastUtil.showSingletonToast("乐办公未登录，请登录后分享！");
            LoginOut.getInstance().logOut(NewForwardActivity.this, 1, "");
        }
        // The full setup runs only with a non-empty chat account. initView must come before
        // initData because initData uses recyclerView, forwardRecyclerViews and
        // linearSecondCircle. initData creates adapter, which permissionMore and the loadData
        // callback then use.
        if (DemoCache.getAccount() != null && !DemoCache.getAccount().equals("")) {
            initView();
            initData();
            permissionMore();
            loadData();
        } else {
            ToastUtil.showSingletonToast("乐聊未登录，请登录后分享！");
            forwardRecyclerViews = (RecyclerView) findViewById(R.id.mRecyclerView);
            tvCancel = (TextView) findViewById(R.id.tv_cancel);
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText("返回");
            titleRight = (TextView) findViewById(R.id.titleRight);
            title = (TextView) findViewById(R.id.title);
            title.setText("发送给");
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    Intent intent = new Intent();
                    intent.putExtra("SHARE_RESULT", -1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            // Auto-close timer. Its callback still calls setResult and finish even if the user has
            // already left by tapping back.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra("SHARE_RESULT", -1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }, 3000);
        }
    }


    private void initView() {
        //返回
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);

        //标题
        title = (TextView) findViewById(R.id.title);
        titleRight = (TextView) findViewById(R.id.titleRight);
        tvCancel.setText("返回");
        title.setText("发送给");
        titleRight.setText("多选");
        titleRight.setOnClickListener(this);
        //recyclerview
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        forwardRecyclerViews = (RecyclerView) findViewById(R.id.mRecyclerView);

        seachLayout = (RelativeLayout) findViewById(R.id.seach_layout);
        moreSelect = (ImageView) findViewById(R.id.img_more);
        moreSelect.setOnClickListener(this);
        addNewchat = (TextView) findViewById(R.id.addNewchat);
        addNewchat.setOnClickListener(this);
        addViews = findViewById(R.id.addViews);
        selectLabel = (TextView) findViewById(R.id.selectLabel);
        selectLabel.setOnClickListener(this);
        // linearSecondCircle is declared further down the class. It is assigned here so that
        // initData can set its visibility.
        linearSecondCircle = (LinearLayout) findViewById(R.id.linear_second_circle);
        linearSecondCircle.setOnClickListener(this);
        seachView = (EditText) findViewById(R.id.seach_text);
        seachView.setOnClickListener(this);
        // Each text change after an edit fires a search request, so typing a query of n characters
        // can issue up to n requests. seachView drops the stale ones.
        seachView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box swaps the recent-contact adapter back in without any request.
                // Clicks in the search list clear the text on purpose for this reason.
                if (TextUtils.isEmpty(seachView.getText().toString())) {
                    recyclerView.setAdapter(adapter);
                } else {
                    seachView(seachView.getText().toString());
                }

            }
        });
    }

    /**
     * Searches people on the server, using operation "50014" with page 1 and up to 50 rows. It
     * then appends locally cached groups whose names contain the same text, and shows both in a
     * fresh SeachNewForwardAdapter that carries over the current selection, cap, mode and message
     * count.
     */
    private void seachView(String name) {

        Map<String, String> bodyParams = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);
        jsonObject.put("workerId", UserPreferenceUtils.getInstance(NewForwardActivity.this).getWorkerId());
        jsonObject.put("imei", DeviceUtil.getImeiCode(NewForwardActivity.this));
        jsonObject.put("page", 1);
        jsonObject.put("rows", 50);
        bodyParams.put("msgBody", JSON.toJSONString(jsonObject));

        String url = IMApi.getHost(NewForwardActivity.this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50014",
                ASEComm.ASE_V, bodyParams, new OAAseFastJsonCallback(this, url, bodyParams) {
                    @Override
                    public void onResponse(HttpRes response) {
                        // Responses come back in any order. Only the one whose query still matches
                        // the box is shown. For example, typing "ab" and then "abc" and receiving
                        // the "ab" result last discards that result.
                        if (!name.equals(seachView.getText().toString())) {
                            return;
                        }
                        if (response == null) {
                            ToastUtil.showSingletonToast(NewForwardActivity.this, getResources().getString(R.string.server_error));
                        } else if (response.isSuccess()) {
                            JSONObject jsonObject1 = JSONObject.parseObject(response.getData());
                            List<ContactsInfoEntity> resL = JSON.parseArray(jsonObject1.getString("empList"), ContactsInfoEntity.class);
                            // Server people come first, then matching normal groups, then matching
                            // super groups, all in one list handed to the search adapter.
                            List<ForwarUserBen> contansList = getContansList(resL);
                            contansList.addAll(getTeamMemberEntityList(name));
                            // The selection is passed as its toString form together with its size.
                            // sendUserList is never null on this path, so the size branch always
                            // uses the real count.
                            seachAdapter = new SeachNewForwardAdapter(NewForwardActivity.this, contansList, sendUserList.toString(), sendUserList == null ? 0 : sendUserList.size());
                            seachAdapter.setForwardOnClick(new MySeachForwardOnClickListen());
                            seachAdapter.initMaxSelect(maxSelectCount);
                            seachAdapter.setShowTyp(sendType);
                            if (messageList != null && messageList.size() > 0) {
                                seachAdapter.setMessageCount(messageList.size());

                            }
                            recyclerView.setAdapter(seachAdapter);
                        } else {
                            if (TextUtils.isEmpty(response.getErrorMsg())) {
                                ToastUtil.showSingletonToast(NewForwardActivity.this, getString(R.string.server_error));
                            } else {
                                ToastUtil.showSingletonToast(NewForwardActivity.this, response.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.showSingletonToast(NewForwardActivity.this, getResources().getString(R.string.server_error));
                    }
                });

    }

    /**
     * 获取team数据
     */
    private List<ForwarUserBen> getTeamMemberEntityList(String name) {

        List<ForwarUserBen> forwardUserObject = new ArrayList<ForwarUserBen>();
        List<Team> recentContactList=TeamDataCache.getInstance().getAllTeams();
        List<RecentContact> queryList = new ArrayList<>();
        for (Team teamList : recentContactList) {
            if (teamList.getName() != null && teamList.getName().contains(name)) {
                ForwarUserBen forwarUserBen = getForwarUserBen(teamList);
                forwardUserObject.add(forwarUserBen);
            }
        }
        List<SuperTeam> recentSuperContactList=SuperTeamDataCache.getInstance().getAllTeams();
        for (SuperTeam teamList : recentSuperContactList) {
            if (teamList.getName() != null && teamList.getName().contains(name)) {
                ForwarUserBen forwarUserBen = getForwarUserBen(teamList);
                forwardUserObject.add(forwarUserBen);
            }
        }
        return forwardUserObject;
    }
    /**
     * 获取普通team数据
     */
    private List<ForwarUserBen> getSuperTeamMemberEntityList(String name) {

        List<ForwarUserBen> forwardUserObject = new ArrayList<ForwarUserBen>();
        List<Team> recentContactList=TeamDataCache.getInstance().getAllTeams();
        List<RecentContact> queryList = new ArrayList<>();
        for (Team teamList : recentContactList) {
            if (teamList.getName() != null && teamList.getName().contains(name)) {
                ForwarUserBen forwarUserBen = getForwarUserBen(teamList);
                forwardUserObject.add(forwarUserBen);
            }
        }
        return forwardUserObject;
    }

    /**
     * Returns an empty, mutable list for null or empty input, so the caller can addAll team
     * matches onto it without a null check.
     */
    private List<ForwarUserBen> getContansList(List<ContactsInfoEntity> infoEntityList) {
        List<ForwarUserBen> forwardUserObject = new ArrayList<>();
        if (infoEntityList == null || infoEntityList.size() == 0) {
            return forwardUserObject;
        }
        for (ContactsInfoEntity infoEntity : infoEntityList) {
            ForwarUserBen forwarUserBen = getForwarUserBen(infoEntity);
            forwardUserObject.add(forwarUserBen);
        }
        return forwardUserObject;
    }

    /**
     * Groups carry no department, so an empty string fills that slot. The session type records
     * whether the id belongs to a normal team or a super team.
     */
    private ForwarUserBen getForwarUserBen(Team teamList) {
        return new ForwarUserBen(teamList.getId(), teamList.getIcon(), SessionTypeEnum.Team, teamList.getName(), "");
    }
    private ForwarUserBen getForwarUserBen(SuperTeam teamList) {
        return new ForwarUserBen(teamList.getId(), teamList.getIcon(), SessionTypeEnum.SUPER_TEAM, teamList.getName(), "");
    }

    /**
     * For people the worker number serves as the recipient account id, and the department name
     * fills the subtitle slot.
     */
    private ForwarUserBen getForwarUserBen(ContactsInfoEntity contactsInfoEntity) {
        return new ForwarUserBen(contactsInfoEntity.getWorkerNo(), contactsInfoEntity.getHeadPic(), SessionTypeEnum.P2P, contactsInfoEntity.getWorkerName(), contactsInfoEntity.getDeptName());
    }

    /**
     * Turns a recent session into a recipient. For P2P it tries the local contacts table first and
     * falls back to the IM SDK user info, taking the department from NimUserInfoCache. For teams
     * it reads the matching team cache. When no source has data, the name and avatar stay empty or
     * null.
     */
    private ForwarUserBen getForwarUserBen(RecentContact recent) {
        String contactId = recent.getContactId();
        String headPic = "";
        String contactName = "";
        String deptName = "";
        if (recent.getSessionType() == SessionTypeEnum.P2P) {


            // A local row without a worker name counts as missing, so a stale entry still falls
            // through to the SDK lookup.
            ContactsInfoEntity infoEntity = ContactsDao.getInstance().getContactsByNo(contactId);
            if (infoEntity == null || TextUtils.isEmpty(infoEntity.getWorkerName())) {
                infoEntity = new ContactsInfoEntity();
                UserService userService = NIMClient.getService(UserService.class);
                NimUserInfo userInfo = userService.getUserInfo(contactId);
                if (userInfo != null) {
                    infoEntity.setHeadPic(userInfo.getAvatar());
                    infoEntity.setWorkerName(userInfo.getName());
                    infoEntity.setDeptName(NimUserInfoCache.getInstance().getDeptName(contactId, userInfo.getSignature()));
                }
            }
            headPic = infoEntity == null ? "" : infoEntity.getHeadPic();
            contactName = infoEntity == null ? contactId : infoEntity.getWorkerName();
            deptName = infoEntity == null ? "" : infoEntity.getDeptName();
        } else if (recent.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
            SuperTeam team = SuperTeamDataCache.getInstance().getTeamById(recent.getContactId());
            if (team != null) {
                headPic = team.getIcon();
                contactName = team.getName();
            }
        } else {
            Team team = TeamDataCache.getInstance().getTeamById(recent.getContactId());
            if (team != null) {
                headPic = team.getIcon();

                contactName = team.getName();
            }
        }
        // The id always comes from the recent session itself, even when no name could be resolved,
        // so the entry can still be matched and sent to.
        return new ForwarUserBen(recent.getContactId(), headPic, recent.getSessionType(), contactName, deptName);
    }

    /**
     * Reads every intent extra, builds messageList, sets up both recycler views and adapter, and
     * may open the label dialog at once. Any failure while reading extras is logged and swallowed,
     * and the view setup after the try still runs with whatever was set.
     */
    private void initData() {
        labelPerson = (List<ForwarUserBen>) getIntent().getSerializableExtra("labelPerson");
        try {
            if (getIntent().getStringExtra("hdqsource") != null) {
                hdqsource = getIntent().getStringExtra("hdqsource");
            }
            //消息类型
            messageComeFrom = getIntent().getIntExtra("messageComeFrom", 0);
            sendFcw = getIntent().getBooleanExtra("sendFcw", false);
            //文字内容
            msgContent = getIntent().getStringExtra("msgContent");
            //来源Account
            if (getIntent().getStringExtra("fromAccount") != null) {
                fromAccount = getIntent().getStringExtra("fromAccount");

            }
            fcwType = getIntent().getIntExtra("fcwType", 0);
            if (messageComeFrom == 8) {
                fcwType = 1;
            }
            // shareCustom is replaced, or has its other bean filled in, so later getOther() calls
            // always find an object. mShareOtherBean is set only when this method creates the
            // bean.
            if (getIntent().getSerializableExtra("mShareCustom") != null) {
                shareCustom = (ShareCustom) getIntent().getSerializableExtra("mShareCustom");
                if (shareCustom.getOther() == null) {
                    mShareOtherBean = new ShareOtherBean();
                    shareCustom.setOther(mShareOtherBean);
                }
            }
            if (shareCustom == null) {
                shareCustom = new ShareCustom();
                mShareOtherBean = new ShareOtherBean();
                shareCustom.setOther(mShareOtherBean);
            }


            if (getIntent().getSerializableExtra("mergerForward") != null) {
                mergerForward = (MergerForward) getIntent().getSerializableExtra("mergerForward");
            }
            if (mergerForward == null) {

                mergerForward = new MergerForward();
            }

            // For case 7, an empty title means the share is a picture, sent as an image message
            // built from the file path in getImage. Otherwise it becomes a ShareAttachment card.
            if (messageComeFrom == 7) {

                /**
                 * 判断是推送图片，还是连接
                 */
                if (TextUtils.isEmpty(shareCustom.getTitle())) {
                    File file = new File(shareCustom.getImage());
                    IMMessage message = null;
                    // The message is addressed to the user's own worker number. Actual recipients
                    // travel separately in sendUserList when the send service starts.
                    message = CreateImageMsgUtil.getInstance().getMessahe(UserPreferenceUtils.getInstance(this).getWorkerNo(), SessionTypeEnum.P2P, file, file.getName());
                    IMMessage messageNew = PushContentUtil.setPushContent(NewForwardActivity.this, message);
                    messageList = new ArrayList<>();
                    messageList.add(messageNew);

                } else {

                    IMMessage message = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(this).getWorkerNo(), SessionTypeEnum.P2P, new ShareAttachment(shareCustom));
                    // A non-empty outside-share value is kept in the message's local extension
                    // under "outSideMessage", so it stays on this device's copy.
                    if (!TextUtils.isEmpty(shareCustom.getOther().getOutsideShare())) {
                        Map<String, Object> remoteExtension = new HashMap<>();
                        remoteExtension.put("outSideMessage", shareCustom.getOther().getOutsideShare());
                        message.setLocalExtension(remoteExtension);

                    }

                    IMMessage messageNew = PushContentUtil.setPushContent(NewForwardActivity.this, message);
                    messageList = new ArrayList<>();
                    messageList.add(messageNew);
                }
            }
            else if (messageComeFrom == 8) {
                //标题
                if (getIntent().getStringExtra("title") != null) {
                    titles = getIntent().getStringExtra("title");
                    shareCustom.setTitle(titles);
                }
                //内容
                if (getIntent().getStringExtra("content") != null) {
                    contents = getIntent().getStringExtra("content");
                    shareCustom.setContent(contents);
                }
                //地址
                if (getIntent().getStringExtra("url") != null) {
                    urls = getIntent().getStringExtra("url");
                    shareCustom.setUrl(urls);
                }
                if (getIntent().getStringExtra("image") != null) {
                    //图片
                    images = getIntent().getStringExtra("image");
                    shareCustom.setImage(images);
                }
                if (getIntent().getStringExtra("sourceName") != null) {
                    //来源名称
                    sourceName = getIntent().getStringExtra("sourceName");
                    shareCustom.setSourceName(sourceName);
                }
                if (getIntent().getStringExtra("sourceType") != null) {
                    //来源类型
                    sourceType = getIntent().getStringExtra("sourceType");
                    shareCustom.setSourceType(sourceType);
                }
                IMMessage message = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(this).getWorkerNo(), SessionTypeEnum.P2P, new SskShareAttachment(shareCustom));
                IMMessage messageNew = PushContentUtil.setPushContent(NewForwardActivity.this, message);
                //存入Message
                messageList = new ArrayList<>();
                messageList.add(messageNew);


            }
            //合并转发
            else if (messageComeFrom == 30) {
                // The merged-forward payload comes from the mergerForward extra. When that extra
                // is absent, an empty MergerForward built above is used instead.
                IMMessage message = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(this).getWorkerNo(), SessionTypeEnum.P2P, new MergerForwardAttachment(mergerForward));
                IMMessage messageNew = PushContentUtil.setPushContent(NewForwardActivity.this, message);
                //存入Message
                messageList = new ArrayList<>();
                messageList.add(messageNew);
            } else if (messageComeFrom == 31) {
                // For case 31, expandContent holds a JSON array of share cards, and each entry
                // becomes its own message in array order. With empty expandContent messageList
                // stays null, and the later size checks treat that as zero messages.
                if (shareCustom != null && !TextUtils.isEmpty(shareCustom.getExpandContent())) {
                    List<ShareCustom> shareCustomList = JSON.parseArray(shareCustom.getExpandContent(), ShareCustom.class);
                    //存入Message
                    messageList = new ArrayList<>();
                    // The loop variable shadows the field, so each entry uses its own other bean.
                    // An entry whose other bean is null throws, and the outer catch keeps only the
                    // messages built so far.
                    for (ShareCustom shareCustom : shareCustomList) {
                        IMMessage message = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(this).getWorkerNo(), SessionTypeEnum.P2P, new ShareAttachment(shareCustom));
                        if (!TextUtils.isEmpty(shareCustom.getOther().getOutsideShare())) {
                            Map<String, Object> remoteExtension = new HashMap<>();
                            remoteExtension.put("outSideMessage", shareCustom.getOther().getOutsideShare());
                            message.setLocalExtension(remoteExtension);

                        }
                        IMMessage messageNew = PushContentUtil.setPushContent(NewForwardActivity.this, message);
                        messageList.add(messageNew);
                    }
                }


            } else {
                try {
                    messageList = (List<IMMessage>) getIntent().getSerializableExtra("messageList");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // The picked-recipient strip scrolls sideways. refshView later sets its width from the
        // number of items.
        forwardRecyclerViews.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        //设置item动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts empty. renyuanxinxi fills it once the recent contacts and the duty
        // type are known.
        adapter = new NewForwardAdapter(this, null);
        recyclerView.setAdapter(adapter);

        adapter.initMaxSelect(maxSelectCount);
        adapter.setShowTyp(0);
        if (messageList != null && messageList.size() > 0) {

            // The adapter gets the message count only when there is at least one message. With a
            // null or empty list it keeps its own default.
            adapter.setMessageCount(messageList.size());
        }
        adapter.setForwardOnClick(new MyForwardOnClickListen());
        // Label path. The selection becomes the label members and the confirm dialog opens before
        // any recent contacts load, so the user can send without touching the list.
        if (labelPerson != null && labelPerson.size() > 0) {
            msgContent = getIntent().getStringExtra("msgContent");
            if (shareCustom == null) {
                shareCustom = new ShareCustom();
                mShareOtherBean = new ShareOtherBean();
                shareCustom.setOther(mShareOtherBean);
            }

            labelName = getIntent().getStringExtra("labelName");
            labelDetail = getIntent().getStringExtra("labelDetail");
            sendUserList = labelPerson;
            labelSendMessageDialog();
        }
        // The second-circle entry shows only for exactly one message with hdqsource "1". That
        // message must be plain text, or a custom message whose attachment JSON has type "multi"
        // and whose first entry in "msgs" is not of type "file". A text message shows the entry; a
        // multi whose first item is a file hides it.
        if (messageList != null && messageList.size() == 1 && !TextUtils.isEmpty(hdqsource) && hdqsource.equals("1")) {
            // 仅文本或非文件类的合并消息可发到互动圈
            if (messageList.get(0).getMsgType() == MsgTypeEnum.text ||
                    (messageList.get(0).getMsgType() == MsgTypeEnum.custom
                            && JSON.parseObject(messageList.get(0).getAttachment().toJson(true)).getString("type").equals("multi")
                            && !((JSONObject) JSON.parseObject(messageList.get(0).getAttachment().toJson(true)).getJSONArray("msgs")
                            .get(0)).getString("type").equals("file")
                    )
            ) {
                linearSecondCircle.setVisibility(View.VISIBLE);
            } else {
                linearSecondCircle.setVisibility(View.GONE);
            }

        } else {
            linearSecondCircle.setVisibility(View.GONE);
        }
    }

    /**
     * Orders recent contacts in three bands: ids starting with fcwhx first, then pinned sessions,
     * then the rest. Each band is sorted newest first. For example, pinned at time 10, plain at 50
     * and fcwhx at 5 come out as fcwhx, pinned, plain.
     */
    private Comparator<RecentContact> comp = new Comparator<RecentContact>() {

        @Override
        public int compare(RecentContact lhs, RecentContact rhs) {

            if (lhs.getContactId().startsWith("fcwhx") && !rhs.getContactId().startsWith("fcwhx")) {
                return -1;
            } else if (!lhs.getContactId().startsWith("fcwhx") && rhs.getContactId().startsWith("fcwhx")) {
                return 1;
            } else if (lhs.getContactId().startsWith("fcwhx") && rhs.getContactId().startsWith("fcwhx")) {
                // The long difference is reduced to its sign rather than cast to int, so large
                // time gaps cannot overflow. A positive gap means lhs is newer and gets -1, which
                // places it earlier.
                long lt = lhs.getTime() - rhs.getTime();
                int i = 0;
                if (lt == 0) {
                    i = 0;
                } else {
                    i = lt > 0 ? -1 : 1;
                }
                return i;
            }


            boolean isTopLhs = NewMsgManage.getInstance().isTop(lhs.getContactId());
            boolean isTopRhs = NewMsgManage.getInstance().isTop(rhs.getContactId());
            if (isTopLhs && !isTopRhs) {
                return -1;
            } else if (!isTopLhs && isTopRhs) {
                return 1;
            } else if (isTopLhs && isTopRhs) {
                long lt = lhs.getTime() - rhs.getTime();
                int i = 0;
                if (lt == 0) {
                    i = 0;
                } else {
                    i = lt > 0 ? -1 : 1;
                }
                return i;
            } else {
                long lt = lhs.getTime() - rhs.getTime();
                int i = 0;
                if (lt == 0) {
                    i = 0;
                } else {
                    // 按时间降序
                    i = lt > 0 ? -1 : 1;
                }
                return i;
            }
        }
    };

    private void loadData() {
        // Only code 200 with a non-null list goes on. On failure the list stays empty with no
        // message to the user.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable throwable) {
                if (code != 200 || recents == null) {
                    return;
                }
                renyuanxinxi(recents);

            }
        });
    }

    /**
     * Redraws the picked-recipient strip and the title button from sendUserList. The strip adapter
     * is created once and later refreshed through addItems with the current list reference.
     */
    private void refshView() {
        if (forwardAdapter == null) {
            forwardAdapter = new NewSelectForwardAdapter(this, sendUserList);
            forwardAdapter.setItemClickListener(new TopListOnclick());
            forwardRecyclerViews.setAdapter(forwardAdapter);
        } else {
            forwardAdapter.addItems(sendUserList);

        }
        int selectSize = sendUserList == null ? 0 : sendUserList.size();
        // Any selection turns the right button into a red "完成(n)" send button and drops the search
        // icon. An empty selection shows "单选" with the icon back and 5 dp padding.
        if (selectSize > 0) {

            titleRight.setText("完成(" + selectSize + ")");
            titleRight.setTextColor(Color.parseColor("#E03236"));
            seachView.setCompoundDrawables(null, null, null, null);
        } else {
            titleRight.setText("单选");
            titleRight.setTextColor(Color.parseColor("#FF000000"));
            Drawable draw = getResources().getDrawable(R.mipmap.basic_search_icon);
            draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
            seachView.setCompoundDrawables(draw, null, null, null);
            seachView.setCompoundDrawablePadding(DensityUtil.dip2px(5));
        }
        // Each strip item takes 46 dp up to five items, and above that the width is capped at 230
        // dp, which equals 5 × 46. For example, 3 picks give 138 dp and 7 picks stay at 230 dp.
        ViewGroup.LayoutParams layoutParams = forwardRecyclerViews.getLayoutParams();
        int count = forwardAdapter.getItemCount();
        if (count > 5) {
            layoutParams.width = DensityUtil.dip2px(mContext, 230);
        } else {
            layoutParams.width = DensityUtil.dip2px(mContext, count * 46);
        }
        forwardRecyclerViews.setLayoutParams(layoutParams);

    }


    /**
     * Removes only the first recipient whose worker number equals the session's contact id, then
     * stops. Nothing happens on an empty or null selection.
     */
    private void removeSelect(RecentContact recent) {
        synchronized (NewForwardActivity.this) {

            if (sendUserList == null || sendUserList.size() == 0) {
                return;
            }
            int size = sendUserList.size();
            for (int i = 0; i < size; i++) {
                if (sendUserList.get(i).getWorkerNo().equals(recent.getContactId())) {
                    sendUserList.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Builds the request body {"empNumber": workerId}. The "" + concatenation turns a null worker
     * id into the text "null" rather than dropping the key.
     */
    private String getMsgBodys() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("empNumber", "" + UserPreferenceUtils.getInstance(this).getWorkerId());
        return JSON.toJSONString(params);
    }

    /**
     * 按职务类型筛选最近联系人并展示
     */
    private void renyuanxinxi(final List<RecentContact> recents) {
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("msgBody", "" + getMsgBodys());
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.CLOUD_OA.getValue(), "40004",
                ASEComm.ASE_V, bodyParams, new OAAseFastJsonCallback(this, url, bodyParams) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(response.getData());
                                String data = jsonObject.getString("data");
                                JSONObject jObject = JSON.parseObject(data);
                                // A response without dutyType unboxes null and throws. The catch
                                // below turns that into the fallback filter.
                                if (jObject != null && jObject.getInteger("dutyType") == 2) {
                                    recentContactList = getqunzhushou(recents);
                                    sortRecentContacts(recentContactList);
                                    adapter.addItems(recentContactList, true);
                                } else {
                                    recentContactList = getyiXiaoGuanli(recents);
                                    sortRecentContacts(recentContactList);
                                    adapter.addItems(recentContactList, true);


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                recentContactList = getyiXiaoGuanli(recents);
                                sortRecentContacts(recentContactList);
                                adapter.addItems(recentContactList, true);
                            }


                        } else {
                            recentContactList = getyiXiaoGuanli(recents);
                            sortRecentContacts(recentContactList);
                            adapter.addItems(recentContactList, true);
                        }


                    }

                    @Override
                    public void _onError(Throwable e) {
                        recentContactList = getyiXiaoGuanli(recents);
                        sortRecentContacts(recentContactList);
                        adapter.addItems(recentContactList, true);
                    }
                });
    }

    /**
     * Sorts in place. Null and empty lists are left untouched, so callers need no guard.
     */
    private void sortRecentContacts(List<RecentContact> list) {
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);
    }

    /**
     * 根据需要处理数据
     */
    private List<RecentContact> getyiXiaoGuanli(List<RecentContact> recentContactList1) {

        List<RecentContact> recentContacts = new ArrayList<RecentContact>();
        List<RecentContact> top = new ArrayList<RecentContact>();
        for (int i = 0; i < recentContactList1.size(); i++) {
            String account = recentContactList1.get(i).getContactId();
            SessionTypeEnum sessionTypeList = recentContactList1.get(i).getSessionType();

            if (NewMsgManage.getInstance().isTop(account)) {
                top.add(recentContactList1.get(i));
                continue;
            }

            if (sessionTypeList == SessionTypeEnum.Team) {
                Team team = TeamDataCache.getInstance().getTeamById(account);
                if (team != null && team.isMyTeam()) {
                    RecentContact recentContact = recentContactList1.get(i);
                    if (!NewMsgManage.getInstance().isQunzhushou(team.getId())) {
                        recentContacts.add(recentContact);
                    }
                }

            } else if (sessionTypeList == SessionTypeEnum.SUPER_TEAM) {
                SuperTeam team = SuperTeamDataCache.getInstance().getTeamById(account);
                if (team != null && team.isMyTeam()) {
                    RecentContact recentContact = recentContactList1.get(i);
                    if (!NewMsgManage.getInstance().isQunzhushou(team.getId())) {
                        recentContacts.add(recentContact);
                    }
                }

            } else {
                if (account.equals("service000002") || account.contains("servenumber") || account.contains("subscribe")) {


                } else {
                    // fcwhx contacts go to the top list even when fcwType is 1, so this filter
                    // never removes them.
                    if (account.startsWith("fcwhx")) {
                        top.add(recentContactList1.get(i));
                    } else {
                        // For example, with fcwType 0 a plain P2P contact is kept. With fcwType 1
                        // it is kept as well, since fcwhx ids never reach this line.
                        if (fcwType == 0 || (fcwType == 1 && !account.startsWith("fcwhx"))) {
                            recentContacts.add(recentContactList1.get(i));
                        }
                    }


                }
            }
        }
        // The top entries are prepended in the order they were met. sortRecentContacts then
        // reorders the whole list with comp anyway.
        recentContacts.addAll(0, top);
        return recentContacts;
    }

    /**
     * 筛选最近联系人（不做置顶处理）
     */
    private List<RecentContact> getqunzhushou(List<RecentContact> recentContactList1) {

        List<RecentContact> recentContacts = new ArrayList<RecentContact>();
        for (int i = 0; i < recentContactList1.size(); i++) {
            String account = recentContactList1.get(i).getContactId();
            SessionTypeEnum sessionTypeList = recentContactList1.get(i).getSessionType();

            if (sessionTypeList == SessionTypeEnum.Team) {
                Team team = TeamDataCache.getInstance().getTeamById(account);
                if (team != null && team.isMyTeam()) {
                    RecentContact recentContact = recentContactList1.get(i);
                    if (!NewMsgManage.getInstance().isQunzhushou(team.getId())) {
                        recentContacts.add(recentContact);
                    }
                }

            } else if (sessionTypeList == SessionTypeEnum.SUPER_TEAM) {
                SuperTeam team = SuperTeamDataCache.getInstance().getTeamById(account);
                if (team != null && team.isMyTeam()) {
                    RecentContact recentContact = recentContactList1.get(i);
                    if (!NewMsgManage.getInstance().isQunzhushou(team.getId())) {
                        recentContacts.add(recentContact);
                    }
                }

            } else {
                if (account.equals("service000002") || account.contains("servenumber") || account.contains("subscribe")) {


                } else {
                    if (fcwType == 0 || (fcwType == 1 && !account.startsWith("fcwhx"))) {
                        recentContacts.add(recentContactList1.get(i));
                    }

                }
            }
        }
        return recentContacts;
    }

    /**
     * State for the merged-forward path, filled by versendMessage and labelSendMessageDialog and
     * read when the confirm dialog is built. isHebing picks which dialog listener
     * sendMessageDialog uses.
     */
    private boolean isHebing = false;
    private int hebingFcwType;
    private int hebingmessageComeFrom;
    private String hebingMsgCount;
    private MergerForward hebingmergerForward;

    /**
     * Decides between forwarding each message and folding them all into one merged message. The
     * product of recipients and messages is compared with 100. For example, 12 recipients × 8
     * messages = 96 go out one by one, while 10 × 10 = 100 are merged.
     */
    private void versendMessage(int sendSize) {
        int messageCount = messageList == null ? 0 : messageList.size();
        if ((sendSize * messageCount) < 100) {
            isHebing = false;
            sendMessageDialog();
        } else {
            isHebing = true;
            ToastUtil.showSingletonToast("合并转发");
            ForwardUtils forwardUtils = new ForwardUtils();
            // ForwardUtils.newforward builds the merged payload from the current messageList. Its
            // title, prefixed with "[合并转发]", becomes the text shown in the confirm dialog.
            MergerForward mergerForward = forwardUtils.newforward(NewForwardActivity.this, messageList);

            hebingMsgCount = "[合并转发]" + mergerForward.getTitle();
            hebingFcwType = 1;
            hebingmessageComeFrom = 30;
            hebingmergerForward = mergerForward;
            // The merged message is addressed to the user's own worker number, like the other
            // prepared messages, and is sent to sendUserList later.
            IMMessage message = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(this).getWorkerNo(), SessionTypeEnum.P2P, new MergerForwardAttachment(hebingmergerForward));
            IMMessage messageNew = PushContentUtil.setPushContent(NewForwardActivity.this, message);
            hebingmessageList = new ArrayList<>();
            hebingmessageList.add(messageNew);
            sendMessageDialog();

        }
    }
    /**
     * Label version of versendMessage with the same limit of 100, but it opens LabelForwardDialog
     * with the label name and detail. It reads messageList.size() with no null check.
     */
    private void labelSendMessageDialog() {
        int selectSize = sendUserList.size();
        int messageCount = messageList.size();
        if ((selectSize * messageCount) < 100) {
            new LabelForwardDialog(this, new LabelSendMessgaeOnClick(), R.style.MyDialogStyle, sendUserList, msgContent, shareCustom, labelName, labelDetail).show();
        } else {
            ToastUtil.showSingletonToast("合并转发");
            ForwardUtils forwardUtils = new ForwardUtils();
            MergerForward mergerForward = forwardUtils.newforward(NewForwardActivity.this, messageList);
            hebingMsgCount = "[合并转发]" + mergerForward.getTitle();
            hebingFcwType = 1;
            hebingmessageComeFrom = 30;
            hebingmergerForward = mergerForward;
            IMMessage message = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(this).getWorkerNo(), SessionTypeEnum.P2P, new MergerForwardAttachment(hebingmergerForward));
            IMMessage messageNew = PushContentUtil.setPushContent(NewForwardActivity.this, message);
            hebingmessageList = new ArrayList<>();
            hebingmessageList.add(messageNew);
            // The label dialog gets the merged list and comeFrom 30 through its listener's
            // constructor, so later changes to the fields do not affect this send.
            new LabelForwardDialog(this, new HebingLabelSendMessgaeOnClick(hebingmessageList, hebingmessageComeFrom), R.style.MyDialogStyle, sendUserList, hebingMsgCount, shareCustom, labelName, labelDetail).show();

        }
    }

    private LinearLayout linearSecondCircle;

    /**
     * Every click is logged to DSAgent first, then dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);

        int id = v.getId();
        if (id == R.id.tv_cancel) {
            //返回
            finish();
        } else if (id == R.id.titleRight) {
            //多选
            int selectSize = sendUserList == null ? 0 : sendUserList.size();
            // In multi mode with at least one pick the right button sends. In every other case it
            // toggles the mode and starts a fresh empty selection, also clearing the
            // merged-forward flag.
            if (selectSize > 0 && sendType == 1) {
                versendMessage(selectSize);

            } else {
                sendType = sendType == 0 ? 1 : 0;
                isHebing = false;
                sendUserList = new ArrayList<>();
                if (sendType == 0) {
                    danxuan();
                } else {
                    duoxuan();
                }
            }
        } else if (id == R.id.img_more) {
            //查看更多
            Intent intent = new Intent(NewForwardActivity.this, NewForwardMoreActivty.class);
            intent.putExtra("selectList", (Serializable) sendUserList);
            startActivityForResult(intent, 3);
        } else if (id == R.id.addNewchat) {
            //发起新聊天
            try {
                // The contacts picker lives in another module and is loaded by class name. If it
                // is absent, the exception is logged and the tap does nothing. It starts without a
                // result, so any send from there runs on its own.
                Class<?> clazz1 = Class.forName("com.belrario.mobileoa.ui.contacts.fragment.ForwardContactsActiviy");
                Intent in = new Intent(NewForwardActivity.this, clazz1);

                in.putExtra("selectType", 3);
                in.putExtra("msgContent", msgContent);
                in.putExtra("fromAccount", fromAccount);
                in.putExtra("mShareCustom", shareCustom);
                in.putExtra("messageComeFrom", messageComeFrom);
                in.putExtra("messageList", (Serializable) messageList);

                startActivity(in);


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.seach_text) {
            // 搜索框点击不做处理
        } else if (id == R.id.selectLabel) {
            //我的标签
            try {
                // The label picker also opens by class name and receives the current cap. A label
                // it returns comes back as a new launch of this screen with labelPerson set.
                Class<?> clazz = Class.forName("com.belrario.mobileoa.ui.contacts.activity.ForwardLabelActivity");
                Intent mintent = new Intent(NewForwardActivity.this, clazz);
                mintent.putExtra("msgContent", msgContent);
                mintent.putExtra("mShareCustom", shareCustom);
                mintent.putExtra("messageList", (Serializable) messageList);
                mintent.putExtra("maxSelectCount", maxSelectCount);
                startActivity(mintent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.linear_second_circle) {
            // Logs an analytics event and then checks on the server whether posting to the circle
            // is allowed. Only on success does it open the post screen with messageList and
            // comeFrom "3" and finish this page; otherwise it toasts the server's message.
            JSONObject clickJson = new JSONObject();
            clickJson.put("workerId", UserPreferenceUtils.getInstance(NewForwardActivity.this).getWorkerId());
            clickJson.put("des", "【发送给】页面二手房互动圈");
            DSAgent.onEvent("A31241472", JSON.toJSONString(clickJson));

            Map<String, String> params = new HashMap<>();
            String addCheckUrl = HostManage.getBaseUrl(NewForwardActivity.this) + "/jjrplus/share/addCheck";
            NetworkTask.getInstance().OkHttpNoteApi(addCheckUrl, params, new FastJsonCallback(NewForwardActivity.this, addCheckUrl, params) {
                @Override
                public void _onError(String errorResult) {
                    ToastUtil.showSingletonToasts("" + errorResult);
                }

                @Override
                public void onResponse(HttpRes response) {
                    if (response.isSuccess()) {
                        try {
                            Class<?> clazz = Class.forName("com.belrario.buildingcircle.ui.activity.PostCircleActivity");
                            Intent rsRecord = new Intent(NewForwardActivity.this, clazz);
                            rsRecord.putExtra("messageList", (Serializable) messageList);
                            rsRecord.putExtra("comeFrom", "3");
                            NewForwardActivity.this.startActivity(rsRecord);
                            NewForwardActivity.this.finish();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showSingletonToasts("" + response.getErrorMsg());

                    }

                }
            });
        }
    }

    /**
     * Restores the single-choice layout: entry rows visible, second-circle visibility rechecked
     * with the same rule as initData, strip hidden and adapter in show type 0. Clearing the search
     * text also restores the recent-contact adapter.
     */
    private void danxuan() {

        seachView.setText("");
        int paddingPx = DensityUtil.dip2px(5);
        seachView.setPadding(paddingPx, 0, 0, 0);
        seachView.setBackgroundResource(R.drawable.input_bg);
        addNewchat.setVisibility(View.VISIBLE);
        addViews.setVisibility(View.VISIBLE);
        selectLabel.setVisibility(View.VISIBLE);
        if (messageList != null && messageList.size() == 1 && !TextUtils.isEmpty(hdqsource) && hdqsource.equals("1")) {
            // 仅文本或非文件类的合并消息可发到互动圈
            if (messageList.get(0).getMsgType() == MsgTypeEnum.text ||
                    (messageList.get(0).getMsgType() == MsgTypeEnum.custom
                            && JSON.parseObject(messageList.get(0).getAttachment().toJson(true)).getString("type").equals("multi")
                            && !((JSONObject) JSON.parseObject(messageList.get(0).getAttachment().toJson(true)).getJSONArray("msgs")
                            .get(0)).getString("type").equals("file")
                    )
            ) {
                linearSecondCircle.setVisibility(View.VISIBLE);
            } else {
                linearSecondCircle.setVisibility(View.GONE);
            }

        } else {
            linearSecondCircle.setVisibility(View.GONE);
        }
        forwardRecyclerViews.setVisibility(View.GONE);
        titleRight.setText("多选");
        titleRight.setTextColor(Color.parseColor("#FF000000"));
        if (adapter != null) {
            adapter.setShowTyp(0);
        }
    }

    /**
     * Multi-choice layout. It hides the new-chat, label and second-circle rows, shows the
     * recipient strip and switches the adapter to show type 1 so rows take checkboxes.
     */
    private void duoxuan() {

        seachView.setText("");
        titleRight.setText("单选");
        titleRight.setTextColor(Color.parseColor("#FF000000"));
        seachView.setPadding(0, 0, 0, 0);
        seachView.setBackgroundResource(R.color.transparent);
        addNewchat.setVisibility(View.GONE);
        addViews.setVisibility(View.GONE);
        selectLabel.setVisibility(View.GONE);
        linearSecondCircle.setVisibility(View.GONE);
        forwardRecyclerViews.setVisibility(View.VISIBLE);
        if (adapter != null) {
            adapter.setShowTyp(1);
        }
    }

    /**
     * 发送
     */
    private void sendMessageDialog() {
        // isHebing is set in versendMessage and cleared on a mode switch; other callers see the
        // value it last left.
        if (isHebing) {
            // The merged listener is built with the current merged list and comeFrom. The dialog
            // shows hebingMsgCount in place of msgContent.
            new NewForwardDialog(this, new HebingSendMessgaeOnClick(hebingmessageList, hebingmessageComeFrom), R.style.MyDialogStyle, sendUserList, hebingMsgCount, shareCustom).show();
        } else {
            new NewForwardDialog(this, new SendMessgaeOnClick(), R.style.MyDialogStyle, sendUserList, msgContent, shareCustom).show();
        }
    }

    /**
     * 向 fcwhx 会话发送分享消息
     *
     * @param fcwId 会话 id
     */
    private void sendMessageDialog(String fcwId) {
        IMMessage message = MessageBuilder.createCustomMessage(fcwId, SessionTypeEnum.P2P, new ShareAttachment(shareCustom));
        if (!TextUtils.isEmpty(shareCustom.getOther().getOutsideShare())) {
            //OutSide
            Map<String, Object> remoteExtension = new HashMap<>();
            remoteExtension.put("outSideMessage", shareCustom.getOther().getOutsideShare());
            message.setLocalExtension(remoteExtension);

        }
        IMMessage messageNew = PushContentUtil.setPushContent(NewForwardActivity.this, message);
        SendHouseFragment sendHouseFragment = new SendHouseFragment();
        // 将 SendHouseFragment 添加到 FragmentManager
        Bundle bundle = new Bundle();
        bundle.putSerializable("immessage", messageNew);
        bundle.putSerializable("imageUrl", shareCustom.getImage());
        sendHouseFragment.setArguments(bundle);
        android.app.FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(sendHouseFragment, "SendHouseFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * Confirm callback for plain forwarding. It clears tagged remote extensions, starts a fetch
     * for every ImjzsellAttachment message, and starts SendMsgServer directly only when none was
     * found.
     */
    class SendMessgaeOnClick implements NewForwardDialog.SendMessgaeOnClick {

        @Override
        public void sendMessage(String liuyan) {
            int jzxsPostion = -1;
            try {
                for (int i = 0; i < messageList.size(); i++) {
                    // A remote extension holding a "hait" key is dropped entirely, not just that
                    // key, before the message is forwarded.
                    Map<String, Object> remoteExtension = messageList.get(i).getRemoteExtension();
                    if (remoteExtension != null && remoteExtension.size() != 0) {
                        if (remoteExtension.get("hait") != null) {
                            messageList.get(i).setRemoteExtension(null);
                        }
                    }
                    IMMessage imMessage = messageList.get(i);
                    // An ImjzsellAttachment message needs its forwarder list fetched first.
                    // loadJzxsData rebuilds that message and starts SendMsgServer itself once the
                    // last fetch returns, so the direct start below is skipped whenever any such
                    // message was found.
                    if (imMessage.getMsgType() == MsgTypeEnum.custom) {
                        if (imMessage.getAttachment() instanceof ImjzsellAttachment) {
                            ImjzsellData imjzsellData = JSON.parseObject(((ImjzsellAttachment) imMessage.getAttachment()).getData(), ImjzsellData.class);
                            JzxsJsonData jzxsJsonData = JSON.parseObject(imjzsellData.getJsonData(), JzxsJsonData.class);
                            // The pending count goes up before each request is issued. Whichever
                            // callback brings it back to zero starts the send.
                            jzxsPending++;
                            loadJzxsData(jzxsJsonData, liuyan, i);
                            jzxsPostion = i;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jzxsPostion == -1) {
                Intent intent = new Intent(NewForwardActivity.this, SendMsgServer.class);
                intent.putExtra("liveStr", liuyan);
                intent.putExtra("sendUserList", (Serializable) sendUserList);
                intent.putExtra("messageList", (Serializable) messageList);
                intent.putExtra("messageComeFrom", messageComeFrom);
                startService(intent);
            }
        }
    }

    /**
     * Label-dialog callback. It clears "hait" extensions as above but does no ImjzsellAttachment
     * fetch, so such messages go out as they are.
     */
    class LabelSendMessgaeOnClick implements LabelForwardDialog.SendMessgaeOnClick {

        @Override
        public void sendMessage(String liuyan) {
            try {
                for (int i = 0; i < messageList.size(); i++) {
                    Map<String, Object> remoteExtension = messageList.get(i).getRemoteExtension();
                    if (remoteExtension != null && remoteExtension.size() != 0) {
                        if (remoteExtension.get("hait") != null) {
                            messageList.get(i).setRemoteExtension(null);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(NewForwardActivity.this, SendMsgServer.class);
            intent.putExtra("liveStr", liuyan);
            intent.putExtra("sendUserList", (Serializable) sendUserList);
            intent.putExtra("messageList", (Serializable) messageList);
            intent.putExtra("messageComeFrom", messageComeFrom);
            startService(intent);
        }
    }

    /**
     * Merged-forward callback. The extension cleanup runs on the original messageList, while the
     * service receives the merged list and comeFrom given to the constructor.
     */
    class HebingSendMessgaeOnClick implements NewForwardDialog.SendMessgaeOnClick {
        private List<IMMessage> hebingList;
        private int hebingmessageComeFrom;

        HebingSendMessgaeOnClick(List<IMMessage> hebingList, int hebingmessageComeFrom) {
            this.hebingList = hebingList;
            this.hebingmessageComeFrom = hebingmessageComeFrom;
        }

        @Override
        public void sendMessage(String liuyan) {
            try {
                for (int i = 0; i < messageList.size(); i++) {
                    Map<String, Object> remoteExtension = messageList.get(i).getRemoteExtension();
                    if (remoteExtension != null && remoteExtension.size() != 0) {
                        if (remoteExtension.get("hait") != null) {
                            messageList.get(i).setRemoteExtension(null);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(NewForwardActivity.this, SendMsgServer.class);
            intent.putExtra("liveStr", liuyan);
            intent.putExtra("sendUserList", (Serializable) sendUserList);
            intent.putExtra("messageList", (Serializable) hebingList);
            intent.putExtra("messageComeFrom", hebingmessageComeFrom);
            startService(intent);
        }
    }

    /**
     * Label-dialog counterpart of HebingSendMessgaeOnClick, with the same cleanup and the same
     * captured merged list.
     */
    class HebingLabelSendMessgaeOnClick implements LabelForwardDialog.SendMessgaeOnClick {
        private List<IMMessage> hebingList;
        private int hebingmessageComeFrom;

        HebingLabelSendMessgaeOnClick(List<IMMessage> hebingList, int hebingmessageComeFrom) {
            this.hebingList = hebingList;
            this.hebingmessageComeFrom = hebingmessageComeFrom;
        }

        @Override
        public void sendMessage(String liuyan) {
            try {
                for (int i = 0; i < messageList.size(); i++) {
                    Map<String, Object> remoteExtension = messageList.get(i).getRemoteExtension();
                    if (remoteExtension != null && remoteExtension.size() != 0) {
                        if (remoteExtension.get("hait") != null) {
                            messageList.get(i).setRemoteExtension(null);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(NewForwardActivity.this, SendMsgServer.class);
            intent.putExtra("liveStr", liuyan);
            intent.putExtra("sendUserList", (Serializable) sendUserList);
            intent.putExtra("messageList", (Serializable) hebingList);
            intent.putExtra("messageComeFrom", hebingmessageComeFrom);
            startService(intent);
        }
    }

    /**
     * Number of forwarder fetches still outstanding. It is shared by every loadJzxsData callback
     * and never reset, so it only stays correct while each request ends in exactly one callback.
     */
    private int jzxsPending;

    /**
     * 获取推送转发人数据，重组消息后发送
     *
     * @param jzxsJsonData 消息中的房源数据
     */
    private void loadJzxsData(final JzxsJsonData jzxsJsonData, final String liuyan, final int poi) {
        showLoadDialog(this, "");
        // The message is captured as an object rather than by index, because earlier responses may
        // already have inserted cards and shifted positions.
        final IMMessage jzxsMessage = messageList.get(poi);
        Map params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(NewForwardActivity.this).getWorkerId());
        params.put("pushId", jzxsJsonData.getSellId());
        String url = HostManage.getBaseUrl(NewForwardActivity.this) + "/ylyk-api/conSale/getPushForwarders";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(NewForwardActivity.this, url, params) {
            @Override
            public void _onError(String errorResult) {
                closeLoadDialog();
                // On error the message stays unchanged. The last callback to finish, error or
                // success, starts the send.
                if (--jzxsPending > 0) {
                    return;
                }
                Intent intent = new Intent(NewForwardActivity.this, SendMsgServer.class);
                intent.putExtra("liveStr", liuyan);
                intent.putExtra("sendUserList", (Serializable) sendUserList);
                intent.putExtra("messageList", (Serializable) messageList);
                intent.putExtra("messageComeFrom", messageComeFrom);
                startService(intent);

            }

            @Override
            public void onResponse(HttpRes response) {
                // The count drops before the finishing check. A late response on a closed page
                // still releases its slot, even though that page sends nothing.
                jzxsPending--;

                // Nothing is sent if the page is already finishing when the response arrives. The
                // error callback above sends the list regardless, leaving this message as it was.
                if (NewForwardActivity.this != null && !NewForwardActivity.this.isFinishing()) {
                    closeLoadDialog();


                    if (response.isSuccess()) {
                        List<JzxsShareList> jzxsShareListList = JSON.parseArray(response.getData(), JzxsShareList.class);
                        jzxsJsonData.setShareList(jzxsShareListList);
                        // The original message, found again in the list, is replaced with one
                        // rebuilt from the fetched share list, and a house card is inserted right
                        // after it. For example, [A, J, B] with J at 1 becomes [A, J', card, B],
                        // and every later index shifts by one.
                        int at = messageList.indexOf(jzxsMessage);
                        ImjzsellData imjzsellData = JSON.parseObject(((ImjzsellAttachment) messageList.get(at).getAttachment()).getData(), ImjzsellData.class);
                        imjzsellData.setJsonData(JSON.toJSONString(jzxsJsonData));
                        ImjzsellAttachment imjzsellAttachment = new ImjzsellAttachment(imjzsellData);
                        messageList.remove(at);
                        // The rebuilt message goes to a fixed account string. Recipients still
                        // come only from sendUserList when the service runs.
                        IMMessage message = MessageBuilder.createCustomMessage("test", SessionTypeEnum.P2P, imjzsellAttachment);
                        messageList.add(at, message);
                        ShareCustom shareCustom = new ShareCustom();
                        // The card image is the first share URL, or an empty string when the list
                        // is null or empty.
                        shareCustom.setImage(jzxsJsonData != null && jzxsJsonData.getShareUrlList() != null && jzxsJsonData.getShareUrlList().size() > 0 ? jzxsJsonData.getShareUrlList().get(0) : "");
                        String yzPrice = jzxsJsonData.getYzPrice();
                        // For example, no owner price and a sale price of "320" give "售价：320万",
                        // while an owner price of "300" gives "业主底价：300万".
                        if (TextUtils.isEmpty(yzPrice)) {
                            shareCustom.setContentSell("售价：" + jzxsJsonData.getSalePrice() + "万");
                        } else {
                            shareCustom.setContentSell("业主底价：" + yzPrice + "万");
                        }
                        shareCustom.setSource("app-jjrj");
                        shareCustom.setTitle(jzxsJsonData.getLpName());
                        // Example: room "3", hall "2" and area "89" give "3室2厅   89㎡".
                        StringBuffer stringBuffer = new StringBuffer();
                        if (!TextUtils.isEmpty(jzxsJsonData.getRoom())) {
                            stringBuffer.append(jzxsJsonData.getRoom());
                            stringBuffer.append("室");
                        }
                        if (!TextUtils.isEmpty(jzxsJsonData.getHall())) {
                            stringBuffer.append(jzxsJsonData.getHall());
                            stringBuffer.append("厅");
                        }
                        if (!TextUtils.isEmpty(jzxsJsonData.getBuildArea())) {
                            stringBuffer.append("   ");
                            stringBuffer.append(jzxsJsonData.getBuildArea());
                            stringBuffer.append("㎡");
                        }

                        shareCustom.setContent(stringBuffer.toString());
                        ShareOtherBean shareOtherBean = new ShareOtherBean();
                        shareOtherBean.setHouseType(jzxsJsonData.getHouseType());
                        shareOtherBean.setHouseId(jzxsJsonData.getFhId());
                        shareOtherBean.setIsLeRecommend("1");
                        shareOtherBean.setRsType("2");
                        shareCustom.setOther(shareOtherBean);
                        // The house card is addressed to the user's own worker number, like the
                        // other prepared messages.
                        IMMessage messages = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(NewForwardActivity.this).getWorkerNo(), SessionTypeEnum.P2P, new ShareAttachment(shareCustom));
                        //存入Message
                        messageList.add(at + 1, messages);
                    }
                    if (jzxsPending > 0) {
                        return;
                    }
                    Intent intent = new Intent(NewForwardActivity.this, SendMsgServer.class);
                    intent.putExtra("liveStr", liuyan);
                    intent.putExtra("sendUserList", (Serializable) sendUserList);
                    intent.putExtra("messageList", (Serializable) messageList);
                    intent.putExtra("messageComeFrom", messageComeFrom);
                    startService(intent);
                }
            }
        });
    }

    /**
     * Sends each message to each recipient directly through the IM SDK. For example, 3 recipients
     * × 2 messages give 6 forwards, plus one text note per recipient when liuyan is non-empty.
     * Each sent message is also posted on EventBus as an IMMessageEvent.
     */
    private void sendMessageList(String liuyan) {
        int sendUserSize = sendUserList.size();
        int messageCount = messageList.size();
        for (int i = 0; i < sendUserSize; i++) {
            String account = sendUserList.get(i).getWorkerNo();
            SessionTypeEnum sessionType = sendUserList.get(i).getSessionTypeEnum();
            //给每个用户发送消息
            for (int j = 0; j < messageCount; j++) {
                // Push content is set on the source message before it is forwarded, so the copy
                // carries it.
                IMMessage message = MessageBuilder.createForwardMessage(PushContentUtil.setPushContent(NewForwardActivity.this, messageList.get(j)), account, sessionType);
                NIMClient.getService(MsgService.class)
                        .sendMessage(message, false);
                IMMessageEvent iMMessageEvent = new IMMessageEvent(message, 1);
                EventBus.getDefault().post(iMMessageEvent);
            }
            if (!TextUtils.isEmpty(liuyan)) {
                sendLeaveMessage(account, sessionType, liuyan);

            }

        }
        // Case 8 ends with the success dialog, which sets the result. Other cases toast and finish
        // here, and the EventBus posts below still run after finish.
        if (messageComeFrom == 8) {
            showDialog();
        } else {
            ToastUtil.showSingletonToast("转发成功");
            finish();
        }
        // The check matches fromAccount against the selection's toString text. A hit posts
        // "scroll_bottom", otherwise "not_scroll"; both paths also post "edit_finish".
        if (!TextUtils.isEmpty(fromAccount) && sendUserList.toString().contains(fromAccount)) {
            EventBus.getDefault().post("scroll_bottom");
            EventBus.getDefault().post("edit_finish");
        } else {
            EventBus.getDefault().post("not_scroll");
            EventBus.getDefault().post("edit_finish");
        }
    }

    /**
     * 发送留言
     *
     * @param account
     * @param sessionType
     * @param text
     */
    private void sendLeaveMessage(String account, SessionTypeEnum sessionType, String text) {
        IMMessage imMessages = MessageBuilder.createTextMessage(account, sessionType, text);
        imMessages = PushContentUtil.setPushContent(NewForwardActivity.this, imMessages);
        NIMClient.getService(MsgService.class).sendMessage(imMessages, false);
        IMMessageEvent iMMessageEvent = new IMMessageEvent(imMessages, 1);
        EventBus.getDefault().post(iMMessageEvent);
    }

    /**
     * 分享成功后的提示弹窗
     */
    private void showDialog() {
        myDialog = new MyDialog(NewForwardActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (myDialog != null && myDialog.isShowing()) {
                    myDialog.dismiss();
                }
                Intent intent = new Intent();
                intent.putExtra("SHARE_RESULT", 1);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (myDialog != null && myDialog.isShowing()) {
                    myDialog.dismiss();
                }
                try {
                    Class clazz = Class.forName("com.belrario.oa.refactoring.activity.IndexActivity");
                    Intent intent = new Intent(NewForwardActivity.this, clazz);
                    NewForwardActivity.this.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.putExtra("SHARE_RESULT", 1);
                setResult(RESULT_OK, intent);
                finish();
            }
        }, R.style.MyDialogStyle, 20, shareCustom.getSourceName());
        myDialog.setCancelable(false);
        myDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 1 && resultCode == 1) {
                sendUserList = (List<ForwarUserBen>) data.getSerializableExtra("data");
                refshView();
                adapter.refshMap(sendUserList.toString());
                adapter.setSelectCount(sendUserList.size());
            } else if (requestCode == 2 && resultCode == 1) {
                sendUserList = (List<ForwarUserBen>) data.getSerializableExtra("data");
                seachView.setText("");
                recyclerView.setAdapter(adapter);
                refshView();
                adapter.refshMap(sendUserList.toString());
                adapter.setSelectCount(sendUserList.size());
            } else if (requestCode == 3 && resultCode == 3) {
                sendUserList = (List<ForwarUserBen>) data.getSerializableExtra("data");
                refshView();
                adapter.refshMap(sendUserList.toString());
                adapter.setSelectCount(sendUserList.size());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server with operation "50046" whether the user may pick more. Data "true" raises
     * the cap to 50 and shows the mode button; anything else keeps 10. Errors are ignored, so the
     * cap stays 10. Adapters that already exist get the new cap, and later ones read
     * maxSelectCount when they are built.
     */
    private void permissionMore() {
        Map<String, String> bodyParams = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        bodyParams.put("msgBody", JSON.toJSONString(jsonObject));

        String url = IMApi.getHost(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50046",
                ASEComm.ASE_V, bodyParams, new OAAseFastJsonCallback(this, url, bodyParams) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response != null && response.isSuccess()) {

                            try {
                                JSONObject jsonObject1 = JSON.parseObject(response.getData());
                                String data = jsonObject1.getString("data");
                                if (data != null && data.equals("true")) {
                                    titleRight.setVisibility(View.VISIBLE);
                                    maxSelectCount = 50;
                                } else {
                                    maxSelectCount = 10;
                                }
                                if (adapter != null) {
                                    adapter.initMaxSelect(maxSelectCount);
                                }
                                if (seachAdapter != null) {
                                    seachAdapter.initMaxSelect(maxSelectCount);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void _onError(Throwable e) {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (messageComeFrom == 8) {
            Intent intent = new Intent();
            intent.putExtra("SHARE_RESULT", -1);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * EventBus integer handler. 1999 and 19999 finish the page, setting SHARE_RESULT 1 for case 8,
     * and 1999 also reposts 199. 333333333 repeats the completion steps of sendMessageList. 199999
     * only finishes.
     */
    public void onEvent(Integer integer) {
        if (integer == 1999) {
            if (messageComeFrom == 8) {
                Intent intent = new Intent();
                intent.putExtra("SHARE_RESULT", 1);
                setResult(RESULT_OK, intent);
            }
            finish();
            EventBus.getDefault().post(199);

        } else if (integer == 19999) {
            if (messageComeFrom == 8) {
                Intent intent = new Intent();
                intent.putExtra("SHARE_RESULT", 1);
                setResult(RESULT_OK, intent);
            }
            finish();

        } else if (integer == 333333333) {
            if (messageComeFrom == 8) {
                showDialog();
            } else {
                ToastUtil.showSingletonToast("已转发");
                finish();
            }
            if (!TextUtils.isEmpty(fromAccount) && sendUserList.toString().contains(fromAccount)) {
                EventBus.getDefault().post("scroll_bottom");
                EventBus.getDefault().post("edit_finish");
            } else {
                EventBus.getDefault().post("not_scroll");
                EventBus.getDefault().post("edit_finish");
            }
        } else if (integer == 199999) {
            finish();

        }
    }

    /**
     * Row callbacks from the recent-contact adapter. Taps change the selection only in multi mode,
     * and the single-tap send works in any mode.
     */
    class MyForwardOnClickListen implements ForwardOnClickListen {

        @Override
        public void choiceClick(View v, RecentContact recent, boolean isSelect) {
            if (sendType != 0) {
                if (isSelect) {
                    ForwarUserBen forwarUserBen = getForwarUserBen(recent);
                    sendUserList.add(forwarUserBen);
                } else {
                    removeSelect(recent);
                }
                // The "more" icon appears above five picks, the same point at which refshView caps
                // the strip width.
                if (sendUserList.size() > 5) {
                    moreSelect.setVisibility(View.VISIBLE);
                } else {
                    moreSelect.setVisibility(View.GONE);
                }
                refshView();

            }

        }

        @Override
        public void teamListOnClick(View v, RecentContact recent) {
            String account = recent.getContactId();
            SessionTypeEnum sessionType = recent.getSessionType();
            Team team = null;
            SuperTeam superTeam = null;
            if (sessionType == SessionTypeEnum.SUPER_TEAM) {
                superTeam = SuperTeamDataCache.getInstance().getTeamById(account);
            } else {
                team = TeamUtils.getTeam(account);
            }
            Intent intent = new Intent(NewForwardActivity.this, TeamUserListActivity.class);
            intent.putExtra("team", team);
            intent.putExtra("superTeam", superTeam);
            intent.putExtra("activityType", 2);
            intent.putExtra("selectList", (Serializable) sendUserList);
            intent.putExtra("maxSelectCount", maxSelectCount);
            intent.putExtra("messageList", (Serializable) messageList);
            NewForwardActivity.this.startActivityForResult(intent, 1);
        }

        @Override
        public void choiceDanClick(View v, RecentContact recent) {
            sendUserList = new ArrayList<>();
            ForwarUserBen forwarUserBen = getForwarUserBen(recent);
            sendUserList.add(forwarUserBen);
            if (sendFcw) {
                if (recent.getContactId().startsWith("fcwhx")) {
                    sendMessageDialog(recent.getContactId());
                } else {
                    sendMessageDialog();
                }
            } else {
                sendMessageDialog();
            }

        }
    }

    /**
     * Row callbacks from the search adapter. Each toggle clears the search text and restores the
     * recent list, so the user returns to it after every pick.
     */
    class MySeachForwardOnClickListen implements SeachForwardOnClickListen {

        @Override
        public void choiceClick(View v, ForwarUserBen recent, boolean isSelect) {
            // Removes only the first entry with the same worker number. Both branches then push
            // the new selection string and count back into the recent adapter.
            if (!isSelect) {
                seachView.setText("");
                recyclerView.setAdapter(adapter);
                int size = sendUserList == null ? 0 : sendUserList.size();
                for (int i = 0; i < size; i++) {
                    if (recent.getWorkerNo().equals(sendUserList.get(i).getWorkerNo())) {
                        sendUserList.remove(i);
                        break;
                    }
                }
                refshView();
                adapter.refshMap(sendUserList.toString());
                adapter.setSelectCount(sendUserList.size());
            } else {
                seachView.setText("");
                recyclerView.setAdapter(adapter);
                sendUserList.add(recent);
                refshView();
                adapter.refshMap(sendUserList.toString());
                adapter.setSelectCount(sendUserList.size());

                adapter.notifyDataSetChanged();
            }
            if (sendUserList.size() > 5) {
                moreSelect.setVisibility(View.VISIBLE);
            } else {
                moreSelect.setVisibility(View.GONE);
            }
        }

        @Override
        public void teamListOnClick(View v, ForwarUserBen recent) {
            String account = recent.getWorkerNo();
            SessionTypeEnum sessionType = recent.getSessionTypeEnum();

            Team team = null;
            SuperTeam superTeam = null;
            if (sessionType == SessionTypeEnum.SUPER_TEAM) {
                superTeam = SuperTeamDataCache.getInstance().getTeamById(account);
            } else {
                team = TeamUtils.getTeam(account);
            }
            Intent intent = new Intent(NewForwardActivity.this, TeamUserListActivity.class);
            intent.putExtra("team", team);
            intent.putExtra("superTeam", superTeam);
            intent.putExtra("activityType", 2);
            intent.putExtra("selectList", (Serializable) sendUserList);
            intent.putExtra("messageList", (Serializable) messageList);
            NewForwardActivity.this.startActivityForResult(intent, 2);
        }

        @Override
        public void choiceDanClick(View v, ForwarUserBen recent) {
            sendUserList = new ArrayList<>();
            sendUserList.add(recent);
            sendMessageDialog();

        }

    }

    /**
     * Removes one recipient from the selection and clears its checked flag. The flag is found by
     * the index of the matching id in recentContactList, so only contacts present in that list are
     * unticked. It always returns false.
     */
    public class DelSendUser extends AsyncTask<ForwarUserBen, String, Boolean> {


        @Override
        protected Boolean doInBackground(ForwarUserBen... forwardUserObject) {
            if (forwardUserObject == null || forwardUserObject[0] == null) {
                return false;
            }
            ForwarUserBen forwardUserObjects = forwardUserObject[0];
            int sizeList = sendUserList == null ? 0 : sendUserList.size();

            for (int i = 0; i < sizeList; i++) {
                if (forwardUserObjects.getWorkerNo().equals(sendUserList.get(i).getWorkerNo())) {
                    sendUserList.remove(i);
                    break;
                }
            }
            Map<Integer, Boolean> selectMap = adapter.getSelectMap();
            int size = recentContactList == null ? 0 : recentContactList.size();

            for (int i = 0; i < size; i++) {
                if (recentContactList.get(i).getContactId().equals(forwardUserObjects.getWorkerNo())) {
                    selectMap.put(i, false);
                    break;
                }

            }
            adapter.setSelectCount(sendUserList.size());
            adapter.setSelectMap(selectMap);
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            refshView();
            adapter.notifyDataSetChanged();

        }
    }

    class TopListOnclick implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // The clicked strip position indexes sendUserList directly, because the strip adapter
            // shows that same list.
            ForwarUserBen forwardUserObjects = sendUserList.get(position);
            DelSendUser delSendUser = new DelSendUser();
            // The task methods are called directly on the current thread rather than through
            // execute, so the removal and redraw finish before the visibility check below.
            delSendUser.onPostExecute(delSendUser.doInBackground(forwardUserObjects));
            if (sendUserList.size() > 5) {
                moreSelect.setVisibility(View.VISIBLE);
            } else {
                moreSelect.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
