/*
 * Shows the full result list for one search category and reruns that search whenever the search
 * box changes. The category comes from the "typeName" extra and the first keyword from the
 * "searchName" extra. onCreate and afterTextChanged use the same if-chain on typeName to pick one
 * showMore method. Some categories filter local data: NIM recent contacts, or lists from
 * TeamMemberHelper. The others post a request to a remote endpoint and ignore any reply whose
 * captured keyword no longer equals searchName. All of them fill the single shared listView
 * through one of three adapters, and every method except showMoreLewd sets its own item click
 * listener to open a chat session, a service account screen or a chat-record drill-down.
 */
package com.belrario.chat.main.activity;

import android.content.Intent;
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
import com.belrario.chat.bean.ChatRecordEntity;
import com.belrario.chat.collect.utils.CollectMsgUtil;
import com.belrario.chat.main.adapter.AdapterChatRecord;
import com.belrario.chat.main.adapter.AdapterForwardContactSearch;
import com.belrario.chat.main.adapter.AdapterLeDocument;
import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.chat.main.fragment.TeamMemberHelper;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.AccountsDao;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.AccountInformatEntity;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.NewContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.model.AIDocumentEntity;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * One instance serves one category for its whole life, because typeName is read once from the
 * intent and nothing changes it later, while searchName follows every non-empty edit of edtSearch.
 */
public class SearchMoreActivity extends BaseActivity {
    //搜索关键字
    private String searchName;
    //搜索类型
    private String typeName;

    /**
     * Empty list given to mAdapter in onCreate; later results reach the adapter through
     * updateListView, not by editing this field.
     */
    private List<TeamMemberEntity> searchList = new ArrayList<>();
    /**
     * Initial backing list for adapterChatRecord, used only by the chat-record category.
     */
    private List<ChatRecordEntity> chatRecordSearchList = new ArrayList<>();
    /**
     * Initial backing list for adapterLeDocument, used only by showMoreLewd.
     */
    private List<AIDocumentEntity> LeDocumentSearchList = new ArrayList<>();

    TextView tvTitle;
    /**
     * Shown and hidden together with tvTitle, so the title and this view appear only while results
     * are on screen.
     */
    View viewTemp;
    ImageView leftImg;
    TextView tvCancel;
    ImageView searchDelet;
    EditText edtSearch;

    /**
     * Single list shared by every category; the showMore methods set their adapter on it, and all
     * but showMoreLewd also set its item click listener.
     */
    private ListView listView;
    /**
     * Footer built lazily by showMoreChatRecord the first time it shows results; afterTextChanged
     * removes it when the box is emptied, so its field must keep the exact instance that was
     * added.
     */
    TextView textView;
    private AdapterForwardContactSearch mAdapter;
    private AdapterChatRecord adapterChatRecord;
    private AdapterLeDocument adapterLeDocument;
    /**
     * Result area made visible when a remote search returns hits and hidden when it returns none,
     * paired with the opposite state of hintMsgText.
     */
    private RelativeLayout relativeLayoutMore;
    TextView hintMsgText;
    /**
     * Spinner made visible before each remote request and hidden in the error callback or once a
     * reply for the current keyword arrives; the local categories do not touch it.
     */
    LinearLayout loading;

    /**
     * Binds views, reads the two extras, wires the back, cancel and clear controls and the text
     * watcher, then runs the first search with the keyword passed in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_morecontact);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        viewTemp = findViewById(R.id.view2);
        leftImg = (ImageView) findViewById(R.id.left_btn);
        tvCancel = (TextView) findViewById(R.id.btn_cancel);
        searchDelet = (ImageView) findViewById(R.id.search_delete);
        edtSearch = (EditText) findViewById(R.id.edt_contact_search);
        listView = (ListView) findViewById(R.id.lvSearchMores);
        hintMsgText = (TextView) findViewById(R.id.hintMsg);
        relativeLayoutMore = (RelativeLayout) findViewById(R.id.relative_layout_more);
        loading = (LinearLayout) findViewById(R.id.loading);

        // typeName must be present in the intent: the equals chains here and in afterTextChanged
        // dereference it, so a missing extra throws a NullPointerException.
        typeName = getIntent().getStringExtra("typeName");
        searchName = getIntent().getStringExtra("searchName");
        //返回
        leftImg.setVisibility(View.VISIBLE);
        // The back arrow closes only this screen; unlike cancel it posts no EventBus event.
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        // Posts "back_chat" on the default EventBus and then finishes; onEventMainThread in this
        // class finishes on that same string, so any screen handling it the same way closes as
        // well.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                //返回聊天页
                EventBus.getDefault().post("back_chat");
                finish();
            }
        });

        tvTitle.setText(typeName);
        // Prefilling the box fires the watcher below only if it is already attached; it is
        // attached after this point, so the explicit dispatch at the end of onCreate runs the
        // first search instead.
        edtSearch.setText(searchName);
        Editable even = edtSearch.getText();
        // Moves the caret to the end of the prefilled keyword so typing continues after it.
        Selection.setSelection(even, even.length());
        // The delete icon starts visible on the assumption that a keyword was passed;
        // onTextChanged corrects it on the first edit.
        searchDelet.setVisibility(View.VISIBLE);

        // The three adapters are built once and reused for every search; each showMore call
        // refreshes one of them with updateListView instead of creating a new adapter.
        mAdapter = new AdapterForwardContactSearch(this, searchList);
        adapterChatRecord = new AdapterChatRecord(this, chatRecordSearchList);
        adapterLeDocument = new AdapterLeDocument(this, LeDocumentSearchList);

        // Every edit reruns the search, so each keystroke in a remote category sends a new
        // request; the keyword snapshot in those methods discards replies that arrive after a
        // newer edit.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the delete icon only while there is text, for example hidden after the
                // clear button empties the box.
                if (s.length() > 0) {
                    searchDelet.setVisibility(View.VISIBLE);
                } else {
                    searchDelet.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box sends no request: it clears all three adapters, hides the title,
                // divider and no-match hint, and removes the chat-record footer if one was added.
                if (TextUtils.isEmpty(s)) {
                    mAdapter.cleaView();
                    adapterChatRecord.cleaView();
                    adapterLeDocument.cleaView();
                    tvTitle.setVisibility(View.GONE);
                    viewTemp.setVisibility(View.GONE);
                    hintMsgText.setVisibility(View.GONE);
                    if (listView.getFooterViewsCount() != 0) {
                        listView.removeFooterView(textView);
                    }
                } else {
                    // Stores the new keyword before dispatching, because the showMore methods and
                    // their stale-reply checks read searchName rather than taking it as a
                    // parameter.
                    searchName = s.toString();
                    // Same dispatch as the end of onCreate; a new category label has to be added
                    // to both chains, and an unmatched label does nothing. Labels 1, 2 and 3 go to
                    // showMoreContact and choose which list of the reply is shown.
                    if (typeName.equals("通讯录")) {
                        showMoreContact(1);
                    } else if (typeName.equals("部门")) {
                        showMoreContact(2);
                    } else if (typeName.equals("手机号")) {
                        showMoreContact(3);
                    } else if (typeName.equals("讨论组")) {
                        showMoreDiscuss();
                    } else if (typeName.equals("群")) {
                        showMoreGroup();
                    } else if (typeName.equals("订阅号与服务号")) {
                        showMoreSersub();
                    } else if (typeName.equals("聊天记录")) {
                        showMoreChatRecord();
                    } else if (typeName.equals("最近联系")) {
                        showMoreZuijin();
                    } else if (typeName.equals("客户")) {
                        showMoreKehu();
                    } else if (typeName.equals("乐文档")) {
                        showMoreLewd();
                    }
                }
            }
        });

        // Clearing the text goes through afterTextChanged, whose empty branch resets the list and
        // header, so this click needs no reset of its own.
        searchDelet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                edtSearch.setText("");
            }
        });

        // First search with the keyword from the intent, made after all listeners are in place.
        if (typeName.equals("通讯录")) {
            showMoreContact(1);
        } else if (typeName.equals("部门")) {
            showMoreContact(2);
        } else if (typeName.equals("手机号")) {
            showMoreContact(3);
        } else if (typeName.equals("讨论组")) {
            showMoreDiscuss();
        } else if (typeName.equals("群")) {
            showMoreGroup();
        } else if (typeName.equals("订阅号与服务号")) {
            showMoreSersub();
        } else if (typeName.equals("聊天记录")) {
            showMoreChatRecord();
        } else if (typeName.equals("最近联系")) {
            showMoreZuijin();
        } else if (typeName.equals("客户")) {
            showMoreKehu();
        } else if (typeName.equals("乐文档")) {
            showMoreLewd();
        }
    }

    /**
     * Filters NIM recent contacts down to P2P sessions whose contact id is non-empty, does not
     * contain "subscribe", does not equal "service000002" and does not start with "fcwhx". Among
     * those it keeps the ones whose display title contains searchName. No spinner, title or
     * no-match hint is touched, so zero matches shows an empty list.
     */
    private void showMoreZuijin() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                List<TeamMemberEntity> teamMemberEntityList = new ArrayList<>();
                // A null result from the SDK is treated as an empty list, so the adapter is still
                // refreshed and earlier matches are cleared.
                for (RecentContact recentContact : result == null ? new ArrayList<RecentContact>() : result) {
                    if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
                        if (null != recentContact && !TextUtils.isEmpty(recentContact.getContactId()) && !recentContact.getContactId().contains("subscribe") && !recentContact.getContactId().equals("service000002") && !recentContact.getContactId().startsWith("fcwhx")) {
                            String name = UserInfoHelper.getUserTitleName(recentContact.getContactId(), recentContact.getSessionType());
                            // String.contains is a case-sensitive substring test: a title "Anna
                            // Li" matches "Li" but not "li". A contact with no title is skipped.
                            if (!TextUtils.isEmpty(name) && name.contains(searchName)) {
                                TeamMemberEntity memberEntity = new TeamMemberEntity();
                                memberEntity.setRecentContact(recentContact);
                                teamMemberEntityList.add(memberEntity);
                            }
                        }
                    }
                }

                // Keyword is passed to the adapter together with the rows so it can render them
                // against the current search term.
                mAdapter.setSearchName(searchName);
                mAdapter.updateListView(teamMemberEntityList);
                listView.setAdapter(mAdapter);
                // A click opens a P2P session with the stored recent contact's id; rows without a
                // contact id do nothing.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DSAgent.onAdapterClickView(parent, view, position);
                        TeamMemberEntity teamMemberEntity = (TeamMemberEntity) mAdapter.getItem(position);
                        if (teamMemberEntity != null) {
                            //单聊
                            if (teamMemberEntity.getRecentContact() != null && !TextUtils.isEmpty(teamMemberEntity.getRecentContact().getContactId())) {
                                SessionHelper.startP2PSession(SearchMoreActivity.this, teamMemberEntity.getRecentContact().getContactId());
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Counterpart of showMoreZuijin that keeps only P2P contacts whose id starts with "fcwhx"
     * (still excluding "subscribe" ids and "service000002"). It matches on the name from MsgManage
     * instead of UserInfoHelper, and clicks open a P2P session the same way.
     */
    private void showMoreKehu() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                List<TeamMemberEntity> teamMemberEntityList = new ArrayList<>();
                for (RecentContact recentContact : result == null ? new ArrayList<RecentContact>() : result) {
                    if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
                        if (null != recentContact && !TextUtils.isEmpty(recentContact.getContactId()) && !recentContact.getContactId().contains("subscribe") && !recentContact.getContactId().equals("service000002") && recentContact.getContactId().startsWith("fcwhx")) {
                            String remark = MsgManage.getFcwNickName(SearchMoreActivity.this, recentContact.getContactId());
                            // Falls back to getFcwNorName when getFcwNickName gives nothing; a
                            // contact with neither name can never match.
                            if (TextUtils.isEmpty(remark)) {
                                remark = MsgManage.getFcwNorName(recentContact.getContactId());
                            }
                            if (!TextUtils.isEmpty(remark) && remark.contains(searchName)) {
                                TeamMemberEntity memberEntity = new TeamMemberEntity();
                                memberEntity.setRecentContact(recentContact);
                                teamMemberEntityList.add(memberEntity);
                            }

                        }
                    }
                }

                mAdapter.setSearchName(searchName);
                mAdapter.updateListView(teamMemberEntityList);
                listView.setAdapter(mAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DSAgent.onAdapterClickView(parent, view, position);
                        TeamMemberEntity teamMemberEntity = (TeamMemberEntity) mAdapter.getItem(position);
                        if (teamMemberEntity != null) {
                            //单聊
                            if (teamMemberEntity.getRecentContact() != null && !TextUtils.isEmpty(teamMemberEntity.getRecentContact().getContactId())) {
                                SessionHelper.startP2PSession(SearchMoreActivity.this, teamMemberEntity.getRecentContact().getContactId());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Remote search whose reply carries separate lists; type picks one: 1 reads getEmpList, 2
     * reads getDeptList and 3 reads getPhoneList. Any other value leaves an empty list and shows
     * the no-match hint. The request asks for page 1 with 50 rows under service code GROUP and
     * operation "50014".
     */
    private void showMoreContact(final int type) {
        String host = IMApi.getHost(this);
        String url = host + "/aicp/mainremote";
        Map<String, String> params = new HashMap();

        JSONObject json = new JSONObject();
        json.put("name", searchName);
        json.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        json.put("imei", DeviceUtil.getImeiCode(this));
        json.put("page", 1);
        json.put("rows", 50);
        // The whole query travels as one serialized JSON string in the "msgBody" form field, the
        // same envelope showMoreSersub and showMoreChatRecord use.
        params.put("msgBody", JSON.toJSONString(json));
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
        // Snapshot of the keyword this request was sent for; searchName itself keeps changing
        // while the request is in flight.
        final String keyword = searchName;
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50014", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                // Drops stale replies: typing "ab" then "abc" sends two requests, and if the "ab"
                // reply arrives after searchName became "abc" it returns here without touching the
                // list or the spinner.
                if (!TextUtils.equals(keyword, searchName)) {
                    return;
                }
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                if (res == null) {
                    ToastUtil.showSingletonToast(SearchMoreActivity.this, "服务器开小差了，稍后再试~~~");
                } else if (res.isSuccess()) {
                    //转换json
                    String responseStr = res.getData();
                    // The reply's data string is parsed into one NewContactsInfoEntity holding the
                    // three lists; a null parse result leaves the screen unchanged.
                    NewContactsInfoEntity contactsInfoEntity = JSON.parseObject(responseStr, NewContactsInfoEntity.class);
                    if (contactsInfoEntity != null) {
                        List<ContactsInfoEntity> list = new ArrayList<>();
                        if (type == 1) {//联系人
                            list = contactsInfoEntity.getEmpList();
                        } else if (type == 2) {
                            list = contactsInfoEntity.getDeptList();
                        } else if (type == 3) {
                            list = contactsInfoEntity.getPhoneList();
                        }
                        if (list != null && list.size() > 0) {
                            // TeamMemberHelper wraps each ContactsInfoEntity in a
                            // TeamMemberEntity, so mAdapter and the click listener can read it
                            // back through getContactsInfoEntity.
                            ArrayList<TeamMemberEntity> teamMemberEntityList = TeamMemberHelper.getTeamAllEntityList(list);
                            mAdapter.setSearchName(searchName);
                            mAdapter.updateListView(teamMemberEntityList);
                            listView.setAdapter(mAdapter);
                            relativeLayoutMore.setVisibility(View.VISIBLE);
                            hintMsgText.setVisibility(View.GONE);
                            tvTitle.setVisibility(View.VISIBLE);
                            viewTemp.setVisibility(View.VISIBLE);
                        } else {
                            relativeLayoutMore.setVisibility(View.GONE);
                            hintMsgText.setVisibility(View.VISIBLE);
                            // No-match message with the keyword wrapped in a red font tag,
                            // rendered through Html.fromHtml, followed by the category label.
                            hintMsgText.setText(Html.fromHtml("没有找到与“<font color='#E03236'>" + searchName + "</font>”相关的" + typeName));
                            tvTitle.setVisibility(View.GONE);
                            viewTemp.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A failed reply shows the server's error text when it has one, otherwise a
                    // generic message.
                    if (TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(SearchMoreActivity.this, "服务器开小差了，稍后再试~~~");
                    } else {
                        ToastUtil.showSingletonToast(SearchMoreActivity.this, res.getErrorMsg());
                    }
                }
            }

            // Network failure hides the spinner and shows the server_error string; unlike
            // onResponse it does not compare the keyword, so it also runs for stale requests.
            @Override
            public void _onError(Throwable e) {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                ToastUtil.showSingletonToast(SearchMoreActivity.this, getResources().getString(R.string.server_error));
            }
        });

        // Set as soon as the request is sent, before any reply. A click stores the chosen contact
        // through ContactsDao and then opens a P2P session keyed by its worker number.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                TeamMemberEntity teamMemberEntity = (TeamMemberEntity) mAdapter.getItem(position);
                if (teamMemberEntity != null && teamMemberEntity.getContactsInfoEntity() != null) {
                    ContactsDao.getInstance(SearchMoreActivity.this).saveContacts(teamMemberEntity.getContactsInfoEntity());
                    SessionHelper.startP2PSession(SearchMoreActivity.this, teamMemberEntity.getContactsInfoEntity().getWorkerNo());
                }
            }
        });
    }

    /**
     * Local search for discussion entries from TeamMemberHelper. It runs synchronously, without a
     * spinner or no-match hint.
     */
    private void showMoreDiscuss() {
        ArrayList<TeamMemberEntity> teamAllEntityList = TeamMemberHelper.getTeamMemberEntityListDiscussMore(searchName);
        mAdapter.setSearchName(searchName);
        mAdapter.updateListView(teamAllEntityList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                TeamMemberEntity teamMemberEntity = (TeamMemberEntity) mAdapter.getItem(position);
                // A row holding a normal team opens a team session; otherwise a super team opens a
                // super team session. The team is checked first when both are set.
                if (teamMemberEntity != null) {
                    // 进入群聊或大群
                    if (teamMemberEntity.getTeam() != null) {
                        SessionHelper.startTeamSession(SearchMoreActivity.this, teamMemberEntity.getTeam().getId());
                    } else if (teamMemberEntity.getSuperTeam() != null) {
                        SessionHelper.startSuperTeamSession(SearchMoreActivity.this, teamMemberEntity.getSuperTeam().getId());
                    }
                }
            }
        });
    }

    /**
     * Same flow as showMoreDiscuss, but takes its rows from getTeamMemberEntityListGroupMore;
     * clicks open a team or super team session in the same order.
     */
    private void showMoreGroup() {
        ArrayList<TeamMemberEntity> teamGroupEntityList = TeamMemberHelper.getTeamMemberEntityListGroupMore(searchName);
        mAdapter.setSearchName(searchName);
        mAdapter.updateListView(teamGroupEntityList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                TeamMemberEntity teamMemberEntity = (TeamMemberEntity) mAdapter.getItem(position);
                if (teamMemberEntity != null) {
                    // 进入群聊或大群
                    if (teamMemberEntity.getTeam() != null) {
                        SessionHelper.startTeamSession(SearchMoreActivity.this, teamMemberEntity.getTeam().getId());
                    } else if (teamMemberEntity.getSuperTeam() != null) {
                        SessionHelper.startSuperTeamSession(SearchMoreActivity.this, teamMemberEntity.getSuperTeam().getId());
                    }
                }
            }
        });
    }

    /**
     * Remote search on account name, page 1 with 20 rows per page, under service code GROUP and
     * operation "50039". Reply handling and stale-keyword filtering follow showMoreContact.
     */
    private void showMoreSersub() {
        String host = IMApi.getHost(this);
        String url = host + "/aicp/mainremote";
        Map<String, String> params = new HashMap();
        JSONObject json = new JSONObject();
        json.put("accountName", searchName);
        //翻页
        json.put("currPage", 1);
        json.put("pageSize", 20);
        params.put("msgBody", JSON.toJSONString(json));

        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
        final String keyword = searchName;
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50039", ASEComm.ASE_V, params, new OAAseFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (!TextUtils.equals(keyword, searchName)) {
                    return;
                }
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                if (res == null) {
                    ToastUtil.showSingletonToast(SearchMoreActivity.this, "服务器开小差了，稍后再试~~~");
                } else if (res.isSuccess()) {
                    // Turns the reply's data string into AccountInformatEntity records, which
                    // TeamMemberHelper then wraps for mAdapter.
                    List<AccountInformatEntity> list = RequestUtil.strArrayJson(res.getData(), "", AccountInformatEntity.class);
                    if (list != null && list.size() > 0) {
                        ArrayList<TeamMemberEntity> teamMemberEntityList = TeamMemberHelper.getTeamMemberEntitySersubList(list);
                        mAdapter.setSearchName(searchName);
                        mAdapter.updateListView(teamMemberEntityList);
                        listView.setAdapter(mAdapter);
                        relativeLayoutMore.setVisibility(View.VISIBLE);
                        hintMsgText.setVisibility(View.GONE);
                        tvTitle.setVisibility(View.VISIBLE);
                        viewTemp.setVisibility(View.VISIBLE);
                    } else {
                        relativeLayoutMore.setVisibility(View.GONE);
                        hintMsgText.setVisibility(View.VISIBLE);
                        hintMsgText.setText(Html.fromHtml("没有找到与“<font color='#E03236'>" + searchName + "</font>”相关的" + typeName));
                        tvTitle.setVisibility(View.GONE);
                        viewTemp.setVisibility(View.GONE);
                    }
                } else {
                    if (TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(SearchMoreActivity.this, "服务器开小差了，稍后再试~~~");
                    } else {
                        ToastUtil.showSingletonToast(SearchMoreActivity.this, res.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                ToastUtil.showSingletonToast(SearchMoreActivity.this, getResources().getString(R.string.server_error));
            }
        });

        // A click stores the account through AccountsDao and opens the service screen with its
        // "aNumber". The screen's class is looked up by name at runtime, so if that class is
        // absent the ClassNotFoundException is printed and nothing opens.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                TeamMemberEntity teamMemberEntity = (TeamMemberEntity) mAdapter.getItem(position);
                if (teamMemberEntity != null && teamMemberEntity.getAccountInformatEntity() != null) {
                    AccountsDao.getInstance(SearchMoreActivity.this).saveContacts(teamMemberEntity.getAccountInformatEntity());
                    Class cls = null;
                    try {
                        cls = Class.forName("com.belrario.mobileoa.ui.contacts.activity.ServiceActivity");
                        Intent intent = new Intent(SearchMoreActivity.this, cls);
                        intent.putExtra("aNumber", teamMemberEntity.getAccountInformatEntity().getANumber());
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Remote search of message history by worker number and keyword, using service "im_message",
     * operation "50003" and version "1". It uses JJSOAFastJsonCallback rather than the OAAse
     * callback of the contact searches. Results go to adapterChatRecord, with a footer under the
     * list.
     */
    private void showMoreChatRecord() {
        Map<String, String> params = new HashMap();
        String host = IMApi.getHost(SearchMoreActivity.this);
        String url = host + "/aicp/mainremote";

        JSONObject json = new JSONObject();
        json.put("empNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        json.put("keyWord", searchName);
        params.put("msgBody", JSON.toJSONString(json));

        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
        final String keyword = searchName;
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "im_message", "50003", "1", params, new JJSOAFastJsonCallback(SearchMoreActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (!TextUtils.equals(keyword, searchName)) {
                    return;
                }
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                if (res == null) {
                    ToastUtil.showSingletonToast(SearchMoreActivity.this, "服务器开小差了，稍后再试~~~");
                } else if (res.isSuccess()) {
                    // totalMsg and totalSeesion are parsed as integers from the reply, so a
                    // non-numeric value there throws before the list is read.
                    Integer.parseInt(JSON.parseObject(res.getData()).getString("totalMsg"));
                    Integer.parseInt(JSON.parseObject(res.getData()).getString("totalSeesion"));
                    // The "data" field of the reply is a JSON array parsed into ChatRecordEntity
                    // rows.
                    List<ChatRecordEntity> list = JSON.parseArray(JSON.parseObject(res.getData()).getString("data"), ChatRecordEntity.class);
                    if (list.size() > 0) {
                        adapterChatRecord.setSearchName(searchName);
                        adapterChatRecord.updateListView(list);
                        listView.setAdapter(adapterChatRecord);
                        relativeLayoutMore.setVisibility(View.VISIBLE);
                        hintMsgText.setVisibility(View.GONE);
                        tvTitle.setVisibility(View.VISIBLE);
                        viewTemp.setVisibility(View.VISIBLE);
                        // The footer is added only while the list has none, so repeated searches
                        // do not stack copies. Passing false makes it non-selectable, so it is not
                        // handled like a result row.
                        if (listView.getFooterViewsCount() == 0) {
                            textView = new TextView(SearchMoreActivity.this);
                            textView.setText("没有更多搜索结果");
                            textView.setTextColor(Color.parseColor("#4A4A4A"));
                            textView.setTextSize(12);
                            textView.setGravity(Gravity.CENTER);
                            // Padding and text size are plain numbers: 12 px of vertical padding
                            // and 12 sp text.
                            textView.setPadding(0, 12, 0, 12);
                            listView.addFooterView(textView, null, false);
                        }
                    } else {
                        relativeLayoutMore.setVisibility(View.GONE);
                        hintMsgText.setVisibility(View.VISIBLE);
                        hintMsgText.setText(Html.fromHtml("没有找到与“<font color='#E03236'>" + searchName + "</font>”相关的" + typeName));
                        tvTitle.setVisibility(View.GONE);
                        viewTemp.setVisibility(View.GONE);
                    }
                } else {
                    if (TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(SearchMoreActivity.this, "服务器开小差了，稍后再试~~~");
                    } else {
                        ToastUtil.showSingletonToast(SearchMoreActivity.this, res.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable ex) {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                ToastUtil.showSingletonToast(SearchMoreActivity.this, getResources().getString(R.string.server_error));
            }
        });

        // getRow on a record decides the target. For example, a value of 3 opens
        // SearchChatRecordNewMoreActivity with the session id, session type and keyword, while 1
        // jumps straight into the chat at the matching message.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                ChatRecordEntity recordEntity = (ChatRecordEntity) adapterChatRecord.getItem(position);
                if (recordEntity != null) {
                    if (recordEntity.getRow() > 1) {
                        Intent intent = new Intent(SearchMoreActivity.this, SearchChatRecordNewMoreActivity.class);
                        intent.putExtra("toTarget", recordEntity.getSessionId());
                        intent.putExtra("type", recordEntity.getType());
                        intent.putExtra("searchName", searchName);
                        startActivity(intent);
                    } else {
                        // Maps the record's type string to a session type: "p2p" gives P2P, "team"
                        // gives Team and "SUPER_TEAM" gives SUPER_TEAM. Any other string keeps the
                        // P2P default.
                        SessionTypeEnum sessionType = SessionTypeEnum.P2P;
                        if (recordEntity.getType().equals("p2p")) {
                            sessionType = SessionTypeEnum.P2P;
                        } else if (recordEntity.getType().equals("team")) {
                            sessionType = SessionTypeEnum.Team;
                        } else if (recordEntity.getType().equals("SUPER_TEAM")) {
                            sessionType = SessionTypeEnum.SUPER_TEAM;
                        }
                        // A one-element array lets the loadMessage callback below write the
                        // fetched message despite the anonymous-class capture rule; it first holds
                        // the locally found copy, or null.
                        final IMMessage[] anchor = {CollectMsgUtil.getMessgae(recordEntity.getMsgClientId())};
                        if (anchor[0] != null) {
                            IMMessage msgAnchor = anchor[0];
                            if (msgAnchor != null) {
                                // The keyword is attached as a local extension on the anchor
                                // message, so the session screen receiving it can read which term
                                // led there.
                                Map<String, Object> extens = new HashMap<>();
                                extens.put("keyword", searchName);
                                msgAnchor.setLocalExtension(extens);
                            }
                            //单聊
                            if (sessionType == SessionTypeEnum.P2P) {
                                SessionHelper.startP2PSession(SearchMoreActivity.this, recordEntity.getSessionId(), msgAnchor);
                            }

                            //群聊
                            if (sessionType == SessionTypeEnum.Team) {
                                SessionHelper.startTeamSession(SearchMoreActivity.this, recordEntity.getSessionId(), msgAnchor);
                            }

                            //大群
                            if (sessionType == SessionTypeEnum.SUPER_TEAM) {
                                SessionHelper.startSuperTeamSession(SearchMoreActivity.this, recordEntity.getSessionId(), msgAnchor);
                            }
                        } else {
                            // No local copy of the message exists, so CollectMsgUtil loads it
                            // using the sender account, session type, time and client id, then
                            // opens the session exactly as the local path does.
                            try {
                                // Copied into a final local because the anonymous callback cannot
                                // capture the reassigned sessionType variable.
                                final SessionTypeEnum finalSessionType = sessionType;
                                CollectMsgUtil.loadMessage(recordEntity.getMsgJson().getFromAccount(), recordEntity.getType(), recordEntity.getMsgTime(), recordEntity.getMsgClientId(), new CollectMsgUtil.IMMessageCallback<IMMessage>() {
                                    @Override
                                    public void onSuccess(IMMessage messageReply) {
                                        if (messageReply != null) {
                                            anchor[0] = messageReply;
                                            IMMessage msgAnchor = anchor[0];
                                            if (msgAnchor != null) {
                                                Map<String, Object> extens = new HashMap<>();
                                                extens.put("keyword", searchName);
                                                msgAnchor.setLocalExtension(extens);
                                            }
                                            //单聊
                                            if (finalSessionType == SessionTypeEnum.P2P) {
                                                SessionHelper.startP2PSession(SearchMoreActivity.this, recordEntity.getSessionId(), msgAnchor);
                                            }

                                            //群聊
                                            if (finalSessionType == SessionTypeEnum.Team) {
                                                SessionHelper.startTeamSession(SearchMoreActivity.this, recordEntity.getSessionId(), msgAnchor);
                                            }

                                            //大群
                                            if (finalSessionType == SessionTypeEnum.SUPER_TEAM) {
                                                SessionHelper.startSuperTeamSession(SearchMoreActivity.this, recordEntity.getSessionId(), msgAnchor);
                                            }
                                        } else {
                                            // A successful load that still yields no message is
                                            // reported the same way as a failure.
                                            ToastUtil.showSingletonToast("未查到该条记录");
                                        }
                                    }

                                    @Override
                                    public void onFailed() {
                                        ToastUtil.showSingletonToast("未查到该条记录");
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Document search by title, page "1" with 20 rows, sent to the document endpoint on the
     * HostManage base URL through OkHttpNoteApi. It uses FastJsonCallback, whose error callback
     * receives a string. No item click listener is set here.
     */
    private void showMoreLewd() {
        Map<String, String> params = new HashMap();
        params.put("page", "1");
        params.put("rows", "20");
        params.put("title", searchName);
        String url = HostManage.getBaseUrl(this) + "/document-api/dc-document/search";
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
        final String keyword = searchName;
        // The error callback below does not check the keyword; only onResponse discards stale
        // replies.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                ToastUtil.showSingletonToast(SearchMoreActivity.this, getResources().getString(R.string.server_error));
            }

            @Override
            public void onResponse(HttpRes res) {
                if (!TextUtils.equals(keyword, searchName)) {
                    return;
                }
                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
                if (res == null) {
                    ToastUtil.showSingletonToast(SearchMoreActivity.this, "服务器开小差了，稍后再试~~~");
                } else if (res != null && res.isSuccess() && !StringUtils.isEmpty(res.getData())) {
                    try {
                        // The data is an object whose "list" field holds the array: org.json reads
                        // that field, and fastjson then maps it to AIDocumentEntity rows.
                        org.json.JSONObject jsonObject = new org.json.JSONObject(res.getData());
                        String dataData = jsonObject.getString("list");
                        List<AIDocumentEntity> list = JSON.parseArray(dataData, AIDocumentEntity.class);
                        if (list != null && list.size() > 0) {
                            adapterLeDocument.setSearchName(searchName);
                            adapterLeDocument.updateListView(list);
                            listView.setAdapter(adapterLeDocument);
                            relativeLayoutMore.setVisibility(View.VISIBLE);
                            hintMsgText.setVisibility(View.GONE);
                            tvTitle.setVisibility(View.VISIBLE);
                            viewTemp.setVisibility(View.VISIBLE);
                        } else {
                            relativeLayoutMore.setVisibility(View.GONE);
                            hintMsgText.setVisibility(View.VISIBLE);
                            hintMsgText.setText(Html.fromHtml("没有找到与“<font color='#E03236'>" + searchName + "</font>”相关的" + typeName));
                            tvTitle.setVisibility(View.GONE);
                            viewTemp.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(SearchMoreActivity.this, "服务器开小差了，稍后再试~~~");
                    } else {
                        ToastUtil.showSingletonToast(SearchMoreActivity.this, res.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * EventBus handler for String events delivered on the main thread. Only "back_chat" finishes
     * this screen, and any other string is ignored.
     */
    public void onEventMainThread(String type) {
        if (type.equals("back_chat")) {
            finish();
        }
    }
}
