/*
 * Screen that picks recipients on a colleague tab and a customer tab, then forwards or shares
 * content to them as chat messages. initData turns the launch intent into messageList according to
 * messageComeFrom, building share cards, an image message or a merged-forward card, or taking a
 * ready-made list. The two ChatForwardFragment tabs register ChartForwardListener callbacks
 * through setOnKeyListener, and the activity tells them of each change to sendUserList, the search
 * text, the select mode and the selection limit. Choosing a recipient in single mode, or tapping
 * the title button with selections in multi mode, opens a confirm dialog whose callback starts
 * SendMsgServer. Schedule forwarding (messageComeFrom 9) goes through a server call instead.
 * Completion arrives as Integer EventBus events, which set the share result and close the screen.
 */
package com.belrario.chat.forward;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.tablayout.SlidingTabLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BasicActivity;
import com.belrario.chat.DemoCache;
import com.belrario.chat.forward.model.ForwarUserBen;
import com.belrario.chat.forward.util.ForwardOnClickListen;
import com.belrario.chat.forward.util.ForwardUtils;
import com.belrario.chat.forward.util.LabelForwardDialog;
import com.belrario.chat.forward.util.MyDialog;
import com.belrario.chat.forward.util.NewForwardDialog;
import com.belrario.chat.forward.util.SeachForwardOnClickListen;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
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
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.WeakDataHolder;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.model.ShareOtherBean;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.CreateImageMsgUtil;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.fragment.SendHouseFragment;
import com.netease.nim.uikit.model.MergerForward;
import com.netease.nim.uikit.model.SskShortVideoDetailEntity;
import com.netease.nim.uikit.model.SskShortVideoHtInfoEntity;
import com.netease.nim.uikit.session.extension.ImjzsellAttachment;
import com.netease.nim.uikit.session.extension.MergerForwardAttachment;
import com.netease.nim.uikit.session.extension.ShareAttachment;
import com.netease.nim.uikit.session.extension.SskImShortVideoShareAttachment;
import com.netease.nim.uikit.session.extension.SskImShortVideoTopicShareAttachment;
import com.netease.nim.uikit.session.extension.SskShareAttachment;
import com.netease.nim.uikit.session.extensiondao.ImjzsellData;
import com.netease.nim.uikit.session.extensiondao.JzxsJsonData;
import com.netease.nim.uikit.session.extensiondao.JzxsShareList;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on the back arrow, the title-right button and the "more" arrow beside the
 * selected-recipient strip; each branch in onClick is chosen by the view id.
 */
public class ChatForwardActivity extends BasicActivity implements View.OnClickListener {
    private View viewSingleSearch;
    private View viewMoreSearch;
    //单选搜索
    private ImageView mTitleBack;
    private TextView mTitle;
    private TextView mTitleRight;
    private ConstraintLayout mLayoutSearchView;
    private EditText mSeachEdit;


    //多选搜索
    private ConstraintLayout mLayoutMoreSearchTop;
    private RecyclerView mMRecyclerView;
    private EditText mSeachText;
    private ImageView mImgMore;

    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;

    /**
     * Tab order must match the order in which the fragments are added in initView, because
     * currentTabIndex 0 routes search text to the colleague listener and 1 routes it to the
     * customer listener.
     */
    private String[] tabeltitles = new String[]{"同事", "客户"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Kept up to date by the pager listener so that the search watchers notify only the visible
     * tab.
     */
    private int currentTabIndex = 0;


    //其他
    public int fcwType;
    private String sourceName;
    private String sourceType;
    private String titles;
    private String contents;
    private String urls;
    private String images;
    public ShareCustom shareCustom;
    private ShareOtherBean mShareOtherBean;
    public String msgContent;
    public List<IMMessage> messageList;
    /**
     * The current recipient selection, shared by the dialogs, the top strip adapter, both tabs and
     * SendMsgServer. Several paths replace the list object rather than clear it, so any holder of
     * the old reference keeps the old contents.
     */
    public List<ForwarUserBen> sendUserList = new ArrayList<>();
    public String fromAccount;
    /**
     * Toast text shown when an "fcwhx" recipient is refused; an empty value falls back to a fixed
     * message.
     */
    public String notOutsideShareReason;

    /**
     * State for the merged-forward path: the dialog text, the type values and the single merged
     * message that replaces messageList when the recipient × message count reaches 100.
     */
    private String hebingMsgCount;
    private int hebingFcwType;
    private int hebingmessageComeFrom;
    private List<IMMessage> hebingmessageList;
    private MyDialog myDialog;
    public String hdqsource;
    public int messageComeFrom; //收到的类型，从不同的页面跳过来，

    /**
     * Created on the first refshView call and reused after that, when items are pushed in through
     * addItems.
     */
    private NewSelectForwardAdapter forwardAdapter;//已选新转发用户
    /**
     * Set by the fragments through setOnKeyListener and possibly still null, which is why every
     * notification checks for null first.
     */
    private ChartForwardListener mChartForwardListenerColleague;
    private ChartForwardListener mChartForwardListenerCustomer;

    /**
     * Read from the intent; with it set, choosing an "fcwhx" contact in single mode takes the
     * SendHouseFragment path instead of the confirm dialog.
     */
    private boolean sendFcw;
    public int sendType;//0单选、1多选

    public String scheduleId;

    private ChatForwardFragment colleagueFragment, customerFragment;

    /**
     * Chooses which callback sendMessageDialog gives to the dialog: the merged-list sender or the
     * normal sender.
     */
    private boolean isHebing = false;

    /**
     * Passed on to SendMsgServer as the "isToChat" extra.
     */
    private boolean isToChat = false;

    /**
     * Starts at 10 and is raised to 50 by permissionMore when the server grants it; passed to
     * TeamUserListActivity from the recent-contact tab.
     */
    private int maxSelectCount = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the views must exist before initData, because initData may hide
        // mTitleRight and open the label dialog, and both tab fragments must exist before
        // permissionMore's reply calls initMaxSelectCount on them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_forward);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A missing worker id triggers logout, but setup continues.
        if (TextUtils.isEmpty(UserPreferenceUtils.getInstance(this).getWorkerId())) {
            ToastUtil.showSingletonToast("乐办公未登录，请登录后分享！");
            LoginOut.getInstance().logOut(this, 1, "");
        }
        initView();
        // A missing chat account does not stop setup. The screen stays usable for 3 seconds and
        // then closes with SHARE_RESULT -1 so the caller sees a failed share.
        if (DemoCache.getAccount() == null || DemoCache.getAccount().equals("")) {
            ToastUtil.showSingletonToast("乐聊未登录，请登录后分享！");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra("SHARE_RESULT", -1);
                    ChatForwardActivity.this.setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }, 3000);

        }
        // permissionMore runs after initData, so its reply can test messageComeFrom when deciding
        // whether to show the title button.
        initData();
        permissionMore();
    }

    private void initView() {
        viewSingleSearch = findViewById(R.id.view_single_search);
        viewMoreSearch = findViewById(R.id.view_more_search);

        mTitleBack = findViewById(R.id.title_back);
        mTitle = findViewById(R.id.title);
        mTitleRight = findViewById(R.id.titleRight);
        mLayoutSearchView = findViewById(R.id.layout_search_view);
        mSeachEdit = findViewById(R.id.seach_edit);


        mLayoutMoreSearchTop = findViewById(R.id.layout_more_search_top);
        mMRecyclerView = findViewById(R.id.mRecyclerView);
        mSeachText = findViewById(R.id.seach_text);
        mImgMore = findViewById(R.id.img_more);
        mImgMore.setOnClickListener(this);


        mSlidingTabLayout = findViewById(R.id.slidingTabLayout);
        mViewPager = findViewById(R.id.viewPager);


        mTitleBack.setOnClickListener(this);
        mTitle.setText("发送给");
        TextViewUtils.setBoldText(mTitle);

        mTitleRight.setText("多选");
        mTitleRight.setTextColor(Color.parseColor("#FF000000"));
        mTitleRight.setOnClickListener(this);
        mTitleRight.setVisibility(View.VISIBLE);

        // Type 3 and 4 are the values each fragment passes back through setOnKeyListener to
        // register as colleague or customer listener. 10 and 30 are the starting selection limits,
        // later overwritten by permissionMore.
        colleagueFragment = ChatForwardFragment.newInstance(3, new MyForwardOnClickListen(), new MySeachForwardOnClickListen(), 10);
        customerFragment = ChatForwardFragment.newInstance(4, new MyForwardOnClickListen(), new MySeachForwardOnClickListen(), 30);
        fragments.add(colleagueFragment);
        fragments.add(customerFragment);

        // The tab layout wires itself to the pager with the titles and fragments in the same
        // order.
        mSlidingTabLayout.setViewPager(mViewPager, tabeltitles, ChatForwardActivity.this, fragments);
        mSlidingTabLayout.setCurrentTab(currentTabIndex);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentTabIndex is updated before the search boxes are cleared. Clearing fires
                // the text watchers, so the newly selected tab, not the old one, receives the
                // empty keyword.
                currentTabIndex = position;
                if (!TextUtils.isEmpty(mSeachEdit.getText().toString())) {
                    mSeachEdit.setText("");
                }
                if (!TextUtils.isEmpty(mSeachText.getText().toString())) {
                    mSeachText.setText("");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Horizontal strip of selected recipients, filled by refshView.
        mMRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mSeachEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the listener of the visible tab gets the keyword. The other tab is reset
                // when the page changes.
                if (mChartForwardListenerColleague != null && currentTabIndex == 0) {
                    mChartForwardListenerColleague.onKeyChange(mSeachEdit.getText().toString());
                }
                if (mChartForwardListenerCustomer != null && currentTabIndex == 1) {
                    mChartForwardListenerCustomer.onKeyChange(mSeachEdit.getText().toString());
                }
            }
        });

        mSeachText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mChartForwardListenerColleague != null && currentTabIndex == 0) {
                    mChartForwardListenerColleague.onKeyChange(mSeachText.getText().toString());
                }
                if (mChartForwardListenerCustomer != null && currentTabIndex == 1) {
                    mChartForwardListenerCustomer.onKeyChange(mSeachText.getText().toString());
                }
            }
        });
    }

    private void initData() {
        // Reads every launch extra and builds messageList. The fixed part of the flow is:
        // shareCustom is always non-null with a non-null other bean once the defaults below run,
        // and mergerForward is never null.
        isToChat = getIntent().getBooleanExtra("isToChat", false);
        labelPerson = (List<ForwarUserBen>) getIntent().getSerializableExtra("labelPerson");
        try {
            if (getIntent().getStringExtra("hdqsource") != null) {
                this.hdqsource = getIntent().getStringExtra("hdqsource");
            }
            scheduleId = getIntent().getStringExtra("scheduleId");
            messageComeFrom = getIntent().getIntExtra("messageComeFrom", 0);
            sendFcw = getIntent().getBooleanExtra("sendFcw", false);
            msgContent = getIntent().getStringExtra("msgContent");
            if (getIntent().getStringExtra("fromAccount") != null) {
                this.fromAccount = getIntent().getStringExtra("fromAccount");
            }
            fcwType = getIntent().getIntExtra("fcwType", 0);
            notOutsideShareReason = getIntent().getStringExtra("notOutsideShareReason");//不可转发外网原因
            // Sources 8, 10 and 11 are the external share entries. They also return SHARE_RESULT
            // in onBackPressed and onEvent.
            if (messageComeFrom == 8
                    || messageComeFrom == 10
                    || messageComeFrom == 11) {
                fcwType = 1;
            }
            // A passed ShareCustom without an other bean gets a fresh one, so later
            // getOther().getOutsideShare() calls do not hit null.
            if (getIntent().getSerializableExtra("mShareCustom") != null) {
                shareCustom = (ShareCustom) getIntent().getSerializableExtra("mShareCustom");

                if (shareCustom.getOther() == null) {
                    mShareOtherBean = new ShareOtherBean();
                    shareCustom.setOther(mShareOtherBean);
                }
            }

            // For 10 and 11 a JSON form of ShareCustom, when present, replaces any serialized one.
            if (messageComeFrom == 10
                    || messageComeFrom == 11) {
                String shareCustomJson = getIntent().getStringExtra("shareCustomJson");
                if (!StringUtils.isEmpty(shareCustomJson)) {
                    shareCustom = JSON.parseObject(shareCustomJson, ShareCustom.class);
                }

                if (shareCustom != null && shareCustom.getOther() == null) {
                    mShareOtherBean = new ShareOtherBean();
                    shareCustom.setOther(mShareOtherBean);
                }
            }


            // Default share object for sources that pass none, such as plain message forwarding or
            // the label flow.
            if (shareCustom == null) {
                shareCustom = new ShareCustom();
                mShareOtherBean = new ShareOtherBean();
                shareCustom.setOther(mShareOtherBean);
            }

            // Used by sources 9 and 30, which wrap mergerForward in a MergerForwardAttachment.
            if (getIntent().getSerializableExtra("mergerForward") != null) {
                mergerForward = (MergerForward) getIntent().getSerializableExtra("mergerForward");
            }
            if (mergerForward == null)
                mergerForward = new MergerForward();

            // Every built message is addressed to the user's own worker number. The real
            // recipients come from sendUserList when SendMsgServer sends.
            if (messageComeFrom == 7) {//分享图片

                // With no title the share is treated as a local image: getImage is used as a file
                // path and an image message is built from that file. With a title it becomes a
                // share card.
                if (TextUtils.isEmpty(shareCustom.getTitle())) {
                    File f = new File(shareCustom.getImage());
                    IMMessage message = CreateImageMsgUtil.getInstance().getMessahe(UserPreferenceUtils.getInstance(ChatForwardActivity.this).getWorkerNo(), SessionTypeEnum.P2P, f, f.getName());
                    IMMessage immessage = PushContentUtil.setPushContent(this, message);
                    messageList = new ArrayList<>();
                    messageList.add(immessage);
                } else {

                    IMMessage message = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(ChatForwardActivity.this).getWorkerNo(), SessionTypeEnum.P2P, new ShareAttachment(shareCustom));
                    // A non-empty outside-share value rides along in the local extension under
                    // "outSideMessage", so it stays on the device rather than being sent.
                    if (!TextUtils.isEmpty(shareCustom.getOther().getOutsideShare())) {
                        Map<String, Object> remote = new HashMap<>();
                        remote.put("outSideMessage", shareCustom.getOther().getOutsideShare());
                        message.setLocalExtension(remote);
                    }

                    IMMessage immessage = PushContentUtil.setPushContent(this, message);
                    messageList = new ArrayList<>();
                    messageList.add(immessage);
                }

            } else if (messageComeFrom == 8) {
                // Each intent extra that is present overwrites the matching ShareCustom field.
                // Absent extras leave the field as it came in.
                if (getIntent().getStringExtra("title") != null) {
                    titles = getIntent().getStringExtra("title");
                    shareCustom.setTitle(titles);
                }
                if (getIntent().getStringExtra("content") != null) {
                    contents = getIntent().getStringExtra("content");
                    shareCustom.setContent(contents);
                }
                if (getIntent().getStringExtra("url") != null) {
                    urls = getIntent().getStringExtra("url");
                    shareCustom.setUrl(urls);
                }
                if (getIntent().getStringExtra("image") != null) {
                    images = getIntent().getStringExtra("image");
                    shareCustom.setImage(images);
                }
                if (getIntent().getStringExtra("sourceName") != null) {
                    sourceName = getIntent().getStringExtra("sourceName");
                    shareCustom.setSourceName(sourceName);
                }
                if (getIntent().getStringExtra("sourceType") != null) {
                    sourceType = getIntent().getStringExtra("sourceType");
                    shareCustom.setSourceType(sourceType);
                }
                // Source 8 uses SskShareAttachment; source 7 and the multi-share source 31 use
                // ShareAttachment.
                IMMessage message = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(ChatForwardActivity.this).getWorkerNo(), SessionTypeEnum.P2P, new SskShareAttachment(shareCustom));
                IMMessage immessage = PushContentUtil.setPushContent(this, message);
                messageList = new ArrayList<>();
                messageList.add(immessage);

            } else if (messageComeFrom == 9) {//日程转发
                // Schedule forwarding hides the multi-select button, and permissionMore also skips
                // showing it for source 9, so only single selection is possible.
                mTitleRight.setVisibility(View.GONE);
                IMMessage mergerMessage = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(ChatForwardActivity.this).getWorkerNo(), SessionTypeEnum.P2P, new MergerForwardAttachment(mergerForward));
                IMMessage immessage = PushContentUtil.setPushContent(this, mergerMessage);
                messageList = new ArrayList<>();
                messageList.add(immessage);
            } else if (messageComeFrom == 10) {//短视频分享
                // If expandContent is empty, messageList stays null for sources 10 and 11, and the
                // size checks later treat it as 0 messages.
                String expandContent = shareCustom.getExpandContent();
                if (!StringUtils.isEmpty(expandContent)) {
                    SskShortVideoDetailEntity videoDetailEntity = JSON.parseObject(expandContent, SskShortVideoDetailEntity.class);
                    IMMessage videoMessage = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(ChatForwardActivity.this).getWorkerNo(), SessionTypeEnum.P2P, new SskImShortVideoShareAttachment(videoDetailEntity));
                    IMMessage immessage = PushContentUtil.setPushContent(this, videoMessage);
                    messageList = new ArrayList<>();
                    messageList.add(immessage);
                }
            } else if (messageComeFrom == 11) {//短视频话题分享
                String expandContent = shareCustom.getExpandContent();
                if (!StringUtils.isEmpty(expandContent)) {
                    SskShortVideoHtInfoEntity videoHtInfoEntity = JSON.parseObject(expandContent, SskShortVideoHtInfoEntity.class);
                    IMMessage videoMessage = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(ChatForwardActivity.this).getWorkerNo(), SessionTypeEnum.P2P, new SskImShortVideoTopicShareAttachment(videoHtInfoEntity));
                    IMMessage immessage = PushContentUtil.setPushContent(this, videoMessage);
                    messageList = new ArrayList<>();
                    messageList.add(immessage);
                }
            } else if (messageComeFrom == 30) {//合并转发
                IMMessage mergerMessage = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(ChatForwardActivity.this).getWorkerNo(), SessionTypeEnum.P2P, new MergerForwardAttachment(mergerForward));
                IMMessage immessage = PushContentUtil.setPushContent(this, mergerMessage);
                messageList = new ArrayList<>();
                messageList.add(immessage);

            } else if (messageComeFrom == 31) {//多条分享
                if (shareCustom != null && !TextUtils.isEmpty(shareCustom.getExpandContent())) {
                    // expandContent holds a JSON array of ShareCustom. Each element becomes its
                    // own share message, in array order.
                    List<ShareCustom> shareCustomList = JSON.parseArray(shareCustom.getExpandContent(), ShareCustom.class);
                    messageList = new ArrayList<>();
                    for (ShareCustom shareCustom : shareCustomList) {
                        IMMessage message = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(ChatForwardActivity.this).getWorkerNo(), SessionTypeEnum.P2P, new ShareAttachment(shareCustom));
                        if (!TextUtils.isEmpty(shareCustom.getOther().getOutsideShare())) {
                            Map<String, Object> remote = new HashMap<>();
                            remote.put("outSideMessage", shareCustom.getOther().getOutsideShare());
                            message.setLocalExtension(remote);
                        }
                        IMMessage Othermessage = PushContentUtil.setPushContent(this, message);
                        messageList.add(Othermessage);
                    }

                }
            } else {//其他类型
                try {
                    // A serialized list in the intent wins. Otherwise the list is taken from
                    // WeakDataHolder and the holder is cleared so it is not reused.
                    if (getIntent().getSerializableExtra("messageList") != null) {
                        messageList = (List<IMMessage>) getIntent().getSerializableExtra("messageList");
                    } else {
                        messageList = (List<IMMessage>) WeakDataHolder.getInstance().getData("messageList");
                        WeakDataHolder.getInstance().clearData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Label forwarding arrives with its recipients already chosen: they become sendUserList
        // and the label confirm dialog opens at once, without any user picking.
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


            // Listeners that are already registered are told the selection changed; fragments that
            // register later are not notified here.
            if (mChartForwardListenerColleague != null) {
                mChartForwardListenerColleague.onSendUserListChange();
            }

            if (mChartForwardListenerCustomer != null) {
                mChartForwardListenerCustomer.onSendUserListChange();
            }

            labelSendMessageDialog();

        }


        // Tells registered tabs that messageList has been filled.
        if (mChartForwardListenerColleague != null) {
            mChartForwardListenerColleague.onMessageListChange();
        }

        if (mChartForwardListenerCustomer != null) {
            mChartForwardListenerCustomer.onMessageListChange();
        }
    }


    /**
     * Called by the tab fragments. Any type other than 3 or 4 is ignored.
     */
    public void setOnKeyListener(ChartForwardListener cI, int type) {
        if (type == 3) {
            mChartForwardListenerColleague = cI;
        } else if (type == 4) {
            mChartForwardListenerCustomer = cI;
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // DSAgent records the click before any branch runs.
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.titleRight) {
            // In multi mode with at least one selection the button acts as "完成" and sends.
            // Otherwise it toggles between single and multi mode and drops the current selection.
            int sendUserSize = sendUserList == null ? 0 : sendUserList.size();
            if (sendUserSize > 0 && sendType == 1) {
                versendMessage(sendUserSize);
            } else {
                //切换单选个多选的样式
                sendType = (sendType == 0) ? 1 : 0;
                // A fresh list is assigned rather than clearing the old one, and the tabs are
                // notified so their checkmarks reset.
                this.sendUserList = new ArrayList<>();
                if (mChartForwardListenerColleague != null) {
                    mChartForwardListenerColleague.onSendUserListChange();
                }
                if (mChartForwardListenerCustomer != null) {
                    mChartForwardListenerCustomer.onSendUserListChange();
                }
                if (sendType == 0) {//单选
                    danxuan();
                } else {
                    duoxuan();
                }
            }
        } else if (v.getId() == R.id.img_more) {

            // Opens the full selection list. The edited list comes back in onActivityResult under
            // request 3, result 3.
            Intent intent = new Intent(this, NewForwardMoreActivty.class);
            intent.putExtra("selectList", (Serializable) sendUserList);
            startActivityForResult(intent, 3);

        }
    }


    private void versendMessage(int sendUserSize) {
        // The product of recipients and messages decides the send path. For example, 10 recipients
        // × 9 messages = 90 sends each message; 12 × 9 = 108 folds everything into one
        // merged-forward card. A null messageList counts as 0 and always takes the direct path.
        if (sendUserSize * (messageList == null ? 0 : messageList.size()) < 100) {
            isHebing = false;
            sendMessageDialog();
        } else {
            isHebing = true;
            ToastUtil.showSingletonToast("合并转发");
            ForwardUtils forwardUtils = new ForwardUtils();
            // ForwardUtils builds the merged record from messageList. Its title, prefixed with
            // "[合并转发]", is the preview text in the dialog.
            MergerForward fmergerForward = forwardUtils.newforward(this, messageList);
            hebingMsgCount = "[合并转发]" + fmergerForward.getTitle();

            hebingFcwType = 1;
            hebingmessageComeFrom = 30;
            hebingmergerForward = fmergerForward;
            IMMessage mergerMessage = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(ChatForwardActivity.this).getWorkerNo(), SessionTypeEnum.P2P, new MergerForwardAttachment(hebingmergerForward));
            IMMessage immessage = PushContentUtil.setPushContent(this, mergerMessage);
            hebingmessageList = new ArrayList<>();
            hebingmessageList.add(immessage);

            sendMessageDialog();
        }
    }


    //转发对话框
    private void sendMessageDialog() {
        // Both dialogs show sendUserList and shareCustom. Only the preview text and the send
        // callback differ between the merged and direct cases.
        NewForwardDialog forwardDialog;
        if (isHebing) {
            forwardDialog = new NewForwardDialog(ChatForwardActivity.this, new HebingSendMessgaeOnClick(hebingmessageList, hebingmessageComeFrom), R.style.MyDialogStyle, sendUserList, hebingMsgCount, shareCustom, messageComeFrom);
        } else {
            forwardDialog = new NewForwardDialog(ChatForwardActivity.this, new SendMessgaeOnClick(), R.style.MyDialogStyle, sendUserList, msgContent, shareCustom, messageComeFrom);
        }
        forwardDialog.show();
    }

    //转发对话框
    private void sendMessageDialog(String session) {
        // Builds a single share card addressed to the given session rather than the user's own
        // account. It is handed to a SendHouseFragment without any layout container.
        IMMessage sendIMMessage = MessageBuilder.createCustomMessage(session, SessionTypeEnum.P2P, new ShareAttachment(shareCustom));

        if (!TextUtils.isEmpty(shareCustom.getOther().getOutsideShare())) {
            Map<String, Object> remote = new HashMap<>();
            remote.put("outSideMessage", shareCustom.getOther().getOutsideShare());
            sendIMMessage.setLocalExtension(remote);
        }
        IMMessage immessage = PushContentUtil.setPushContent(this, sendIMMessage);

        // The fragment receives the message and image URL through its arguments bundle.
        SendHouseFragment sendHouseFragment = new SendHouseFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("immessage", immessage);
        bundle.putSerializable("imageUrl", shareCustom.getImage());
        sendHouseFragment.setArguments(bundle);

        // commitAllowingStateLoss does not throw if the activity state has already been saved, at
        // the cost of the transaction possibly being lost on restore.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(sendHouseFragment, "SendHouseFragment");
        transaction.commitAllowingStateLoss();
    }

    //标签转发对话框
    private void labelSendMessageDialog() {
        // Uses the same 100 threshold as versendMessage, but always shows LabelForwardDialog with
        // the label name and detail.
        if (sendUserList.size() * (messageList == null ? 0 : messageList.size()) < 100) {
            LabelForwardDialog forwardDialog = new LabelForwardDialog(ChatForwardActivity.this, new LabelSendMessgaeOnClick(), R.style.MyDialogStyle, sendUserList, msgContent, shareCustom, labelName, labelDetail);
            forwardDialog.show();
        } else {
            ToastUtil.showSingletonToast("合并转发");
            ForwardUtils forwardUtils = new ForwardUtils();
            MergerForward fmergerForward = forwardUtils.newforward(this, messageList);
            hebingMsgCount = "[合并转发]" + fmergerForward.getTitle();

            hebingFcwType = 1;
            hebingmessageComeFrom = 30;
            hebingmergerForward = fmergerForward;
            IMMessage mergerMessage = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(ChatForwardActivity.this).getWorkerNo(), SessionTypeEnum.P2P, new MergerForwardAttachment(hebingmergerForward));
            IMMessage immessage = PushContentUtil.setPushContent(this, mergerMessage);
            hebingmessageList = new ArrayList<>();
            hebingmessageList.add(immessage);


            LabelForwardDialog forwardDialog = new LabelForwardDialog(ChatForwardActivity.this, new HebingLabelSendMessgaeOnClick(hebingmessageList, hebingmessageComeFrom), R.style.MyDialogStyle, sendUserList, hebingMsgCount, shareCustom, labelName, labelDetail);
            forwardDialog.show();
        }
    }

    /********************************************
     * 以下代码为 聚转售的
     *********************************/
    private int jzxsPending;

    //请求数据
    private void loadJzxsData(final JzxsJsonData jzxsJsonData, final String liuyan, final int jzxsPostion) {
        // Fetches the forwarders of one resale listing, identified by getSellId, and rewrites that
        // card in messageList. Each call in flight holds one unit of jzxsPending. Whichever reply,
        // success or error, brings the count to zero starts SendMsgServer with the list as it
        // stands.
        showLoadDialog(this, "");
        final IMMessage jzxsMessage = messageList.get(jzxsPostion);
        Map<String, Object> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(ChatForwardActivity.this).getWorkerId());
        params.put("pushId", jzxsJsonData.getSellId());
        // The message object is captured now so the reply can find it again even after insertions
        // have moved it.
        final String url = HostManage.getBaseUrl(this) + "/ylyk-api/conSale/getPushForwarders";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void onResponse(HttpRes response) {
                // The counter drops before the finishing check, so a reply arriving after the
                // screen closes still counts toward the total.
                jzxsPending--;
                if (ChatForwardActivity.this == null || ChatForwardActivity.this.isFinishing()) {
                    return;
                }
                closeLoadDialog();
                // On a failed response the card is left unchanged, but the counter check below
                // still runs.
                if (response.isSuccess()) {
                    List<JzxsShareList> jzxsShareList = JSON.parseArray(response.getData(), JzxsShareList.class);
                    jzxsJsonData.setShareList(jzxsShareList);

                    //之后更新聊天的消息
                    // The message is found again by identity, as cards inserted for an earlier
                    // message shift the later indexes.
                    int at = messageList.indexOf(jzxsMessage);
                    ImjzsellAttachment imjzsellAttachment = (ImjzsellAttachment) messageList.get(at).getAttachment();
                    String attachmentData = imjzsellAttachment.getData();
                    ImjzsellData imjzsellData = TextUtils.isEmpty(attachmentData) ? imjzsellAttachment.getImjzsellData()
                            : JSON.parseObject(attachmentData, ImjzsellData.class);
                    // The fetched share list is stored into the card's JSON payload. The card is
                    // then replaced by a new attachment carrying the updated data, at the same
                    // index.
                    imjzsellData.setJsonData(JSON.toJSONString(jzxsJsonData));
                    messageList.remove(at);
                    // The replacement's session id is a fixed placeholder; sending uses the
                    // recipients passed to SendMsgServer.
                    IMMessage jzsMessage = MessageBuilder.createCustomMessage("test", SessionTypeEnum.P2P, new ImjzsellAttachment(imjzsellData));
                    messageList.add(at, jzsMessage);

                    ShareCustom shareCustom1 = new ShareCustom();
                    String updShareFY = "app-jjrj";

                    // The first share URL becomes the card image, or an empty string when there
                    // are none.
                    shareCustom1.setImage(jzxsJsonData != null && jzxsJsonData.getShareUrlList() != null && jzxsJsonData.getShareUrlList().size() > 0 ? jzxsJsonData.getShareUrlList().get(0) : "");
                    String yzPrice = jzxsJsonData.getYzPrice();
                    // An owner floor price, if given, replaces the sale price. For example,
                    // yzPrice "" and salePrice "260" give "售价：260万"; yzPrice "240" gives
                    // "业主底价：240万".
                    String hx = TextUtils.isEmpty(yzPrice) ? "售价：" + jzxsJsonData.getSalePrice() + "万" : "业主底价：" + yzPrice + "万";
                    shareCustom1.setContentSell(hx);
                    shareCustom1.setSource(updShareFY);
                    shareCustom1.setTitle(jzxsJsonData.getLpName());
                    // With room "3", hall "2" and area "89", this gives "3室2厅
                    // 89㎡".
                    StringBuffer jieStr = new StringBuffer();
                    if (!TextUtils.isEmpty(jzxsJsonData.getRoom())) {
                        jieStr.append(jzxsJsonData.getRoom()).append("室");
                    }
                    if (!TextUtils.isEmpty(jzxsJsonData.getHall())) {
                        jieStr.append(jzxsJsonData.getHall()).append("厅");
                    }
                    if (!TextUtils.isEmpty(jzxsJsonData.getBuildArea())) {
                        jieStr.append("   ").append(jzxsJsonData.getBuildArea()).append("㎡");
                    }
                    shareCustom1.setContent(jieStr.toString());

                    ShareOtherBean shareOtherBean = new ShareOtherBean();
                    shareOtherBean.setHouseType(jzxsJsonData.getHouseType());
                    shareOtherBean.setHouseId(jzxsJsonData.getFhId());
                    shareOtherBean.setIsLeRecommend("1");
                    shareOtherBean.setRsType("2");
                    shareCustom1.setOther(shareOtherBean);

                    // A house share card is inserted right after the resale card, growing the list
                    // by one per successful reply.
                    IMMessage shareMessage = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(ChatForwardActivity.this).getWorkerNo(), SessionTypeEnum.P2P, new ShareAttachment(shareCustom1));
                    messageList.add(at + 1, shareMessage);
                }
                // Each resale card fetches its forwarders; the list is sent once, after the last.
                if (jzxsPending > 0) {
                    return;
                }
                //服务来发送消息

                Intent intent = new Intent(ChatForwardActivity.this, SendMsgServer.class);
                // Unlike the non-resale path, the list goes in the intent extra here rather than
                // through WeakDataHolder.
                intent.putExtra("liveStr", liuyan);
                intent.putExtra("sendUserList", (Serializable) sendUserList);
                intent.putExtra("messageList", (Serializable) messageList);
                intent.putExtra("isToChat", isToChat);
                intent.putExtra("messageComeFrom", messageComeFrom);
                startService(intent);

            }

            @Override
            public void _onError(String err) {
                closeLoadDialog();
                // Pre-decrement: the error reply sends only when it is the last one outstanding,
                // so the batch still goes out after failures, with unrefreshed cards.
                if (--jzxsPending > 0) {
                    return;
                }
                Intent intent = new Intent(ChatForwardActivity.this, SendMsgServer.class);
                intent.putExtra("liveStr", liuyan);
                intent.putExtra("sendUserList", (Serializable) sendUserList);
                intent.putExtra("messageList", (Serializable) messageList);
                intent.putExtra("messageComeFrom", messageComeFrom);
                intent.putExtra("isToChat", isToChat);
                startService(intent);
            }
        });
    }

    //单选
    private void danxuan() {
        // Single mode: shows the single search bar and clears both search boxes, which also resets
        // the tabs' keyword through the watchers. Then tells the tabs the mode is 0.
        viewSingleSearch.setVisibility(View.VISIBLE);
        viewMoreSearch.setVisibility(View.GONE);

        mSeachEdit.setText("");
        mSeachText.setText("");


        mTitleRight.setText("多选");
        mTitleRight.setTextColor(Color.parseColor("#FF000000"));
        if (mChartForwardListenerColleague != null) {
            mChartForwardListenerColleague.onTypeChange(0);
        }
        if (mChartForwardListenerCustomer != null) {
            mChartForwardListenerCustomer.onTypeChange(0);
        }

    }

    //多选
    private void duoxuan() {
        // Multi mode mirrors danxuan with mode 1 and the other search bar.
        viewSingleSearch.setVisibility(View.GONE);
        viewMoreSearch.setVisibility(View.VISIBLE);

        mSeachEdit.setText("");
        mSeachText.setText("");


        mTitleRight.setText("单选");
        mTitleRight.setTextColor(Color.parseColor("#FF000000"));
        if (mChartForwardListenerColleague != null) {
            mChartForwardListenerColleague.onTypeChange(1);
        }

        if (mChartForwardListenerCustomer != null) {
            mChartForwardListenerCustomer.onTypeChange(1);
        }


    }

    /**
     * Filled from the intent in initData. When non-empty it is also assigned as sendUserList.
     */
    private List<ForwarUserBen> labelPerson;// 标签转发人
    private String labelName;
    private String labelDetail;

    private ForwarUserBen getForwarUserBen(RecentContact r) {

        // Builds a recipient from a recent contact. For one-to-one chats the local contact table
        // is tried first, then the chat SDK's user info. If both have nothing, the account id
        // itself is used as the display name, and the avatar and department are left empty.
        String workerNo = r.getContactId();
        String headPic;
        String workerName;
        String deptName;

        if (r.getSessionType() == SessionTypeEnum.P2P) {
            ContactsInfoEntity contactsInfoEntity = ContactsDao.getInstance().getContactsByNo(workerNo);
            // A contact row without a worker name counts as missing and triggers the SDK lookup.
            if (contactsInfoEntity == null || TextUtils.isEmpty(contactsInfoEntity.getWorkerName())) {
                contactsInfoEntity = new ContactsInfoEntity();
                NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(workerNo);
                if (nimUserInfo != null) {
                    contactsInfoEntity.setHeadPic(nimUserInfo.getAvatar());
                    contactsInfoEntity.setWorkerName(nimUserInfo.getName());
                    contactsInfoEntity.setDeptName(NimUserInfoCache.getInstance().getDeptName(workerNo, nimUserInfo.getSignature()));
                } else {
                    contactsInfoEntity = null;
                }
            }
            // Here contactsInfoEntity is null only when neither source knew the account.
            headPic = contactsInfoEntity == null ? "" : contactsInfoEntity.getHeadPic();
            workerName = contactsInfoEntity == null ? workerNo : contactsInfoEntity.getWorkerName();
            deptName = contactsInfoEntity == null ? "" : contactsInfoEntity.getDeptName();
        } else if (r.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
            SuperTeam team = SuperTeamDataCache.getInstance().getTeamById(r.getContactId());
            headPic = team == null ? "" : team.getIcon();
            workerName = team == null ? "" : team.getName();
            deptName = "";
        } else {
            Team team = TeamDataCache.getInstance().getTeamById(r.getContactId());
            if (team != null) {
                headPic = team.getIcon();
                workerName = team.getName();
                deptName = "";
            } else {
                headPic = "";
                workerName = "";
                deptName = "";
            }
        }


        return new ForwarUserBen(r.getContactId(), headPic, r.getSessionType(), workerName, deptName);
    }

    //删除
    public class DelSendUser extends AsyncTask<ForwarUserBen, String, Boolean> {
        @Override
        protected Boolean doInBackground(ForwarUserBen... strings) {
            // Removes the first recipient with the same worker number and tells both tabs. The
            // Boolean result is always false and is not used by onPostExecute.
            if (strings == null || strings[0] == null)
                return false;
            ForwarUserBen forwarUserBen = strings[0];
            // Size is read once and the loop breaks right after removing, so the shrunken list is
            // never indexed past its end.
            int size = sendUserList == null ? 0 : sendUserList.size();
            for (int i = 0; i < size; i++) {
                if (forwarUserBen.getWorkerNo().equals(sendUserList.get(i).getWorkerNo())) {
                    sendUserList.remove(i);
                    break;
                }
            }

            if (mChartForwardListenerColleague != null) {
                mChartForwardListenerColleague.onDelSendUser(forwarUserBen);
            }

            if (mChartForwardListenerCustomer != null) {
                mChartForwardListenerCustomer.onDelSendUser(forwarUserBen);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // Refreshes the top strip and title, then sends the tabs their removal and
            // selection-changed callbacks.
            refshView();

            if (mChartForwardListenerColleague != null) {
                mChartForwardListenerColleague.onRemoved();
            }

            if (mChartForwardListenerCustomer != null) {
                mChartForwardListenerCustomer.onRemoved();
            }

            if (mChartForwardListenerColleague != null) {
                mChartForwardListenerColleague.onSendUserListChange();
            }

            if (mChartForwardListenerCustomer != null) {
                mChartForwardListenerCustomer.onSendUserListChange();
            }
        }
    }


    /**
     * 已选中，点击事件
     */
    class TopListOnclick implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int pos) {
            // Tapping a chip in the top strip deselects it. The task's two steps are called
            // directly, so they run on the calling thread and finish before the visibility check
            // below.
            ForwarUserBen sss = sendUserList.get(pos);
            DelSendUser delSendUser = new DelSendUser();
            delSendUser.onPostExecute(delSendUser.doInBackground(sss));

            // The "more" arrow appears only beyond 5 selections, the same point at which refshView
            // caps the strip width.
            if (sendUserList.size() > 5) {
                mImgMore.setVisibility(View.VISIBLE);
            } else {
                mImgMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 搜索反馈点击事件
     */
    class MySeachForwardOnClickListen implements SeachForwardOnClickListen {
        @Override
        public void choiceClick(View view, ForwarUserBen contact, boolean isSelect) {
            // Search-result toggles clear both search boxes first, so the tabs go back to their
            // full lists after the selection changes.
            if (!isSelect) {
                mSeachText.setText("");
                mSeachEdit.setText("");
                //删除
                int size = sendUserList == null ? 0 : sendUserList.size();
                for (int i = 0; i < size; i++) {
                    if (contact.getWorkerNo().equals(sendUserList.get(i).getWorkerNo())) {
                        sendUserList.remove(i);
                        break;
                    }
                }
                refshView();


                if (mChartForwardListenerColleague != null) {
                    mChartForwardListenerColleague.onSearchChoiceClick(contact, false);
                }
                if (mChartForwardListenerCustomer != null) {
                    mChartForwardListenerCustomer.onSearchChoiceClick(contact, false);
                }


                if (mChartForwardListenerColleague != null) {
                    mChartForwardListenerColleague.onSendUserListChange();
                }
                if (mChartForwardListenerCustomer != null) {
                    mChartForwardListenerCustomer.onSendUserListChange();
                }

            } else {
                // Adding just appends the contact to sendUserList.
                mSeachEdit.setText("");
                mSeachText.setText("");
                //添加
                sendUserList.add(contact);
                refshView();


                if (mChartForwardListenerColleague != null) {
                    mChartForwardListenerColleague.onSearchChoiceClick(contact, true);
                }
                if (mChartForwardListenerCustomer != null) {
                    mChartForwardListenerCustomer.onSearchChoiceClick(contact, true);
                }


                if (mChartForwardListenerColleague != null) {
                    mChartForwardListenerColleague.onSendUserListChange();
                }
                if (mChartForwardListenerCustomer != null) {
                    mChartForwardListenerCustomer.onSendUserListChange();
                }


            }
            // Same more-arrow rule as in TopListOnclick.
            if (sendUserList.size() > 5) {
                mImgMore.setVisibility(View.VISIBLE);
            } else {
                mImgMore.setVisibility(View.GONE);
            }
        }


        @Override
        public void teamListOnClick(View v, ForwarUserBen contact) {

            // Opens the member list of a group picked from search results, with the current
            // selection and messages, under request code 2.
            String account = contact.getWorkerNo();
            SessionTypeEnum sessionType = contact.getSessionTypeEnum();
            Team team = null;
            SuperTeam superTeam = null;
            if (sessionType == SessionTypeEnum.SUPER_TEAM) {
                superTeam = SuperTeamDataCache.getInstance().getTeamById(account);
            } else {
                team = TeamUtils.getTeam(account);
            }
            Intent intent = new Intent(ChatForwardActivity.this, TeamUserListActivity.class);
            intent.putExtra("team", team);
            intent.putExtra("superTeam", superTeam);
            intent.putExtra("activityType", 2);
            intent.putExtra("selectList", (Serializable) sendUserList);
            intent.putExtra("messageList", (Serializable) messageList);
            // Request 2's result also clears the search boxes and rebuilds the tab adapters in
            // onActivityResult.
            startActivityForResult(intent, 2);
        }

        @Override
        public void choiceDanClick(View view, ForwarUserBen contact) {
                // In single mode an "fcwhx" account is refused while fcwType is 1; any other
                // contact becomes the only recipient and the confirm dialog opens.
                if (fcwType == 1 && contact.getWorkerNo().startsWith("fcwhx")) {
                    ToastUtil.showSingletonToasts(TextUtils.isEmpty(notOutsideShareReason) ? "该内容不可发送给房产网用户" : notOutsideShareReason);

                } else {
                    // The list is replaced before the dialog reads it, so the dialog shows exactly
                    // this contact.
                    sendUserList = new ArrayList<>();
                    sendUserList.add(contact);
                    sendMessageDialog();

                    if (mChartForwardListenerColleague != null) {
                        mChartForwardListenerColleague.onSendUserListChange();
                    }
                    if (mChartForwardListenerCustomer != null) {
                        mChartForwardListenerCustomer.onSendUserListChange();
                    }
                }
        }
    }

    /**
     * 已选中，点击事件
     */
    class MyForwardOnClickListen implements ForwardOnClickListen {
        @Override
        public void choiceClick(View v, RecentContact contact, boolean isSeleBole) {

            // Multi-select toggles from a tab do nothing in single mode; taps in that mode arrive
            // through choiceDanClick.
            if (sendType == 0) {
                return;
            }

            if (isSeleBole) {
                // Adding converts the recent contact into a ForwarUserBen through
                // getForwarUserBen; removing matches by account id in removeSelect.
                ForwarUserBen f = getForwarUserBen(contact);
                sendUserList.add(f);
            } else {
                removeSelect(contact);
            }

            // Same more-arrow rule as in TopListOnclick.
            if (sendUserList.size() > 5) {
                mImgMore.setVisibility(View.VISIBLE);
            } else {
                mImgMore.setVisibility(View.GONE);
            }


            if (mChartForwardListenerColleague != null) {
                mChartForwardListenerColleague.onSendUserListChange();
            }
            if (mChartForwardListenerCustomer != null) {
                mChartForwardListenerCustomer.onSendUserListChange();
            }


            // The strip is refreshed after the tabs are notified.
            refshView();
        }

        @Override
        public void teamListOnClick(View v, RecentContact contact) {

            String account = contact.getContactId();
            SessionTypeEnum sessionType = contact.getSessionType();
            Team team = null;
            SuperTeam superTeam = null;
            if (sessionType == SessionTypeEnum.SUPER_TEAM) {
                superTeam = SuperTeamDataCache.getInstance().getTeamById(account);
            } else {
                team = TeamUtils.getTeam(account);
            }
            Intent intent = new Intent(ChatForwardActivity.this, TeamUserListActivity.class);
            intent.putExtra("team", team);
            intent.putExtra("superTeam", superTeam);
            intent.putExtra("activityType", 2);
            intent.putExtra("selectList", (Serializable) sendUserList);
            // Only this path passes the selection limit to the member picker; its result returns
            // under request 1.
            intent.putExtra("maxSelectCount", maxSelectCount);
            intent.putExtra("messageList", (Serializable) messageList);
            // Request 1 is handled in onActivityResult together with result code 1.
            startActivityForResult(intent, 1);
        }

        @Override
        public void choiceDanClick(View view, RecentContact contact) {
                // Same "fcwhx" refusal as the search version, matched on the contact id.
                if (fcwType == 1 && contact.getContactId().startsWith("fcwhx")) {
                    ToastUtil.showSingletonToasts(TextUtils.isEmpty(notOutsideShareReason) ? "该内容不可发送给房产网用户" : notOutsideShareReason);

                } else {
                    sendUserList = new ArrayList<>();
                    ForwarUserBen f = getForwarUserBen(contact);
                    sendUserList.add(f);
                    // With sendFcw on, an "fcwhx" contact skips the confirm dialog and gets a
                    // share card addressed to its own session through sendMessageDialog(String).
                    if (sendFcw && contact.getContactId().startsWith("fcwhx")) {
                        //传递session过去
                        sendMessageDialog(contact.getContactId());
                    } else {
                        sendMessageDialog();
                    }

                    if (mChartForwardListenerColleague != null) {
                        mChartForwardListenerColleague.onSendUserListChange();
                    }
                    if (mChartForwardListenerCustomer != null) {
                        mChartForwardListenerCustomer.onSendUserListChange();
                    }

                }
        }
    }


    //删除已选择的用户
    private void removeSelect(RecentContact r) {
        // Removes at most one entry, the first whose worker number equals the contact id. It holds
        // the activity's monitor while scanning.
        synchronized (this) {

            if (sendUserList == null || sendUserList.size() == 0)
                return;
            int size = sendUserList.size();
            for (int i = 0; i < size; i++) {
                if (sendUserList.get(i).getWorkerNo().equals(r.getContactId())) {
                    sendUserList.remove(i);
                    break;
                }
            }
        }
    }


    private void refshView() {
        // The adapter is created once with sendUserList. After that, addItems hands it the current
        // list, which may be a new object after a reset or an activity result.
        if (forwardAdapter == null) {
            forwardAdapter = new NewSelectForwardAdapter(this, this.sendUserList);
            forwardAdapter.setItemClickListener(new TopListOnclick());
            mMRecyclerView.setAdapter(forwardAdapter);
        } else {
            forwardAdapter.addItems(sendUserList);
        }

        // A non-empty selection turns the title button into a red "完成(n)" and hides the search
        // icon; an empty one restores "单选" and the icon.
        int listSize = sendUserList == null ? 0 : sendUserList.size();
        if (listSize > 0) {
            mTitleRight.setText("完成(" + listSize + ")");
            mTitleRight.setTextColor(Color.parseColor("#E03236"));
            mSeachText.setCompoundDrawables(null, null, null, null);
        } else {
            mTitleRight.setText("单选");
            mTitleRight.setTextColor(Color.parseColor("#FF000000"));

            Drawable drawable = getResources().getDrawable(R.mipmap.basic_search_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mSeachText.setCompoundDrawables(drawable, null, null, null); // 设置左边的图片
            mSeachText.setCompoundDrawablePadding(DensityUtil.dip2px(5));
        }


        ViewGroup.LayoutParams mmParam = mMRecyclerView.getLayoutParams();

        // Strip width grows 46dp per chip up to 5 chips and is fixed at 230dp beyond that. For
        // example, 3 chips give 138dp and 0 chips give 0, which hides the strip.
        int forwardCount = forwardAdapter.getItemCount();
        if (forwardCount > 5) {
            mmParam.width = DensityUtil.dip2px(mContext, 230);
        } else {
            mmParam.width = DensityUtil.dip2px(mContext, forwardCount * 46);
        }
        mMRecyclerView.setLayoutParams(mmParam);
    }

    /**
     * 10人还是50人权限
     */
    private void permissionMore() {
        // Asks the server whether this worker may select up to 50 recipients. The request body is
        // a JSON string holding only the worker id.
        Map<String, Object> param = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        param.put("msgBody", JSON.toJSONString(jsonObject));
        String url = IMApi.getHost(this) + "/aicp/mainremote";
        // Errors are ignored, leaving the limits from initView: 10 for colleagues and 30 for
        // customers.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50046", ASEComm.ASE_V, param, new OAAseFastJsonCallback(ChatForwardActivity.this, url, param) {
            @Override
            public void _onError(Throwable err) {

            }

            @Override
            public void onResponse(HttpRes res) {
                if (res != null && res.isSuccess()) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(res.getData());
                        String dataStr = jsonObject.getString("data");
                        // Only the literal string "true" in the reply's data field grants the
                        // larger limit; anything else, including a missing field, keeps the
                        // default limits.
                        if (dataStr != null && dataStr.equals("true")) {
                            //50人
                            if (messageComeFrom != 9) {
                                mTitleRight.setVisibility(View.VISIBLE);
                            }
                            maxSelectCount = 50;
                            if (mChartForwardListenerColleague != null) {
                                mChartForwardListenerColleague.onPermissionMore(maxSelectCount);
                            }
                            if (mChartForwardListenerCustomer != null) {
                                mChartForwardListenerCustomer.onPermissionMore(maxSelectCount);
                            }

                            colleagueFragment.initMaxSelectCount(maxSelectCount);
                            customerFragment.initMaxSelectCount(maxSelectCount);

                        } else {
                            //10人
                            if (mChartForwardListenerColleague != null) {
                                // In the non-granted case the two tabs get different limits, while
                                // maxSelectCount itself stays at 10.
                                mChartForwardListenerColleague.onPermissionMore(10);
                            }
                            if (mChartForwardListenerCustomer != null) {
                                mChartForwardListenerCustomer.onPermissionMore(30);
                            }
                            colleagueFragment.initMaxSelectCount(10);
                            customerFragment.initMaxSelectCount(30);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    //点击发送按钮
    class SendMessgaeOnClick implements NewForwardDialog.SendMessgaeOnClick {

        public SendMessgaeOnClick() {
        }

        @Override
        public void sendMessage(final String liuyan) {
            //日程转发
            if (messageComeFrom == 9) {
                // Schedule forwarding joins all recipient ids with commas and sends them to
                // transferSchedule. For example, "a1" and "b2" become "a1,b2". The first
                // recipient's session type picks the request type, and a single recipient also
                // opens that chat afterwards.
                int sendUserSize = sendUserList == null ? 0 : sendUserList.size();
                if (sendUserSize > 0) {
                    // A comma is added only once the builder has content, so no comma leads the
                    // list.
                    StringBuilder toIds = new StringBuilder();
                    for (ForwarUserBen users : sendUserList) {
                        if (!StringUtils.isEmpty(toIds.toString())) {
                            toIds.append(",");
                        }
                        toIds.append(users.getWorkerNo());
                    }
                    // sendUserSize == 1 is the toChat flag.
                    transferSchedule(sendUserList.get(0), toIds.toString(), sendUserSize == 1);
                }
            } else {
                //聊天
                int j = -1;  //给聚转售分享二次info弹出用
                try {
                    // Before sending, every message with a "hait" remote extension loses its whole
                    // remote extension map.
                    for (int i = 0; i < messageList.size(); i++) {
                        Map<String, Object> remoteExtension = messageList.get(i).getRemoteExtension();

                        if (remoteExtension != null && remoteExtension.size() != 0) {
                            // The extension is dropped by setting the whole map to null, not by
                            // removing one key.
                            if (remoteExtension.get("hait") != null) {
                                messageList.get(i).setRemoteExtension(null);
                            }
                        }

                        IMMessage messages = messageList.get(i);
                        // Each resale card found raises jzxsPending and starts its own
                        // loadJzxsData request. The sending is then left to the last reply of
                        // those requests.
                        if (messages != null && messages.getAttachment() != null && messages.getAttachment() instanceof ImjzsellAttachment) {
                            ImjzsellAttachment imjzsellAttachment = (ImjzsellAttachment) messages.getAttachment();
                            String attachmentData = imjzsellAttachment.getData();
                            ImjzsellData imjzsellData = TextUtils.isEmpty(attachmentData) ? imjzsellAttachment.getImjzsellData() : JSON.parseObject(attachmentData, ImjzsellData.class);
                            if (imjzsellData != null) {
                                JzxsJsonData jzxsJsonData = JSON.parseObject(imjzsellData.getJsonData(), JzxsJsonData.class);
                                //请求数据 聚转售的
                                jzxsPending++;
                                // The index passed is the card's position at scan time;
                                // loadJzxsData looks the message up again by identity, because
                                // inserted cards shift later positions.
                                loadJzxsData(jzxsJsonData, liuyan, i);
                                j = i; //保存聚转售的Position位置
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //不是聚转售分享那么直接转发
                if (j == -1) {
                    // Reached only when the scan found no resale card, or an exception stopped the
                    // scan before it reached one.
                    Intent intent = new Intent(ChatForwardActivity.this, SendMsgServer.class);
                    intent.putExtra("liveStr", liuyan);
                    intent.putExtra("sendUserList", (Serializable) sendUserList);
                    // The message list travels through WeakDataHolder instead of an intent extra
                    // on this path; SendMsgServer is expected to pick it up under the
                    // "messageList" key.
                    WeakDataHolder.getInstance().saveData("messageList", messageList);
                    intent.putExtra("isToChat", isToChat);
                    intent.putExtra("messageComeFrom", messageComeFrom);
                    startService(intent);
                }
            }


        }
    }


    //点击发送按钮，发送标签消息
    class LabelSendMessgaeOnClick implements LabelForwardDialog.SendMessgaeOnClick {

        @Override
        public void sendMessage(String liuyan) {
            //日程转发
            if (messageComeFrom == 9) {
                // Same schedule branch as SendMessgaeOnClick. The chat branch skips the resale
                // refresh and sends messageList in the intent, without the isToChat extra.
                int sendUserSize = sendUserList == null ? 0 : sendUserList.size();
                if (sendUserSize > 0) {
                    StringBuilder toIds = new StringBuilder();
                    for (ForwarUserBen users : sendUserList) {
                        if (!StringUtils.isEmpty(toIds.toString())) {
                            toIds.append(",");
                        }
                        toIds.append(users.getWorkerNo());
                    }
                    transferSchedule(sendUserList.get(0), toIds.toString(), sendUserSize == 1);
                }
            } else {
                //聊天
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

                //服务来发送消息
                Intent intent = new Intent(ChatForwardActivity.this, SendMsgServer.class);
                // Starts the service with the caption, the label recipients, the messages and the
                // source type.
                intent.putExtra("liveStr", liuyan);
                intent.putExtra("sendUserList", (Serializable) sendUserList);
                intent.putExtra("messageList", (Serializable) messageList);
                intent.putExtra("messageComeFrom", messageComeFrom);
                startService(intent);
            }

        }
    }


    /**
     * hebingmergerForward holds the merged record from the latest over-threshold send;
     * mergerForward is the one passed in at launch and used by sources 9 and 30.
     */
    private MergerForward hebingmergerForward;
    private MergerForward mergerForward;

    /**
     * Sends the prebuilt merged card instead of messageList. The list and its type value are
     * captured at construction, so later changes to the activity's hebing fields do not affect
     * this callback.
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
            // The "hait" extensions are stripped from messageList even though only hebingList is
            // sent below.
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

            //服务来发送消息
            Intent intent = new Intent(ChatForwardActivity.this, SendMsgServer.class);
            intent.putExtra("liveStr", liuyan);
            intent.putExtra("sendUserList", (Serializable) sendUserList);
            // Sends the single merged card with type 30, as set in versendMessage.
            intent.putExtra("messageList", (Serializable) hebingList);
            intent.putExtra("messageComeFrom", hebingmessageComeFrom);
            startService(intent);
        }//点击发送结束
    }//HebingSendMessgaeOnClick


    /**
     * Label version of the merged sender. Unlike HebingSendMessgaeOnClick it still honours
     * schedule forwarding first.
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
            //日程转发
            if (messageComeFrom == 9) {
                int sendUserSize = sendUserList == null ? 0 : sendUserList.size();
                if (sendUserSize > 0) {
                    StringBuilder toIds = new StringBuilder();
                    for (ForwarUserBen users : sendUserList) {
                        if (!StringUtils.isEmpty(toIds.toString())) {
                            toIds.append(",");
                        }
                        toIds.append(users.getWorkerNo());
                    }
                    transferSchedule(sendUserList.get(0), toIds.toString(), sendUserSize == 1);
                }
            } else {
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

                //服务来发送消息
                Intent intent = new Intent(ChatForwardActivity.this, SendMsgServer.class);
                intent.putExtra("liveStr", liuyan);
                intent.putExtra("sendUserList", (Serializable) sendUserList);
                intent.putExtra("messageList", (Serializable) hebingList);
                intent.putExtra("messageComeFrom", hebingmessageComeFrom);
                startService(intent);
            }
        }//点击发送结束

    }//HebingLabelSendMessgaeOnClick

    /**
     * Only the share-entry sources 8, 10 and 11 report SHARE_RESULT -1 to their caller; other
     * sources just close.
     */
    @Override
    public void onBackPressed() {
        //用于返回分享对应activity
        if (messageComeFrom == 8 || messageComeFrom == 10 || messageComeFrom == 11) {
            Intent intent = new Intent();
            intent.putExtra("SHARE_RESULT", -1);
            this.setResult(Activity.RESULT_OK, intent);
        }
        finish();


    }

    /**
     * 分享完成时执行这里
     *
     * @param eventCode
     */
    public void onEvent(Integer eventCode) {
        // Integer events posted through EventBus reach this method by its onEvent name. Codes 1999
        // and 19999 both report success and close the screen, but only 1999 posts 199 onward.
        if (eventCode == 1999) {
            if (messageComeFrom == 8 || messageComeFrom == 10 || messageComeFrom == 11) {
                Intent intent = new Intent();
                intent.putExtra("SHARE_RESULT", 1);
                this.setResult(Activity.RESULT_OK, intent);
            }
            finish();
            // Posted after finish has been requested, which does not stop the rest of this method
            // from running.
            EventBus.getDefault().post(199);
        } else if (eventCode == 19999) {
            if (messageComeFrom == 8 || messageComeFrom == 10 || messageComeFrom == 11) {
                Intent intent = new Intent();
                intent.putExtra("SHARE_RESULT", 1);
                this.setResult(Activity.RESULT_OK, intent);
            }
            finish();
        } else if (eventCode == 333333333) {
            // For share-entry sources a result dialog is shown and the screen stays open; other
            // sources get a toast and close.
            if (messageComeFrom == 8 || messageComeFrom == 10
                    || messageComeFrom == 11) {
                showDialog();
            } else {
                ToastUtil.showSingletonToast("已转发");
                finish();
            }
            // The recipient check matches fromAccount against the list's toString text, so any
            // recipient whose string form contains that account counts as a match.
            if (!TextUtils.isEmpty(fromAccount) && sendUserList.toString().contains(fromAccount)) {
                EventBus.getDefault().post("scroll_bottom");
                EventBus.getDefault().post("edit_finish");
            } else {
                EventBus.getDefault().post("not_scroll");
                EventBus.getDefault().post("edit_finish");
            }
            // Posted whichever branch above ran.
            EventBus.getDefault().post("filelist_refresh");
        } else if (eventCode == 199999) {
            finish();
        }
    }


    private void showDialog() {
        // Both buttons report SHARE_RESULT 1 and close the screen. The second one also tries to
        // launch a class found by name, and on ClassNotFoundException it still closes.
        myDialog = new MyDialog(ChatForwardActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (myDialog != null && myDialog.isShowing()) {
                    myDialog.dismiss();
                }
                Intent intent = new Intent();
                intent.putExtra("SHARE_RESULT", 1);
                ChatForwardActivity.this.setResult(Activity.RESULT_OK, intent);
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
                    // The class is resolved by name at runtime, so no compile-time reference to it
                    // is needed.
                    Class cls = Class.forName("com.belrario.oa.refactoring.activity.IndexActivity");
                    Intent intent = new Intent(ChatForwardActivity.this, cls);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent();
                intent.putExtra("SHARE_RESULT", 1);
                ChatForwardActivity.this.setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }, R.style.MyDialogStyle, 20, shareCustom.getSourceName());
        // Not cancelable, so the screen only closes through one of the two buttons.
        myDialog.setCancelable(false);
        myDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is paired with its own result code: 1/1 for the recent-tab member
        // picker, 2/1 for the search member picker and 3/3 for the full selection list.
        super.onActivityResult(requestCode, resultCode, data);
        //接受返回的页面
        if (requestCode == 1 && resultCode == 1) {
            try {
                // The returned list replaces sendUserList wholesale; a missing extra or a bad cast
                // is caught and logged, leaving the old selection.
                sendUserList = (List<ForwarUserBen>) data.getSerializableExtra("data");
                refshView();
                if (mChartForwardListenerColleague != null) {
                    mChartForwardListenerColleague.onSendUserListChange();
                }
                if (mChartForwardListenerCustomer != null) {
                    mChartForwardListenerCustomer.onSendUserListChange();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2 && resultCode == 1) {
            try {
                sendUserList = (List<ForwarUserBen>) data.getSerializableExtra("data");
                refshView();

                // After a search-side pick both search boxes are cleared and the tab adapters
                // rebuilt before the selection change is sent.
                mSeachText.setText("");
                mSeachEdit.setText("");

                if (mChartForwardListenerColleague != null) {
                    mChartForwardListenerColleague.setAdapter();
                    mChartForwardListenerColleague.onSendUserListChange();
                }

                if (mChartForwardListenerCustomer != null) {
                    mChartForwardListenerCustomer.setAdapter();
                    mChartForwardListenerCustomer.onSendUserListChange();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 3 && resultCode == 3) {
            try {
                // Same handling as request 1, for the list edited in NewForwardMoreActivty.
                sendUserList = (List<ForwarUserBen>) data.getSerializableExtra("data");
                refshView();
                if (mChartForwardListenerColleague != null) {
                    mChartForwardListenerColleague.onSendUserListChange();
                }
                if (mChartForwardListenerCustomer != null) {
                    mChartForwardListenerCustomer.onSendUserListChange();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 传递日程
     *
     * @param bean
     * @param id
     * @param toChat
     */
    private void transferSchedule(final ForwarUserBen bean, String id, final boolean toChat) {

        // Forwards the schedule scheduleId to the recipients in id. type is "2" when the first
        // recipient is a one-to-one chat and "3" otherwise; asyncSend is always "true".
        showLoadingDialog();
        String url = HostManage.getBaseUrl(this) + "/schedule-api/mainremote/im/transmit";
        Map<String, Object> param = new HashMap<>();
        param.put("asyncSend", "true");
        param.put("id", scheduleId);
        // Only the first recipient's session type is checked, so a mixed list uses that one type
        // for all ids.
        param.put("type", bean.getSessionTypeEnum() == SessionTypeEnum.P2P ? "2" : "3");
        param.put("toIds", id);

        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {

            @Override
            public void _onError(String err) {
                ToastUtil.showSingletonToast(err);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // toChat is true only for a single recipient: a one-to-one or team recipient
                    // then opens that chat; other session types open nothing.
                    if (toChat) {
                        switch (bean.getSessionTypeEnum()) {
                            case P2P:
                                SessionHelper.startP2PSessions(ChatForwardActivity.this, bean.getWorkerNo(), null);
                                break;
                            case Team:
                                SessionHelper.startTeamActivity(ChatForwardActivity.this, bean.getWorkerNo(), null, null);
                                break;
                        }
                    } else {
                        ToastUtil.showSingletonToast("分享成功");
                    }
                    // The screen closes after any successful transfer, whether or not a chat was
                    // opened.
                    ChatForwardActivity.this.finish();
                } else {
                    // On failure the screen stays open and shows the server's error message.
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }


}
