/*
 * Searches one conversation's chat records on the server by keyword and opens the conversation at
 * a tapped record. onCreate binds views in initTitle, then initData reads searchName, toTarget and
 * type from the intent, shows the conversation's name and avatar, and starts the first search
 * through showMoreChatRecord. Each edit that leaves text in the search box sends a new request,
 * and clearing the box hides the results. Each request and each clear raises searchSeq, and a
 * reply whose captured number no longer matches is dropped, so only the latest search changes the
 * screen.
 */
package com.belrario.chat.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.chat.bean.ChatRecordMoreEntity;
import com.belrario.chat.collect.utils.CollectMsgUtil;
import com.belrario.chat.main.adapter.AdapterChatRecordMore;
import com.belrario.chat.session.SessionHelper;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能: 更多聊天记录的搜索界面
 */
public class SearchChatRecordMoreActivity extends BaseActivity {

    private ImageView leftImg;
    private RelativeLayout relativeLayoutMore;
    private LinearLayout linearTitile;

    private EditText edtSearch;
    private ImageView searchDelet;
    private TextView tvName;

    private HeadImageView ivHead;
    private TextView tvTitle;
    private TextView tvCancel;
    private View viewTemp;

    private AdapterChatRecordMore mAdapterChatRecordMore;
    /**
     * Shared with the adapter created in initData; results reach it through updateListView.
     */
    private List<ChatRecordMoreEntity> chatRecordSearchList = new ArrayList<>();
    private ListView listView;
    /**
     * The "no more results" footer; created by the first non-empty result and removed again when
     * the box is cleared.
     */
    TextView textView;
    /**
     * Holds the keyword of the latest search; sent to the server and used to highlight results and
     * the tapped message.
     */
    private String searchName ;
    private String toTarget;
    private String type;  //会话类型 "p2p" "team" "SUPER_TEAM"
    private TextView hintMsgText;

    private TextView txtSearchTip;
    /**
     * Number of the latest search or clear; replies carrying an older number are ignored.
     */
    private int searchSeq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_chatrecordmore);
        initTitle();
        initData();
    }

    private void initTitle() {
        leftImg = findViewById(R.id.left_btn);
        tvCancel = findViewById(R.id.btn_cancel);
        searchDelet = findViewById(R.id.search_delete);
        tvName = findViewById(R.id.tv_name);
        edtSearch = findViewById(R.id.edt_contact_search);

        relativeLayoutMore = findViewById(R.id.relative_layout_more);
        linearTitile = findViewById(R.id.linear_titile);//头布局
        ivHead = findViewById(R.id.img_head);
        tvTitle = findViewById(R.id.tv_title);
        viewTemp = findViewById(R.id.view2);
        listView = findViewById(R.id.lvSearchMores);
        txtSearchTip = findViewById(R.id.txt_search_tip);
        hintMsgText = findViewById(R.id.hintMsg);

    }

    private void initData () {
        searchName = getIntent().getStringExtra("searchName");
        toTarget = getIntent().getStringExtra("toTarget");
        type = getIntent().getStringExtra("type");

        leftImg.setVisibility(View.VISIBLE);
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Unlike the left arrow, cancel also posts the string "back_chat" on the default
                // EventBus before finishing, so subscribers can react.
                EventBus.getDefault().post("back_chat");
                finish();
            }
        });

        // type must be non-null, since equals is called on it; any value other than the three
        // listed stays P2P.
        SessionTypeEnum sessionTypeEnum = SessionTypeEnum.P2P;

        if (type.equals("p2p")) {
            sessionTypeEnum = SessionTypeEnum.P2P;
        } else if (type.equals("team")) {
            sessionTypeEnum = SessionTypeEnum.Team;
        }else if (type.equals("SUPER_TEAM")) {
            sessionTypeEnum = SessionTypeEnum.SUPER_TEAM;
        }


        String teamName=  UserInfoHelper.getUserTitleNameChatRecord(toTarget ,sessionTypeEnum);
        // Names starting with "fcwhx" get the customer label prepended in both the bar name and
        // the header title.
        if(teamName.startsWith("fcwhx")) {
            String customer = "安居网客户";
            tvName.setText(customer + teamName);
            tvTitle.setText(customer + teamName);
        }else{
            tvName.setText(teamName);
            tvTitle.setText(teamName);
        }


        // One-to-one chats load the buddy avatar; teams and super teams load the icon of the team
        // found in their cache.
        if(type.equals("p2p")) {
            ivHead.loadBuddyAvatar(toTarget ,this);
        } else if(type.equals("team")) {
            Team team = TeamDataCache.getInstance().getTeamById(toTarget);
            ivHead.loadTeamIconByTeam(team);
        } else if(type.equals("SUPER_TEAM")) {
            SuperTeam team = SuperTeamDataCache.getInstance().getTeamById(toTarget);
            ivHead.loadTeamIconByTeam(team);
        }

        // Set before the watcher is added below, so this does not start a search; the explicit
        // call at the end of initData does.
        edtSearch.setText(searchName);
        Editable edtable = edtSearch.getText();
        // Places the cursor after the prefilled keyword.
        Selection.setSelection(edtable,edtable.length());
        searchDelet.setVisibility(View.VISIBLE);
        mAdapterChatRecordMore  =new AdapterChatRecordMore(this,chatRecordSearchList);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > 0){
                    searchDelet.setVisibility(View.VISIBLE);
                }else {
                    searchDelet.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Raising searchSeq here makes any reply still in flight be dropped, so old
                // results cannot reappear over the cleared screen.
                if (TextUtils.isEmpty(s)) {
                    searchSeq++;
                    if(txtSearchTip !=null) {
                        txtSearchTip.setVisibility(View.GONE);
                    }
                    mAdapterChatRecordMore.cleaView();//清空
                    linearTitile.setVisibility(View.GONE);//头布局
                    viewTemp.setVisibility(View.GONE);
                    hintMsgText.setVisibility(View.GONE);
                    // Removes the footer only if one was added, so the next result adds it again.
                    if(listView.getFooterViewsCount()!=0) {
                        listView.removeFooterView(textView);
                    }
                } else {
                    //执行网络查询
                    searchName = s.toString();
                    // Every edit that leaves text sends a request; the replies of earlier edits
                    // are discarded by the sequence check.
                    showMoreChatRecord();
                }
            }

        });

                searchDelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Clearing the text runs the empty branch of afterTextChanged above.
                edtSearch.setText("");
            }
        });

        showMoreChatRecord();
    }

    /**
     * 获取更多聊天记录
     */
    private void showMoreChatRecord() {
        // The request carries one form field, msgBody, holding JSON with toTarget, keyWord and
        // fromAccount. For example a one-to-one search for "abc" sends the worker number as
        // fromAccount, a team search sends an empty string, and a super team search leaves
        // fromAccount out.
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObjectThirds = new JSONObject();
        jsonObjectThirds.put("toTarget", toTarget);
        jsonObjectThirds.put("keyWord", searchName);
        if (type.equals("p2p")){
            jsonObjectThirds.put("fromAccount", UserPreferenceUtils.getInstance(this).getWorkerNo());
        }else if (type.equals("team")){
            jsonObjectThirds.put("fromAccount", "");
        }
        params.put("msgBody", JSON.toJSONString(jsonObjectThirds));
        final String url = IMApi.getHost(this) + "/aicp/mainremote";
        if(txtSearchTip !=null) {
            txtSearchTip.setVisibility(View.VISIBLE);
        }
        // Each request captures its own number; the callbacks compare it with the field to tell
        // whether a newer search or a clear has happened since.
        final int seq = ++searchSeq;
        NetworkTask.getInstance()
                .OkHttpJJSOAApi(url, "im_message", "50001", "1", params,new JJSOAFastJsonCallback(this ,url ,params) {

                    @Override
                    public void onResponse(HttpRes response) {
                        if (seq != searchSeq) {
                            return;
                        }
                        if(txtSearchTip !=null) {
                            txtSearchTip.setVisibility(View.GONE);
                        }
                        if (response == null) {
                            ToastUtil.showSingletonToast(SearchChatRecordMoreActivity.this,
                                    "服务器开小差了，稍后再试~~~");
                        }else{
                            if(response.isSuccess()) {
                                // The reply data is a JSON object with "total", "pages" and
                                // "data"; absent counts stay 0, and a non-numeric value makes
                                // parseInt throw.
                                String totals = JSON.parseObject(response.getData()).getString("total");
                                int numbers = 0;
                                if (totals != null) {
                                    numbers = Integer.parseInt(totals);
                                }
                                int pages = 0;
                                String pagess = JSON.parseObject(response.getData()).getString("pages");
                                if (pagess != null) {
                                    pages = Integer.parseInt(pagess);
                                }
                                List<ChatRecordMoreEntity> data = JSON.parseArray(JSON.parseObject(response.getData()).getString("data"),
                                        ChatRecordMoreEntity.class);
                                // Results replace the adapter contents and the adapter is set
                                // again, so the list restarts from the top for each search.
                                if(data.size() > 0) {
                                    //有数据
                                    mAdapterChatRecordMore.setSearchName(searchName);
                                    mAdapterChatRecordMore.updateListView(data);
                                    listView.setAdapter(mAdapterChatRecordMore);
                                    relativeLayoutMore.setVisibility(View.VISIBLE);
                                    hintMsgText.setVisibility(View.GONE);
                                    linearTitile.setVisibility(View.VISIBLE);//头布局
                                    viewTemp.setVisibility(View.VISIBLE);
                                    // The count check keeps a single footer across repeated
                                    // searches; passing false makes the footer not selectable.
                                    if(listView.getFooterViewsCount() == 0) {
                                        textView = new TextView(SearchChatRecordMoreActivity.this);
                                        textView.setText("没有更多搜索结果");
                                        textView.setTextColor(Color.parseColor("#4A4A4A"));
                                        textView.setTextSize(12);
                                        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                                        textView.setPadding(0, 12, 0, 12);
                                        listView.addFooterView(textView, null, false);
                                    }

                                }else{
                                    //无数据
                                    relativeLayoutMore.setVisibility(View.GONE);
                                    hintMsgText.setVisibility(View.VISIBLE);
                                    // The keyword is HTML-escaped before going inside the red font
                                    // tag, so characters such as < in the search show literally; a
                                    // null keyword shows as "null".
                                    hintMsgText.setText(Html.fromHtml("没有找到与“" +"<font color='#E03236'>" + TextUtils.htmlEncode(String.valueOf(searchName)) +"</font>" +"”相关的聊天记录"));
                                    linearTitile.setVisibility(View.GONE);//头布局
                                    viewTemp.setVisibility(View.GONE);
                                }
                            }else{
                                    // Shows the server's own error message when present, otherwise
                                    // the generic fallback text.
                                    if (TextUtils.isEmpty(response.getErrorMsg())) {
                                        ToastUtil.showSingletonToast(SearchChatRecordMoreActivity.this,
                                                "服务器开小差了，稍后再试~~~");
                                    } else {
                                        ToastUtil.showSingletonToast(SearchChatRecordMoreActivity.this,
                                                response.getErrorMsg());
                                    }
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Errors from outdated requests are ignored in the same way as their
                        // responses.
                        if (seq != searchSeq) {
                            return;
                        }
                        if(txtSearchTip !=null) {
                            txtSearchTip.setVisibility(View.GONE);
                        }
                        ToastUtil.showSingletonToast(SearchChatRecordMoreActivity.this,
                                getResources().getString(R.string.server_error));
                    }
                });
        // Set again after every request, replacing the previous listener; the non-selectable
        // footer does not reach it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DSAgent.onAdapterClickView(adapterView,view,i);
                ChatRecordMoreEntity chatRecordMoreEntity = (ChatRecordMoreEntity) mAdapterChatRecordMore.getItem(i);
                if (chatRecordMoreEntity != null) {
                    SessionTypeEnum sessionTypeEnum = SessionTypeEnum.P2P;

                    if (type.equals("p2p")) {
                        sessionTypeEnum = SessionTypeEnum.P2P;
                    } else if (type.equals("team")) {
                        sessionTypeEnum = SessionTypeEnum.Team;
                    }else if (type.equals("SUPER_TEAM")) {
                        sessionTypeEnum = SessionTypeEnum.SUPER_TEAM;
                    }
                    // A one-element array so the anonymous callback below can store the loaded
                    // message in a local variable.
                    final IMMessage[] anchor = {CollectMsgUtil.getMessgae(chatRecordMoreEntity.getMsgidClient())};

                    if (anchor[0] == null) {// 本地没有找到消息时，通过 loadMessage 获取
                        try {
                            // Used only when the message is not found locally; any exception it
                            // throws is printed and the session still opens.
                            CollectMsgUtil.loadMessage(chatRecordMoreEntity.getFromAccount(), type,chatRecordMoreEntity.getMsgTime(), chatRecordMoreEntity.getMsgidClient(), new CollectMsgUtil.IMMessageCallback<IMMessage>() {
                                @Override
                                public void onSuccess(IMMessage iMMessage) {
                                    if (iMMessage != null) {
                                        anchor[0] = iMMessage;
                                        // 先定位 锚点
                                    }

                                }

                                @Override
                                public void onFailed() {

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    // Holds whatever anchor contains once loadMessage returns; null means the
                    // session opens without a target message.
                    IMMessage msg = anchor[0];

                    if (msg != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("keyword", searchName);
                        // Stores the keyword under "keyword" in the message's local extension so
                        // the opened session can read it.
                        msg.setLocalExtension(map);
                    }
                    // Opens the session type matching the mapping above, with the tapped message
                    // as the anchor.
                    if (sessionTypeEnum == SessionTypeEnum.P2P) {
                        SessionHelper.startP2PSession(SearchChatRecordMoreActivity.this, toTarget,msg);
                    }
                    if (sessionTypeEnum == SessionTypeEnum.Team) {
                        SessionHelper.startTeamSession(SearchChatRecordMoreActivity.this, toTarget,msg);
                    }

                    if (sessionTypeEnum == SessionTypeEnum.SUPER_TEAM) {
                        SessionHelper.startSuperTeamSession(SearchChatRecordMoreActivity.this, toTarget,msg);
                    }
                }
            }
        });

    }
}
