/*
 * Shows a read-only, paged history of one group conversation fetched over HTTP, topped by a header
 * of progress entries and pending items, with a row of shortcut buttons below. onCreate binds
 * views, reads the sessionId, cjListBean and userType extras, then starts two independent request
 * chains: loadJyjd feeds loadDaiBan, which feeds initJiaoYiJIndu to build the header, while
 * loadMsg hands each page to ServerMessageToIMMessage for conversion. The items list is shared
 * with MsgAdapter and the picture viewer; pageNum, hasMaore and firstLoad carry paging state
 * between pulls. Pulling at the top of the list requests the next page and prepends it above what
 * is already shown.
 */
package com.belrario.oa.jypt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.activity.CommWebViewActivity;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.minapp.activity.MinAppMainActivity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.ServerToNimMsgUtils;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.listview.AutoRefreshListView;
import com.netease.nim.uikit.common.ui.listview.MessageListView;
import com.netease.nim.uikit.jypt.OpenMinAppUtils;
import com.netease.nim.uikit.jyptbean.AfterSalesJyjd;
import com.netease.nim.uikit.jyptbean.AfterSalesProgressList;
import com.netease.nim.uikit.jyptbean.AfterSalesProgressListBtns;
import com.netease.nim.uikit.jyptbean.CjListBean;
import com.netease.nim.uikit.model.AvChatData;
import com.netease.nim.uikit.model.ServerMessage;
import com.netease.nim.uikit.session.AvChatItemListener;
import com.netease.nim.uikit.session.ImWeakDataHolder;
import com.netease.nim.uikit.session.LyjHelper;
import com.netease.nim.uikit.session.activity.NewWatchMessagePictureActivity;
import com.netease.nim.uikit.session.extension.JYPTCardAttachment;
import com.netease.nim.uikit.session.extensiondao.JYPTCardBean;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.view.AutoVerticalTextView;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own TAdapterDelegate, so MsgAdapter asks this activity which view holder class
 * each row uses and whether rows are enabled.
 */
public class JySeachMsgListActivity extends BaseFragmentActivity implements TAdapterDelegate {
    private ImageView jiaoyidetails;
    private TextView userNameView, jiaoyijinduCount;
    private TextView jyptTeamTips;
    private LinearLayout jiaoyipingtaiView;
    private RelativeLayout titleBar;

    private String sessionId;
    private String title;
    private CjListBean cjListBean;
    private int userType;//2 业主群  1 客户群
    // 会话窗体
    private MessageListView messageListView;
    // adapter
    private MsgAdapter adapter;
    /**
     * Backing list shared by reference with MsgAdapter and the picture viewer; each newly loaded
     * page is inserted at index 0, so it sits above earlier pages.
     */
    private List<IMMessage> items = new ArrayList<>();
    /**
     * True until the first page has been converted and shown; passed to updateShowTimeItem so the
     * adapter can tell the first fill from later prepends.
     */
    private boolean firstLoad = true;
    /**
     * One-based page index sent as currPage; raised before each pull and lowered again on failure,
     * so the next pull asks for the same page.
     */
    private int pageNum = 1;
    /**
     * Cleared once a page comes back with fewer than 20 messages; after that, pulls from the top
     * send no request.
     */
    private boolean hasMaore = true;
    private TextView tv_changyongyu;
    private TextView tv_xiegenjin;
    private TextView tv_shoukuang;
    private TextView tv_jiaoyijindu;
    private TextView tv_kuangxiang;
    private TextView tv_chengjiaobg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(android.R.color.white).init();
        setContentView(R.layout.activity_jy_seach_msg_list);
        initView();
        initData();
        // Gives LyjHelper an ImageOnClickMsgListener; its onImageClicked opens the picture viewer
        // over the loaded messages.
        LyjHelper.setSessionavchatListener(new ImageOnClickMsgListener());
        // Both loads start together and neither waits for the other, so the header and the message
        // list can fill in either order.
        loadJyjd();
        loadMsg();
    }

    /**
     * Binds views and attaches listeners; START mode makes a pull at the top of the list call
     * onRefreshFromStart, which loads older pages.
     */
    private void initView() {
        messageListView = (MessageListView) findViewById(R.id.messageListView);
        userNameView = (TextView) findViewById(R.id.top_text);
        jyptTeamTips = (TextView) findViewById(R.id.jypt_team_tips);
        titleBar = (RelativeLayout) findViewById(R.id.message_activity_list_view_container);
        jiaoyipingtaiView = (LinearLayout) findViewById(R.id.jiaoyipingtaiView);
        jiaoyidetails = (ImageView) findViewById(R.id.jiaoyidetails);
        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        jiaoyidetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Forwards this screen's session extras to the details screen, adding pageType 2.
                Intent intent = new Intent(JySeachMsgListActivity.this, JiaoYiDetailsActivity.class);
                intent.putExtra("sessionId", sessionId);
                intent.putExtra("cjListBean", cjListBean);
                intent.putExtra("userType", userType);
                intent.putExtra("pageType", 2);
                startActivity(intent);
            }
        });
        messageListView.setMode(AutoRefreshListView.Mode.START);
        messageListView.setOnRefreshListener(new AutoRefreshListView.OnRefreshListener() {
            @Override
            public void onRefreshFromStart() {
                // With hasMaore false the pull is ignored and pageNum stays unchanged.
                if (hasMaore) {
                    pageNum++;
                    loadMsg();
                }
            }

            @Override
            public void onRefreshFromEnd() {

            }
        });
        tv_changyongyu = (TextView) findViewById(R.id.tv_changyongyu);
        tv_xiegenjin = (TextView) findViewById(R.id.tv_xiegenjin);
        tv_shoukuang = (TextView) findViewById(R.id.tv_shoukuang);
        tv_jiaoyijindu = (TextView) findViewById(R.id.tv_jiaoyijindu);
        jiaoyijinduCount = (TextView) findViewById(R.id.jiaoyijinduCount);
        tv_kuangxiang = (TextView) findViewById(R.id.tv_kuangxiang);
        tv_chengjiaobg = (TextView) findViewById(R.id.tv_chengjiaobg);
        // Each shortcut gets a TyptOnClick whose code, 1 to 6, selects the destination in its
        // onClick.
        tv_changyongyu.setOnClickListener(new TyptOnClick(1));
        tv_xiegenjin.setOnClickListener(new TyptOnClick(2));
        tv_shoukuang.setOnClickListener(new TyptOnClick(3));
        tv_jiaoyijindu.setOnClickListener(new TyptOnClick(4));
        tv_kuangxiang.setOnClickListener(new TyptOnClick(5));
        tv_chengjiaobg.setOnClickListener(new TyptOnClick(6));
    }


    /**
     * Must run after initView, because it writes into userNameView, titleBar, jyptTeamTips and
     * messageListView.
     */
    private void initData() {
        sessionId = getIntent().getStringExtra("sessionId");
        title = getIntent().getStringExtra("title");
        cjListBean = (CjListBean) getIntent().getSerializableExtra("cjListBean");
        userType = getIntent().getIntExtra("userType", 0);
        userNameView.setText(title);

        // The adapter keeps the same items instance, so additions to items appear after
        // notifyDataSetChanged without handing over a new list.
        adapter = new MsgAdapter(this, this, items, this);
        adapter.setEventListener(new MsgItemEventListener());
        adapter.setIsDianZhangSeach(true);
        messageListView.setAdapter(adapter);
        // Only userType 2 gets the first background and tip colour; every other value, including
        // the default 0 when the extra is absent, gets the second style.
        if (userType == 2) {
            titleBar.setBackgroundResource(R.drawable.jiaoyipt_yezhubg);
            jyptTeamTips.setText("业主VIP售后服务");
            jyptTeamTips.setTextColor(Color.parseColor("#3D5688"));

        } else {
            titleBar.setBackgroundResource(R.drawable.jiaoyipt_kehubg);
            jyptTeamTips.setText("客户VIP售后服务");
            jyptTeamTips.setTextColor(Color.parseColor("#E03236"));
        }
    }

    /**
     * Image taps store the whole items list and then the tapped message in ImWeakDataHolder before
     * opening the viewer, so the viewer can read both.
     */
    class ImageOnClickMsgListener implements AvChatItemListener {
        @Override
        public void onImageClicked(IMMessage imMessage, String type, Bundle args) {
            List messageList = items;
            ImWeakDataHolder.getInstance().saveData(messageList);
            ImWeakDataHolder.getInstance().saveData(imMessage);
            NewWatchMessagePictureActivity.start(JySeachMsgListActivity.this, 1, type, args);
        }

        @Override
        public void onAvatarClicked(AvChatData avChatData) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Delegates to MsgViewHolderFactory so the count covers every holder type that
     * viewHolderAtPosition can return.
     */
    @Override
    public int getViewTypeCount() {
        return MsgViewHolderFactory.getViewTypeCount();
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return MsgViewHolderFactory.getViewHolderByType(items.get(position));
    }

    /**
     * Reports every row as disabled, for every position.
     */
    @Override
    public boolean enabled(int position) {
        return false;
    }

    /**
     * Clicks and failed-button taps are ignored; the long-click handler returns true, so the event
     * is consumed and goes no further.
     */
    private class MsgItemEventListener implements MsgAdapter.ViewHolderEventListener {

        @Override
        public void onViewHolderClick(int viewType, Context context, IMMessage message) {
        }

        @Override
        public void onFailedBtnClick(IMMessage message) {
        }

        @Override
        public boolean onViewHolderLongClick(View clickView, View viewHolderView, IMMessage item) {
            return true;
        }
    }


    /**
     * Requests page pageNum, 20 messages per page, for sessionId; a success hands the page to the
     * converter, and a failure shows a toast and undoes the page increment.
     */
    private void loadMsg() {
        final String url = HostManage.getBaseUrl(this) + "/after-sales-api/cjMainGroup/getGroupMessage";
        Map<String, String> params = new HashMap<String, String>();
        params.put("currPage", pageNum + "");
        params.put("pageSize", "20");
        params.put("id", sessionId);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    List<ServerMessage> serverMessageList = JSON.parseArray(response.getData(), ServerMessage.class);
                    // An empty or null page reports zero loaded and switches the list from START
                    // to END mode; this is the only place the mode changes after initView.
                    if (serverMessageList == null || serverMessageList.size() == 0) {
                        messageListView.onRefreshComplete(0, 0, true);
                        messageListView.setMode(AutoRefreshListView.Mode.END);
                    } else {
                        // A short page marks the end: 13 messages sets hasMaore false, so the next
                        // pull does nothing. Exactly 20 leaves it true, so the next pull requests
                        // another page, and an empty reply lands in the branch above.
                        if (serverMessageList.size() < 20) {
                            hasMaore = false;
                        }
                        // Reversed before conversion; the converted messages keep this order when
                        // inserted at the top of items.
                        Collections.reverse(serverMessageList);
                        new ServerMessageToIMMessage().execute(serverMessageList);
                    }
                } else {
                    ToastUtil.showSingletonToast(JySeachMsgListActivity.this, response.getErrorMsg());
                    // Undoes the increment from onRefreshFromStart so the same page is requested
                    // again on the next pull.
                    pageNum--;
                }
            }

            @Override
            public void _onError(String errorMessage) {
                ToastUtil.showSingletonToast(JySeachMsgListActivity.this, errorMessage);
                pageNum--;
            }
        });
    }

    /**
     * Converts server messages to IMMessage in doInBackground off the UI thread; onPostExecute
     * runs on the UI thread and merges the result into items.
     */
    class ServerMessageToIMMessage extends AsyncTask<List<ServerMessage>, String, List<IMMessage>> {

        @Override
        protected List<IMMessage> doInBackground(List<ServerMessage>... params) {
            List<IMMessage> imMessages = new ArrayList<>();
            List<ServerMessage> serverMessages = params[0];
            for (ServerMessage message : serverMessages) {
                // Skips null entries and any message whose type is NOTIFICATION.
                if (message != null && !("NOTIFICATION".equals(message.getMsgType()))) {
                    IMMessage imMessage = ServerToNimMsgUtils.getInstance().getMessage(message);
                    // Card attachments are kept only when seeAccids is empty or does not contain
                    // "fcwhx"; for example, a card whose seeAccids includes that text is dropped,
                    // while every non-card message is kept.
                    if (imMessage.getAttachment() != null && (imMessage.getAttachment() instanceof JYPTCardAttachment)) {
                        JYPTCardBean bean = ((JYPTCardAttachment) imMessage.getAttachment()).getJyptCardBean();
                        if (TextUtils.isEmpty(bean.getSeeAccids()) || !bean.getSeeAccids().contains("fcwhx")) {
                            imMessages.add(imMessage);
                        }
                    } else {
                        imMessages.add(imMessage);
                    }
                }
            }
            return imMessages;
        }

        @Override
        protected void onPostExecute(List<IMMessage> imMessages) {
            super.onPostExecute(imMessages);
            // Inserting at index 0 keeps the newly fetched, older page above the messages already
            // shown; updateShowTimeItem then runs over the whole list.
            items.addAll(0, imMessages);
            adapter.updateShowTimeItem(items, true, firstLoad);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
            // Reports how many messages were actually kept after filtering against the page size
            // of 20, so a page of 20 with 2 notifications reports 18.
            messageListView.onRefreshComplete(imMessages.size(), 20, true);
            // Every conversion after the first is treated as a prepend.
            firstLoad = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen returning RESULT_OK for request code 2 closes this screen as well.
        if (resultCode == RESULT_OK && requestCode == 2) {
            finish();
        }
    }

    /**
     * First step of the header chain: whatever the outcome, loadDaiBan runs next. Failures show a
     * toast prefixed with the endpoint name and pass null, so the header can still be built from
     * the pending list alone.
     */
    private void loadJyjd() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + sessionId);
        final String url = HostManage.getBaseUrl(this) + "/after-sales-api/after-sales-progress/afterSalesJyjd";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(JySeachMsgListActivity.this, url, params) {
            @Override
            public void _onError(String errorMessage) {
                ToastUtil.showSingletonToast(JySeachMsgListActivity.this, "afterSalesJyjd:" + errorMessage);
                loadDaiBan(null);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    List<AfterSalesJyjd> list = JSON.parseArray(response.getData(), AfterSalesJyjd.class);
                    loadDaiBan(list);
                } else {
                    ToastUtil.showSingletonToast(JySeachMsgListActivity.this, "afterSalesJyjd:" + response.getErrorMsg());
                    loadDaiBan(null);
                }
            }
        });
    }

    /**
     * Second step of the header chain; it needs cjListBean for cjId, and without it returns at
     * once, so no header is ever built. It carries the list from loadJyjd through the closure, and
     * on failure passes null for the second list.
     */
    private void loadDaiBan(final List<AfterSalesJyjd> afterSalesJyjdList) {
        if (cjListBean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cjId", "" + cjListBean.getCjId());
        params.put("progressStatus", "2");
        params.put("listType", "2");
        final String url = HostManage.getBaseUrl(this) + "/after-sales-api/after-sales-progress/afterSalesProgressListV2";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(JySeachMsgListActivity.this, url, params) {
            @Override
            public void _onError(String errorMessage) {
                ToastUtil.showSingletonToast(JySeachMsgListActivity.this, "afterSalesProgressListV2:" + errorMessage);
                initJiaoYiJIndu(afterSalesJyjdList, null);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    List<AfterSalesProgressList> list = JSON.parseArray(response.getData(), AfterSalesProgressList.class);
                    initJiaoYiJIndu(afterSalesJyjdList, list);
                } else {
                    ToastUtil.showSingletonToast(JySeachMsgListActivity.this, "afterSalesProgressListV2:" + response.getErrorMsg());
                    initJiaoYiJIndu(afterSalesJyjdList, null);
                }
            }
        });
    }

    /**
     * Inflates a fresh header view; either list may be null, and each section is filled only when
     * its list is non-empty.
     */
    private void initJiaoYiJIndu(List<AfterSalesJyjd> afterSalesJyjdList, final List<AfterSalesProgressList> afterSalesProgressListLis) {
        View view = LayoutInflater.from(JySeachMsgListActivity.this).inflate(R.layout.view_jypt_team_msg_top, null);
        RelativeLayout jiaoyijinduRel = (RelativeLayout) view.findViewById(R.id.jiaoyijinRel);
        final LinearLayout daibanitemview = (LinearLayout) view.findViewById(R.id.daibanitemview);
        LinearLayout daibanmodelview = (LinearLayout) view.findViewById(R.id.daibanmodelview);

        final TextView openView = (TextView) view.findViewById(R.id.openView);
        AutoVerticalTextView jiaoyijinduViewText = (AutoVerticalTextView) view.findViewById(R.id.jiaoyijinduViewText);
        // The progress ticker shows the strings from getJyjd; tapping it opens the mini-app
        // progress page for the deal's cjId.
        if (afterSalesJyjdList != null && afterSalesJyjdList.size() != 0) {
            jiaoyijinduRel.setVisibility(View.VISIBLE);
            jiaoyijinduViewText.setData(getJyjd(afterSalesJyjdList));
            jiaoyijinduViewText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    OpenMinAppUtils.toMinApp(JySeachMsgListActivity.this, OpenMinAppUtils.getJiaoYijinduPage(cjListBean.getCjId()));
                }
            });
        }
        // The header view is added to jiaoyipingtaiView only inside this branch, at first showing
        // just the first pending item.
        if (afterSalesProgressListLis != null && afterSalesProgressListLis.size() != 0) {
            daibanmodelview.setVisibility(View.VISIBLE);
            daibanitemview.removeAllViews();
            addDaiban(daibanitemview, afterSalesProgressListLis.get(0));
            jiaoyipingtaiView.addView(view);
            // With more than one item, the label acts as a toggle, and the row count tells the two
            // states apart: 1 row means collapsed, so a tap shows all items and sets the label to
            // collapse. With 3 items, the label first reads with (3), then a tap shows 3 rows, and
            // a second tap returns to 1 row.
            if (afterSalesProgressListLis.size() > 1) {
                openView.setVisibility(View.VISIBLE);
                openView.setText("展开(" + afterSalesProgressListLis.size() + ")");
                openView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (daibanitemview.getChildCount() == 1) {
                            daibanitemview.removeAllViews();
                            addAllDaiBan(daibanitemview, afterSalesProgressListLis);
                            openView.setText("收起");
                        } else {
                            daibanitemview.removeAllViews();
                            addDaiban(daibanitemview, afterSalesProgressListLis.get(0));
                            openView.setText("展开(" + afterSalesProgressListLis.size() + ")");
                        }
                    }
                });
            }
        }
    }

    /**
     * Uses jyztStr when it is not empty; otherwise it builds
     * flowName-taskName(operatorRole：operatorName) with a full-width colon, so flow A, task B,
     * role R and name N give "A-B(R：N)".
     */
    private List<String> getJyjd(List<AfterSalesJyjd> afterSalesJyjdList) {
        List<String> list = new ArrayList<>();
        for (AfterSalesJyjd afterSalesJyjd : afterSalesJyjdList) {
            if (!TextUtils.isEmpty(afterSalesJyjd.getJyztStr())) {
                list.add(afterSalesJyjd.getJyztStr());
            } else {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(afterSalesJyjd.getFlowName()).append("-").append(afterSalesJyjd.getTaskName())
                        .append("(").append(afterSalesJyjd.getOperatorRole()).append("：").append(afterSalesJyjd.getOperatorName()).append(")");
                list.add(stringBuffer.toString());
            }
        }
        return list;
    }

    private void addAllDaiBan(LinearLayout daibanitemview, List<AfterSalesProgressList> afterSalesProgressListLis) {
        for (AfterSalesProgressList bean : afterSalesProgressListLis) {
            addDaiban(daibanitemview, bean);
        }
    }

    /**
     * Inflates one pending-item row wired to its first button only; an item with no buttons adds
     * nothing, so that row is skipped.
     */
    private void addDaiban(LinearLayout daibanitemview, final AfterSalesProgressList bean) {
        final View view = LayoutInflater.from(JySeachMsgListActivity.this).inflate(R.layout.view_jypt_daiban_item, null);
        TextView btnName = (TextView) view.findViewById(R.id.daibanOnclick);
        TextView daibanTitle = (TextView) view.findViewById(R.id.daibanTitle);
        final List<AfterSalesProgressListBtns> btns = bean.getBtns();
        if (btns == null || btns.size() == 0) {
            return;
        }
        final AfterSalesProgressListBtns btnsBean = btns.get(0);
        btnName.setText(btnsBean.getName());
        btnName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Progress types 1 and 3 open the collaboration mini app with the button's flag as
                // the page to load; every other type opens a web view at the item's ywjdUrl with
                // its title shown.
                if (bean.getProgressType() == 1 || bean.getProgressType() == 3) {
                    Intent intent = new Intent(JySeachMsgListActivity.this, MinAppMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intent.putExtra("minAppKey", MinAppConfig.getMinAppIdSHXZPT(JySeachMsgListActivity.this));
                    intent.putExtra("minAppIcon", "");
                    HashMap<String, String> params = new HashMap<>();
                    intent.putExtra("minAppPage", btnsBean.getFlag());
                    intent.putExtra("minAppName", "售后协作平台");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(JySeachMsgListActivity.this, CommWebViewActivity.class);
                    intent.putExtra("url", bean.getYwjdUrl());
                    intent.putExtra("isShowTitle", true);
                    startActivity(intent);
                }
            }
        });
        daibanTitle.setText(bean.getProgressName());
        daibanitemview.addView(view);
    }


    /**
     * Handles the six shortcut buttons by the code given in initView. Code 1 needs no deal data;
     * codes 2 to 6 return silently when cjListBean is null.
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
                // 常用语页面按类名反射打开
                try {
                    String fileBrowserClazzName = "com.belrario.chat.file.browser.FastReplyActivity";
                    Class<?> clazz = Class.forName(fileBrowserClazzName);
                    Intent intent = new Intent(JySeachMsgListActivity.this, clazz);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    // When the class cannot be loaded, the exception is only printed and the tap
                    // does nothing.
                    e.printStackTrace();
                }
            } else if (type == 2) {
                if (cjListBean == null) {
                    return;
                }
                OpenMinAppUtils.toMinApp(JySeachMsgListActivity.this, OpenMinAppUtils.getwriteFollowPage(cjListBean.getCjId(), cjListBean.getCityId()));
            } else if (type == 3) {
                if (cjListBean == null) {
                    return;
                }
                // Opens the receipt route with the deal's gzdh as tradeNumber, an empty wymc and
                // the callback tag "jypt".
                ARouter.getInstance().build("/finance/receipt/esf")
                        .withString("tradeNumber", cjListBean.getGzdh())
                        .withString("wymc", "")
                        .withString("callback", "jypt")
                        .navigation();
            } else if (type == 4) {
                if (cjListBean == null) {
                    return;
                }
                OpenMinAppUtils.toMinApp(JySeachMsgListActivity.this, OpenMinAppUtils.getJiaoYijinduPage(cjListBean.getCjId()));
            } else if (type == 5) {
                if (cjListBean == null) {
                    return;
                }
                OpenMinAppUtils.toMinApp(JySeachMsgListActivity.this, OpenMinAppUtils.getFyDetPage(cjListBean.getCjId()));
            } else if (type == 6) {
                if (cjListBean == null) {
                    return;
                }
                OpenMinAppUtils.toMinApp(JySeachMsgListActivity.this, OpenMinAppUtils.getfyDetllowPage(cjListBean.getCjId()));
            }
        }
    }
}
