/*
 * Drives a multi-section search screen. Each change to the search box either resets every section
 * or, for non-blank text, sends the query to several sources and fills one list per source. Recent
 * contacts come from the IM SDK's recent-session query, and groups and discussion groups come from
 * synchronous TeamMemberHelper lookups. The directory, account and document sections come from a
 * chain of HTTP calls: seachUserValues, on response or error, calls loadSerSub, which then calls
 * loadLeDocument. Each section is hidden when empty and otherwise shows a short list, plus a More
 * link when more than three entries matched; the link opens SearchMoreActivity for that section.
 */
package com.belrario.chat.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.model.AIDocumentEntity;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Holds the views and latest results for ten result sections. Each section uses the same seven
 * views: a list, a container, a title, a spacer, two divider lines and a More link. The load
 * methods switch these together, and the empty-text branch of the watcher hides all seventy of
 * them at once.
 */
public class SearchContactActivity extends BaseActivity {

    /**
     * Zuijin section, filled by seachRecent with recent P2P sessions whose contact ID does not
     * start with fcwhx. Its rows open a P2P chat by that contact ID.
     */
    private CustomListView searchListViewZuijin;
    private LinearLayout tvZuijinLinear;
    private TextView tvZuijinTitle;
    private View viewZuijinTemp;
    private View viewZuijinMoreLien;
    private View viewZuijinMoreLien2;
    private LinearLayout tvZuijinMore;

    /**
     * Contact section, filled from the empList of the directory response in seachUserValues.
     * Clicking a row stores the contact through ContactsDao and then opens a P2P chat by worker
     * number.
     */
    private CustomListView searchListViewContact;
    private LinearLayout tvContactLinear;
    private TextView tvContactTitle;
    private View viewContactTemp;
    private View viewContactMoreLien;
    private View viewContactMoreLien2;
    private LinearLayout tvContactMore;

    /**
     * Kehu section, filled by seachRecent with recent P2P sessions whose contact ID starts with
     * fcwhx. Entries match on nickname, on fallback name or on the ID itself.
     */
    private CustomListView searchListViewKehu;
    private LinearLayout tvKehuLinear;
    private TextView tvKehuTitle;
    private View viewKehuTemp;
    private View viewKehuMoreLien;
    private View viewKehuMoreLien2;
    private LinearLayout tvKehuMore;

    /**
     * Depart section, filled from the deptList of the same directory response that fills the
     * Contact section. It uses the same click handling as that section.
     */
    private CustomListView searchListViewDepart;
    private LinearLayout tvDepartLinear;
    private TextView tvDepartTitle;
    private View viewDepartTemp;
    private View viewDepartMoreLien;
    private View viewDepartMoreLien2;
    private LinearLayout tvDepartMore;

    /**
     * Phone section, filled from the phoneList of the same directory response. It uses the same
     * click handling as the Contact section.
     */
    private CustomListView searchListViewPhone;
    private LinearLayout tvPhoneLinear;
    private TextView tvPhoneTitle;
    private View viewPhoneTemp;
    private View viewPhoneMoreLien;
    private View viewPhoneMoreLien2;
    private LinearLayout tvPhoneMore;

    /**
     * Group section, filled synchronously by seachLoadTeam from the getTeamMemberEntityListGroup
     * lookups. Its rows open a team or super-team chat.
     */
    private CustomListView searchListView;//群div
    private LinearLayout tvGroupLinear;
    private TextView tvTitle;
    private View viewTemp;
    private LinearLayout tvMore;
    private View viewGroupMoreLien;
    private View viewGroupMoreLien2;

    /**
     * Discussion section, filled synchronously by seachLoadTeam from the Discuss lookups. Its rows
     * open a team or super-team chat in the same way as the group rows.
     */
    private CustomListView searchListViews;//讨论组div
    private LinearLayout tvDiscussLinear;
    private TextView tvTitles;
    private View viewTemps;
    private LinearLayout tvMores;
    private View viewDiscussMoreLien;
    private View viewDiscussMoreLien2;

    /**
     * Account section, filled by loadSerSub. Clicking a row stores the account and opens an
     * account page by its number.
     */
    private CustomListView searchListViewSersub;//服务号div
    private LinearLayout tvSersubLinear;
    private TextView tvSersubTitle;
    private View viewSersubTemp;
    private View viewSersubMoreLien;
    private View viewSersubMoreLien2;
    private LinearLayout tvSersubMore;

    /**
     * Chat-record section, filled by loadChatRecord. Its rows either open a per-session list
     * screen or jump to the message in its chat.
     */
    private CustomListView searchListViewChatRecord;//聊天记录Linear
    private LinearLayout tvChatRecordLinear;
    private TextView tvChatRecordTitle;
    private View viewChatRecordTemp;
    private View viewChatRecordMoreLien;
    private View viewChatRecordMoreLien2;
    private LinearLayout tvChatRecordMore;

    /**
     * Document section, filled by loadLeDocument, the last call in the request chain. No item
     * click listener is attached to this list.
     */
    private CustomListView searchListViewLeDocument;//乐文档div
    private LinearLayout tvLeDocumentLinear;
    private TextView tvLeDocumentTitle;
    private View viewLeDocumentTemp;
    private View viewLeDocumentMoreLien;
    private View viewLeDocumentMoreLien2;
    private LinearLayout tvLeDocumentMore;

    /**
     * Current query. It is set from the edit text on every non-empty change and read by every
     * request body and every setSearchName call. The More links and chat-record clicks read it at
     * click time, so they pass on whatever query is current then. onCreate starts it as an empty
     * string.
     */
    private String searchName;
    private EditText searchEdt;
    /**
     * One list object handed to all eight contact-style adapters at construction, so every section
     * starts out empty. Each section later gets its own list through updateListView.
     */
    private List<TeamMemberEntity> searchList = new ArrayList<>();
    /**
     * adapters drives the group list and adapterss drives the discussion list. The names are
     * swapped relative to the views they sit on, so match them by the setAdapter calls below.
     */
    private AdapterForwardContactSearch adapterZuijin,adapterContact,adapterKehu,adapterDepart,adapterPhone,adapters,adapterss,mAdapterServiceSubscriptList;
    TextView hintMsgText;
    RelativeLayout relativeLayout;
    LinearLayout loading;
    /**
     * Latest result list for each section. Each load replaces its field rather than appending to
     * it. loadLeDocument and loadChatRecord read these fields together to choose between the
     * result area and the no-results hint, so a stale field from an earlier query can keep the
     * result area visible.
     */
    ArrayList<TeamMemberEntity> teamMemberempEntities = new ArrayList<>();
    ArrayList<TeamMemberEntity> teamMemberdeptEntities = new ArrayList<>();
    ArrayList<TeamMemberEntity> teamMemberphoneEntities = new ArrayList<>();
    ArrayList<TeamMemberEntity> tempTeamMemberDissEntities = new ArrayList<>();
    ArrayList<TeamMemberEntity> tempTeamMemberGroupEntities = new ArrayList<>();
    ArrayList<TeamMemberEntity> teamMemberSersubEntities = new ArrayList<>();
    /**
     * Parsed chat-record hits from the last loadChatRecord response, replaced by a shortened list
     * when there are more than three.
     */
    private List<ChatRecordEntity> chatRecordEntityList = new ArrayList<>();

    private List<ChatRecordEntity> chatRecordSearchList = new ArrayList<>();
    private AdapterChatRecord adapterChatRecord;

    /**
     * Starts as the list given to adapterLeDocument. Each document response then replaces the
     * field with a newly parsed list, which is also what the final no-results check reads.
     */
    private List<AIDocumentEntity> LeDocumentSearchList = new ArrayList<>();
    private AdapterLeDocument adapterLeDocument;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every ID looked up below. A missing ID leaves its field null,
        // and the first setVisibility call on that field would throw.
        setContentView(R.layout.search_popwindow_contact_search);

        // Each block of seven lookups binds one section. The IDs follow one naming pattern per
        // section, and the block order does not matter.
        searchListViewZuijin = (CustomListView) findViewById(R.id.lv_zuijin_searchinfo);
        tvZuijinLinear = (LinearLayout) findViewById(R.id.zuijin_linear);
        tvZuijinTitle = (TextView) findViewById(R.id.tv_zuijin_title);
        viewZuijinTemp = findViewById(R.id.view_zuijin_temp);
        tvZuijinMore = (LinearLayout)findViewById(R.id.tv_zuijin_more);
        viewZuijinMoreLien = findViewById(R.id.view_zuijin_more_lien);
        viewZuijinMoreLien2 = findViewById(R.id.view_zuijin_more_lien2);

        searchListViewContact = (CustomListView) findViewById(R.id.lv_contact_searchinfo);
        tvContactLinear = (LinearLayout) findViewById(R.id.contact_linear);
        tvContactTitle = (TextView) findViewById(R.id.tv_contact_title);
        viewContactTemp = findViewById(R.id.view_contact_temp);
        tvContactMore = (LinearLayout)findViewById(R.id.tv_contact_more);
        viewContactMoreLien = findViewById(R.id.view_contact_more_lien);
        viewContactMoreLien2 = findViewById(R.id.view_contact_more_lien2);

        searchListViewKehu = (CustomListView) findViewById(R.id.lv_kehu_searchinfo);
        tvKehuLinear = (LinearLayout) findViewById(R.id.kehu_linear);
        tvKehuTitle = (TextView) findViewById(R.id.tv_kehu_title);
        viewKehuTemp = findViewById(R.id.view_kehu_temp);
        tvKehuMore = (LinearLayout)findViewById(R.id.tv_kehu_more);
        viewKehuMoreLien = findViewById(R.id.view_kehu_more_lien);
        viewKehuMoreLien2 = findViewById(R.id.view_kehu_more_lien2);

        searchListViewDepart = (CustomListView) findViewById(R.id.lv_department_searchinfo);
        tvDepartLinear = (LinearLayout) findViewById(R.id.department_linear);
        tvDepartTitle = (TextView) findViewById(R.id.tv_department_title);
        viewDepartTemp = findViewById(R.id.view_department_temp);
        tvDepartMore = (LinearLayout)findViewById(R.id.tv_department_more);
        viewDepartMoreLien = findViewById(R.id.view_department_more_lien);
        viewDepartMoreLien2 = findViewById(R.id.view_department_more_lien2);

        searchListViewPhone = (CustomListView) findViewById(R.id.lv_phone_searchinfo);
        tvPhoneLinear = (LinearLayout) findViewById(R.id.phone_linear);
        tvPhoneTitle = (TextView) findViewById(R.id.tv_phone_title);
        viewPhoneTemp = findViewById(R.id.view_phone_temp);
        tvPhoneMore = (LinearLayout)findViewById(R.id.tv_phone_more);
        viewPhoneMoreLien = findViewById(R.id.view_phone_more_lien);
        viewPhoneMoreLien2 = findViewById(R.id.view_phone_more_lien2);

        searchListViews = (CustomListView) findViewById(R.id.lv_discuss_searchinfo);
        tvDiscussLinear = (LinearLayout) findViewById(R.id.discuss_linear);
        tvTitles = (TextView) findViewById(R.id.tv_discuss_title);
        viewTemps = findViewById(R.id.view_discuss_temp);
        tvMores = (LinearLayout)findViewById(R.id.tv_discuss_more);
        viewDiscussMoreLien = findViewById(R.id.view_discuss_more_lien);
        viewDiscussMoreLien2 = findViewById(R.id.view_discuss_more_lien2);

        searchListView = (CustomListView) findViewById(R.id.lv_group_searchinfo);
        tvGroupLinear = (LinearLayout) findViewById(R.id.group_linear);
        tvTitle = (TextView) findViewById(R.id.tv_group_title);
        viewTemp = findViewById(R.id.view_group_temp);
        tvMore = (LinearLayout)findViewById(R.id.tv_group_more);
        viewGroupMoreLien = findViewById(R.id.view_group_more_lien);
        viewGroupMoreLien2 = findViewById(R.id.view_group_more_lien2);

        searchListViewSersub = (CustomListView) findViewById(R.id.lv_sersub_searchinfo);
        tvSersubLinear = (LinearLayout) findViewById(R.id.sersub_linear);
        tvSersubTitle = (TextView) findViewById(R.id.tv_sersub_title);
        viewSersubTemp = findViewById(R.id.view_sersub_temp);
        tvSersubMore = (LinearLayout)findViewById(R.id.tv_sersub_more);
        viewSersubMoreLien = findViewById(R.id.view_sersub_more_lien);
        viewSersubMoreLien2 = findViewById(R.id.view_sersub_more_lien2);

        searchListViewChatRecord = (CustomListView) findViewById(R.id.lv_chat_record_searchinfo);
        tvChatRecordLinear = (LinearLayout) findViewById(R.id.chat_record_linear);
        tvChatRecordTitle = (TextView) findViewById(R.id.tv_chat_record_title);
        viewChatRecordTemp = findViewById(R.id.view_chat_record_temp);
        tvChatRecordMore = (LinearLayout)findViewById(R.id.tv_chat_record_more);
        viewChatRecordMoreLien = findViewById(R.id.view_chat_record_more_lien);
        viewChatRecordMoreLien2 = findViewById(R.id.view_chat_record_more_lien2);

        searchListViewLeDocument = (CustomListView) findViewById(R.id.lv_le_document_searchinfo);
        tvLeDocumentLinear = (LinearLayout) findViewById(R.id.le_document_linear);
        tvLeDocumentTitle = (TextView) findViewById(R.id.tv_le_document_title);
        viewLeDocumentTemp = findViewById(R.id.view_le_document_temp);
        tvLeDocumentMore = (LinearLayout)findViewById(R.id.tv_le_document_more);
        viewLeDocumentMoreLien = findViewById(R.id.view_le_document_more_lien);
        viewLeDocumentMoreLien2 = findViewById(R.id.view_le_document_more_lien2);

        // hintMsgText is the no-results message, relativeLayout wraps all result sections, and
        // loading is the spinner that every request shows and its callbacks hide.
        hintMsgText = (TextView)findViewById(R.id.hintMsg);
        relativeLayout = (RelativeLayout)findViewById(R.id.relative_layout);
        loading = (LinearLayout)findViewById(R.id.loading);

        // Every More link opens SearchMoreActivity with a fixed typeName for its section. It
        // passes searchName as it is when the link is clicked, not as it was when the section was
        // filled.
        tvContactMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(SearchContactActivity.this, SearchMoreActivity.class);
                intent.putExtra("typeName", "通讯录");
                intent.putExtra("searchName", searchName);
                startActivity(intent);
            }
        });
        // Same pattern as above for the Zuijin section. The remaining More links below differ only
        // in their typeName value.
        tvZuijinMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(SearchContactActivity.this, SearchMoreActivity.class);
                intent.putExtra("typeName", "最近联系");
                intent.putExtra("searchName", searchName);
                startActivity(intent);
            }
        });
        //客户
        tvKehuMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(SearchContactActivity.this, SearchMoreActivity.class);
                intent.putExtra("typeName", "客户");
                intent.putExtra("searchName", searchName);
                startActivity(intent);
            }
        });
        //部门
        tvDepartMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(SearchContactActivity.this, SearchMoreActivity.class);
                intent.putExtra("typeName", "部门");
                intent.putExtra("searchName", searchName);
                startActivity(intent);
            }
        });
        tvPhoneMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(SearchContactActivity.this, SearchMoreActivity.class);
                intent.putExtra("typeName", "手机号");
                intent.putExtra("searchName", searchName);
                startActivity(intent);
            }
        });
        tvMores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(SearchContactActivity.this, SearchMoreActivity.class);
                intent.putExtra("typeName", "讨论组");
                intent.putExtra("searchName", searchName);
                startActivity(intent);
            }
        });
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(SearchContactActivity.this, SearchMoreActivity.class);
                intent.putExtra("typeName", "群");
                intent.putExtra("searchName", searchName);
                startActivity(intent);
            }
        });
        tvSersubMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(SearchContactActivity.this, SearchMoreActivity.class);
                intent.putExtra("typeName", "订阅号与服务号");
                intent.putExtra("searchName", searchName);
                startActivity(intent);
            }
        });
        tvChatRecordMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(SearchContactActivity.this, SearchMoreActivity.class);
                intent.putExtra("typeName", "聊天记录");
                intent.putExtra("searchName", searchName);
                startActivity(intent);
            }
        });
        tvLeDocumentMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(SearchContactActivity.this, SearchMoreActivity.class);
                intent.putExtra("typeName", "乐文档");
                intent.putExtra("searchName", searchName);
                startActivity(intent);
            }
        });
        // The fields are reset before the adapters are built. As a result, the first render shows
        // only empty sections and the edit text below starts blank.
        searchName = "";
        searchList.clear();
        chatRecordSearchList.clear();
        LeDocumentSearchList.clear();
        // All eight AdapterForwardContactSearch instances start on the same searchList object.
        // They only get separate data once a load calls updateListView on each.
        adapterZuijin = new AdapterForwardContactSearch(this, searchList);
        adapterContact = new AdapterForwardContactSearch(this, searchList);
        adapterKehu = new AdapterForwardContactSearch(this, searchList);
        adapterDepart = new AdapterForwardContactSearch(this, searchList);
        adapterPhone = new AdapterForwardContactSearch(this, searchList);
        adapterss = new AdapterForwardContactSearch(this, searchList);
        adapters = new AdapterForwardContactSearch(this, searchList);
        mAdapterServiceSubscriptList = new AdapterForwardContactSearch(this, searchList);
        // The chat-record and document adapters get their own lists, because their entity types
        // differ from TeamMemberEntity.
        adapterChatRecord = new AdapterChatRecord(this, chatRecordSearchList);
        adapterLeDocument = new AdapterLeDocument(this,LeDocumentSearchList);

        // Each list view gets the adapter of its own section. Note that searchListView takes
        // adapters and searchListViews takes adapterss.
        searchListViewZuijin.setAdapter(adapterZuijin);
        searchListViewContact.setAdapter(adapterContact);
        searchListViewKehu.setAdapter(adapterKehu);
        searchListViewDepart.setAdapter(adapterDepart);
        searchListViewPhone.setAdapter(adapterPhone);
        searchListView.setAdapter(adapters);
        searchListViews.setAdapter(adapterss);
        searchListViewSersub.setAdapter(mAdapterServiceSubscriptList);
        searchListViewChatRecord.setAdapter(adapterChatRecord);
        searchListViewLeDocument.setAdapter(adapterLeDocument);

        // Rows here wrap a RecentContact set in seachRecent, so the chat target is its contact ID.
        // A row without a recent contact or with an empty ID is ignored.
        searchListViewZuijin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                TeamMemberEntity teamMemberEntity = (TeamMemberEntity) adapterZuijin.getItem(position);
                if(teamMemberEntity != null && teamMemberEntity.getRecentContact() != null && !TextUtils.isEmpty(teamMemberEntity.getRecentContact().getContactId())){
                    SessionHelper.startP2PSession(SearchContactActivity.this, teamMemberEntity.getRecentContact().getContactId());
                }
            }
        });
        // Kehu rows are built the same way as Zuijin rows in seachRecent, so they are opened by
        // contact ID too.
        searchListViewKehu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                TeamMemberEntity teamMemberEntity = (TeamMemberEntity) adapterKehu.getItem(position);
                if(teamMemberEntity != null && teamMemberEntity.getRecentContact() != null && !TextUtils.isEmpty(teamMemberEntity.getRecentContact().getContactId())){
                    SessionHelper.startP2PSession(SearchContactActivity.this, teamMemberEntity.getRecentContact().getContactId());
                }
            }
        });
        // Directory rows carry a ContactsInfoEntity instead of a RecentContact. The contact is
        // saved through ContactsDao before the P2P chat opens on its worker number, and rows with
        // an empty worker number do nothing.
        searchListViewContact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                TeamMemberEntity teamMemberEntity = (TeamMemberEntity) adapterContact.getItem(position);
                if(teamMemberEntity != null && teamMemberEntity.getContactsInfoEntity() != null && !TextUtils.isEmpty(teamMemberEntity.getContactsInfoEntity().getWorkerNo())){
                    ContactsDao.getInstance(SearchContactActivity.this).saveContacts(teamMemberEntity.getContactsInfoEntity());
                    SessionHelper.startP2PSession(SearchContactActivity.this, teamMemberEntity.getContactsInfoEntity().getWorkerNo());
                }
            }
        });
        // Same handling as the Contact section, using the department adapter's row.
        searchListViewDepart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                TeamMemberEntity teamMemberEntity = (TeamMemberEntity) adapterDepart.getItem(position);
                if(teamMemberEntity != null && teamMemberEntity.getContactsInfoEntity() != null && !TextUtils.isEmpty(teamMemberEntity.getContactsInfoEntity().getWorkerNo())){
                    ContactsDao.getInstance(SearchContactActivity.this).saveContacts(teamMemberEntity.getContactsInfoEntity());
                    SessionHelper.startP2PSession(SearchContactActivity.this, teamMemberEntity.getContactsInfoEntity().getWorkerNo());
                }
            }
        });
        // Same handling as the Contact section, using the phone adapter's row.
        searchListViewPhone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                TeamMemberEntity teamMemberEntity = (TeamMemberEntity) adapterPhone.getItem(position);
                if(teamMemberEntity != null && teamMemberEntity.getContactsInfoEntity() != null && !TextUtils.isEmpty(teamMemberEntity.getContactsInfoEntity().getWorkerNo())){
                    ContactsDao.getInstance(SearchContactActivity.this).saveContacts(teamMemberEntity.getContactsInfoEntity());
                    SessionHelper.startP2PSession(SearchContactActivity.this, teamMemberEntity.getContactsInfoEntity().getWorkerNo());
                }
            }
        });
        // A discussion row carries either a Team or a SuperTeam. Team is checked first, so a row
        // holding both opens as a team chat, and a row holding neither does nothing.
        searchListViews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                TeamMemberEntity teamMemberEntity = (TeamMemberEntity) adapterss.getItem(position);
                if (teamMemberEntity != null) {
                    if(teamMemberEntity.getTeam() != null) {
                        SessionHelper.startTeamSession(SearchContactActivity.this, teamMemberEntity.getTeam().getId());
                    }else if(teamMemberEntity.getSuperTeam() != null){
                        SessionHelper.startSuperTeamSession(SearchContactActivity.this, teamMemberEntity.getSuperTeam().getId());
                    }
                }
            }
        });
        // Group rows use the same Team-then-SuperTeam choice as discussion rows.
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                TeamMemberEntity teamMemberEntity = (TeamMemberEntity) adapters.getItem(position);
                if (teamMemberEntity != null) {
                    if(teamMemberEntity.getTeam() != null) {
                        SessionHelper.startTeamSession(SearchContactActivity.this, teamMemberEntity.getTeam().getId());
                    }else if(teamMemberEntity.getSuperTeam() != null){
                        SessionHelper.startSuperTeamSession(SearchContactActivity.this, teamMemberEntity.getSuperTeam().getId());
                    }
                }
            }
        });
        //服务号
        searchListViewSersub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                TeamMemberEntity teamMemberEntity = (TeamMemberEntity) mAdapterServiceSubscriptList.getItem(position);
                // Only rows whose account has a non-empty number are handled. The account is saved
                // through AccountsDao first. The target activity is then looked up by class name
                // at run time, and if that class cannot be loaded the click only prints the stack
                // trace.
                if (teamMemberEntity != null && teamMemberEntity.getAccountInformatEntity() != null && !TextUtils.isEmpty(teamMemberEntity.getAccountInformatEntity().getANumber())) {
                    AccountsDao.getInstance(SearchContactActivity.this).saveContacts(teamMemberEntity.getAccountInformatEntity());
                    try {
                        Class cls = Class.forName("com.belrario.mobileoa.ui.contacts.activity.ServiceActivity");
                        Intent serviceIntent = new Intent(SearchContactActivity.this, cls);
                        serviceIntent.putExtra("aNumber", teamMemberEntity.getAccountInformatEntity().getANumber());
                        startActivity(serviceIntent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        //聊天记录
        searchListViewChatRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // getItem gives the entity from the list last passed to updateListView, which is
                // at most the shortened list.
                final ChatRecordEntity chatRecordEntity = (ChatRecordEntity) adapterChatRecord.getItem(position);
                if (chatRecordEntity != null) {
                    // A row whose getRow() is above 1 opens SearchChatRecordNewMoreActivity with
                    // the session ID, type and current query. A row of 1 or less jumps straight to
                    // its message in the chat.
                    if(chatRecordEntity.getRow() > 1){
                        Intent intent = new Intent(SearchContactActivity.this,SearchChatRecordNewMoreActivity.class);
                        intent.putExtra("toTarget", chatRecordEntity.getSessionId());
                        intent.putExtra("type", chatRecordEntity.getType());
                        intent.putExtra("searchName", searchName);
                        startActivity(intent);
                    }else {
                        // The type string maps p2p, team and SUPER_TEAM to session types, and
                        // comparison is exact and case-sensitive. Any other value keeps the P2P
                        // default.
                        SessionTypeEnum sessionType = SessionTypeEnum.P2P;
                        if(chatRecordEntity.getType().equals("p2p")){
                            sessionType = SessionTypeEnum.P2P;
                        }else if(chatRecordEntity.getType().equals("team")){
                            sessionType = SessionTypeEnum.Team;
                        }else if(chatRecordEntity.getType().equals("SUPER_TEAM")){
                            sessionType = SessionTypeEnum.SUPER_TEAM;
                        }
                        // A one-element array, so the anonymous callback below can store the
                        // loaded message. A plain local variable would have to be effectively
                        // final.
                        final IMMessage[] anchor = new IMMessage[1];
                        // The locally stored message is tried first by its client ID. Only when
                        // that returns null is the message fetched through loadMessage.
                        anchor[0] = CollectMsgUtil.getMessgae(chatRecordEntity.getMsgClientId());
                        if(anchor[0] != null){
                            IMMessage mImMessage = anchor[0];
                            if (mImMessage != null) {
                                // The query goes into the message's local extension under the key
                                // keyword. This replaces any extension map the message already
                                // had, and the message is then passed to the chat as its anchor.
                                Map<String, Object> map = new HashMap<>();
                                map.put("keyword", searchName);
                                mImMessage.setLocalExtension(map);
                            }
                            // sessionType holds exactly one value, so exactly one of these three
                            // separate checks starts a session.
                            if (sessionType == SessionTypeEnum.P2P) {
                                SessionHelper.startP2PSession(SearchContactActivity.this, chatRecordEntity.getSessionId(), mImMessage);
                            }
                            if (sessionType == SessionTypeEnum.Team) {
                                SessionHelper.startTeamSession(SearchContactActivity.this, chatRecordEntity.getSessionId(), mImMessage);
                            }
                            if(sessionType == SessionTypeEnum.SUPER_TEAM){
                                SessionHelper.startSuperTeamSession(SearchContactActivity.this, chatRecordEntity.getSessionId(), mImMessage);
                            }
                        }else {
                            try {
                                // A final copy of sessionType, because the anonymous callback may
                                // only read effectively final locals.
                                final SessionTypeEnum finalSessionType = sessionType;
                                // The message is looked up by sender account, type, time and
                                // client ID. A null result and a failure both end in the same
                                // toast and open no chat.
                                CollectMsgUtil.loadMessage(chatRecordEntity.getMsgJson().getFromAccount(), chatRecordEntity.getType(), chatRecordEntity.getMsgTime(), chatRecordEntity.getMsgClientId(), new CollectMsgUtil.IMMessageCallback<IMMessage>() {
                                    @Override
                                    public void onSuccess(IMMessage iMMessage) {
                                        if(iMMessage != null) {
                                            anchor[0] = iMMessage;
                                            IMMessage mImMessage = anchor[0];
                                            if (mImMessage != null) {
                                                Map<String, Object> map = new HashMap<>();
                                                map.put("keyword", searchName);
                                                mImMessage.setLocalExtension(map);
                                            }
                                            if (finalSessionType == SessionTypeEnum.P2P) {
                                                SessionHelper.startP2PSession(SearchContactActivity.this, chatRecordEntity.getSessionId(), mImMessage);
                                            }
                                            if (finalSessionType == SessionTypeEnum.Team) {
                                                SessionHelper.startTeamSession(SearchContactActivity.this, chatRecordEntity.getSessionId(), mImMessage);
                                            }
                                            if (finalSessionType == SessionTypeEnum.SUPER_TEAM) {
                                                SessionHelper.startSuperTeamSession(SearchContactActivity.this, chatRecordEntity.getSessionId(), mImMessage);
                                            }
                                        }else {
                                            ToastUtil.showSingletonToast("未查到该条记录");
                                        }
                                    }

                                    @Override
                                    public void onFailed() {
                                        ToastUtil.showSingletonToast("未查到该条记录");
                                    }
                                });
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });

        // Declared final because the listeners and the text watcher below refer to them.
        final TextView tvCancel = (TextView) findViewById(R.id.btn_cancel);
        final ImageView searchDel = (ImageView) findViewById(R.id.search_delete);

        //返回键
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        // The back arrow and the cancel text both just finish the activity.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        searchEdt = (EditText) findViewById(R.id.edt_contact_search);

        // This setText runs before the watcher is added at the next step, so it starts no search
        // and no section changes.
        searchEdt.setText(searchName);
        //点击取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }

        });

        // All searching is driven from this watcher. There is no search button, and every
        // keystroke that leaves text starts a new round of lookups.
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon is visible exactly when the box has at least one character.
                if(s.length() > 0){
                    searchDel.setVisibility(View.VISIBLE);
                }else {
                    searchDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty is true only for zero length, so a lone space still runs a
                // full search. This branch clears every adapter and hides every section and the
                // hint. It leaves searchName and the stored result fields at their last values.
                if(TextUtils.isEmpty(s)){
                    adapterZuijin.cleaView();
                    tvZuijinTitle.setVisibility(View.GONE);
                    tvZuijinLinear.setVisibility(View.GONE);
                    viewZuijinTemp.setVisibility(View.GONE);
                    tvZuijinMore.setVisibility(View.GONE);
                    viewZuijinMoreLien.setVisibility(View.GONE);
                    viewZuijinMoreLien2.setVisibility(View.GONE);

                    adapterContact.cleaView();
                    tvContactTitle.setVisibility(View.GONE);
                    tvContactLinear.setVisibility(View.GONE);
                    viewContactTemp.setVisibility(View.GONE);
                    tvContactMore.setVisibility(View.GONE);
                    viewContactMoreLien.setVisibility(View.GONE);
                    viewContactMoreLien2.setVisibility(View.GONE);

                    adapterKehu.cleaView();
                    tvKehuTitle.setVisibility(View.GONE);
                    tvKehuLinear.setVisibility(View.GONE);
                    viewKehuTemp.setVisibility(View.GONE);
                    tvKehuMore.setVisibility(View.GONE);
                    viewKehuMoreLien.setVisibility(View.GONE);
                    viewKehuMoreLien2.setVisibility(View.GONE);

                    adapterDepart.cleaView();
                    tvDepartTitle.setVisibility(View.GONE);
                    tvDepartLinear.setVisibility(View.GONE);
                    viewDepartTemp.setVisibility(View.GONE);
                    tvDepartMore.setVisibility(View.GONE);
                    viewDepartMoreLien.setVisibility(View.GONE);
                    viewDepartMoreLien2.setVisibility(View.GONE);

                    adapterPhone.cleaView();
                    tvPhoneTitle.setVisibility(View.GONE);
                    tvPhoneLinear.setVisibility(View.GONE);
                    viewPhoneTemp.setVisibility(View.GONE);
                    tvPhoneMore.setVisibility(View.GONE);
                    viewPhoneMoreLien.setVisibility(View.GONE);
                    viewPhoneMoreLien2.setVisibility(View.GONE);

                    adapterss.cleaView();
                    tvTitles.setVisibility(View.GONE);
                    tvDiscussLinear.setVisibility(View.GONE);
                    viewTemps.setVisibility(View.GONE);
                    tvMores.setVisibility(View.GONE);
                    viewDiscussMoreLien.setVisibility(View.GONE);
                    viewDiscussMoreLien2.setVisibility(View.GONE);

                    adapters.cleaView();
                    tvTitle.setVisibility(View.GONE);
                    tvGroupLinear.setVisibility(View.GONE);
                    viewTemp.setVisibility(View.GONE);
                    tvMore.setVisibility(View.GONE);
                    viewGroupMoreLien.setVisibility(View.GONE);
                    viewGroupMoreLien2.setVisibility(View.GONE);

                    mAdapterServiceSubscriptList.cleaView();
                    tvSersubTitle.setVisibility(View.GONE);
                    tvSersubLinear.setVisibility(View.GONE);
                    viewSersubTemp.setVisibility(View.GONE);
                    tvSersubMore.setVisibility(View.GONE);
                    viewSersubMoreLien.setVisibility(View.GONE);
                    viewSersubMoreLien2.setVisibility(View.GONE);

                    adapterChatRecord.cleaView();
                    tvChatRecordTitle.setVisibility(View.GONE);
                    tvChatRecordLinear.setVisibility(View.GONE);
                    viewChatRecordTemp.setVisibility(View.GONE);
                    tvChatRecordMore.setVisibility(View.GONE);
                    viewChatRecordMoreLien.setVisibility(View.GONE);
                    viewChatRecordMoreLien2.setVisibility(View.GONE);

                    adapterLeDocument.cleaView();
                    tvLeDocumentLinear.setVisibility(View.GONE);
                    tvLeDocumentTitle.setVisibility(View.GONE);
                    viewLeDocumentTemp.setVisibility(View.GONE);
                    tvLeDocumentMore.setVisibility(View.GONE);
                    viewLeDocumentMoreLien.setVisibility(View.GONE);
                    viewLeDocumentMoreLien2.setVisibility(View.GONE);

                    // The hint is hidden too, so a blank box shows neither results nor the
                    // no-results message.
                    hintMsgText.setVisibility(View.GONE);
                }else {
                    // The three loaders are started in this order without waiting on one another.
                    // loadRecent and seachUserValues deliver their results through callbacks,
                    // while seachLoadTeam fills its two sections before it returns.
                    searchName = s.toString();
                    loadRecent();
                    seachUserValues();
                    seachLoadTeam();
                }
            }
        });
        // Clearing the text fires afterTextChanged with an empty value, which resets every section
        // through the branch above.
        searchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                searchEdt.setText("");
            }
        });
    }

    //通讯录
    private void seachUserValues() {
        // The request asks for page 1 with up to 50 rows matching searchName for the stored
        // worker. It fills the Contact, Depart and Phone sections from the three lists of one
        // response. Whether the request responds or fails, it then calls loadSerSub, which starts
        // the rest of the chain.
        Map<String, Object> body = new HashMap<>();
        JSONObject socialBody = new JSONObject();
        // query keeps the text this request was sent for, so the response can tell whether the box
        // has changed since.
        final String query = searchName;
        socialBody.put("name",searchName);
        socialBody.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        socialBody.put("imei", DeviceUtil.getImeiCode(this));
        socialBody.put("page", 1);
        socialBody.put("rows", 50);
        // The parameters travel as a JSON string nested under msgBody rather than as separate form
        // fields.
        body.put("msgBody",JSON.toJSONString(socialBody));
        String url = HostManage.getOABaseUrl(this)+ "/aicp/mainremote";
        if(loading!=null){
            loading.setVisibility(View.VISIBLE);
        }
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50014", ASEComm.ASE_V, body, new OAAseFastJsonCallback(SearchContactActivity.this, url, body) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if(loading!=null){
                    loading.setVisibility(View.GONE);
                }
                if(null != httpRes){
                    if(httpRes.isSuccess()){
                        // Results are applied only if the box is non-blank and still holds exactly
                        // the text that was sent. For example, a response for ab that arrives
                        // after the user typed abc is dropped, so older results cannot overwrite
                        // newer ones.
                        if (!TextUtils.isEmpty(searchEdt.getText().toString().trim()) && query.equals(searchEdt.getText().toString())){
                            // An unparsable or null data payload gives a null entity here, and
                            // then none of the three sections change.
                            NewContactsInfoEntity newContactsInfoEntity = JSON.parseObject(httpRes.getData(), NewContactsInfoEntity.class);
                            if(newContactsInfoEntity != null){
                                List<ContactsInfoEntity> data = newContactsInfoEntity.getEmpList();
                                List<ContactsInfoEntity> dept = newContactsInfoEntity.getDeptList();
                                List<ContactsInfoEntity> phone = newContactsInfoEntity.getPhoneList();
                                // With no entries for a section, its header parts are hidden and
                                // its field is reset to an empty list before the adapter is
                                // refreshed with it.
                                if(data == null || data.size() == 0 ){
                                    tvContactTitle.setVisibility(View.GONE);
                                    tvContactLinear.setVisibility(View.GONE);
                                    viewContactTemp.setVisibility(View.GONE);
                                    tvContactMore.setVisibility(View.GONE);

                                    teamMemberempEntities = new ArrayList<>();
                                    adapterContact.setSearchName(searchName);
                                    adapterContact.updateListView(teamMemberempEntities);
                                }else {
                                    // The full converted list decides visibility and the More
                                    // link. With 7 entries, the More link and second divider show,
                                    // and the field and adapter get getTeamEntityListThree(data).
                                    // With 2 entries, both stay hidden and the adapter gets the 2
                                    // entries unchanged.
                                    teamMemberempEntities = TeamMemberHelper.getTeamAllEntityList(data);
                                    if(teamMemberempEntities.size() > 0){
                                        tvContactTitle.setVisibility(View.VISIBLE);
                                        tvContactLinear.setVisibility(View.VISIBLE);
                                        viewContactTemp.setVisibility(View.VISIBLE);
                                        viewContactMoreLien.setVisibility(View.VISIBLE);
                                        if(teamMemberempEntities.size() > 3){
                                            tvContactMore.setVisibility(View.VISIBLE);
                                            viewContactMoreLien2.setVisibility(View.VISIBLE);
                                            teamMemberempEntities = TeamMemberHelper.getTeamEntityListThree(data);
                                        }else {
                                            viewContactMoreLien2.setVisibility(View.GONE);
                                            tvContactMore.setVisibility(View.GONE);
                                        }
                                    }else {
                                        tvContactTitle.setVisibility(View.GONE);
                                        tvContactLinear.setVisibility(View.GONE);
                                        viewContactTemp.setVisibility(View.GONE);
                                        tvContactMore.setVisibility(View.GONE);
                                        viewContactMoreLien.setVisibility(View.GONE);
                                        viewContactMoreLien2.setVisibility(View.GONE);
                                    }

                                    // The query is set before the list is updated, so the adapter
                                    // already has it when it redraws the new rows.
                                    adapterContact.setSearchName(searchName);
                                    adapterContact.updateListView(teamMemberempEntities);
                                }
                                // Same pattern as the Contact section, applied to the deptList and
                                // the Depart views.
                                if(dept == null || dept.size() == 0){
                                    tvDepartTitle.setVisibility(View.GONE);
                                    tvDepartLinear.setVisibility(View.GONE);
                                    viewDepartTemp.setVisibility(View.GONE);
                                    tvDepartMore.setVisibility(View.GONE);

                                    teamMemberdeptEntities = new ArrayList<>();
                                    adapterDepart.setSearchName(searchName);
                                    adapterDepart.updateListView(teamMemberdeptEntities);
                                }else {
                                    teamMemberdeptEntities = TeamMemberHelper.getTeamAllEntityList(dept);
                                    if(teamMemberdeptEntities.size() > 0){
                                        tvDepartTitle.setVisibility(View.VISIBLE);
                                        tvDepartLinear.setVisibility(View.VISIBLE);
                                        viewDepartTemp.setVisibility(View.VISIBLE);
                                        viewDepartMoreLien.setVisibility(View.VISIBLE);
                                        if(teamMemberdeptEntities.size() > 3){
                                            tvDepartMore.setVisibility(View.VISIBLE);
                                            viewDepartMoreLien2.setVisibility(View.VISIBLE);
                                            // The short list is rebuilt from the raw dept list,
                                            // not trimmed from the converted one.
                                            teamMemberdeptEntities = TeamMemberHelper.getTeamEntityListThree(dept);
                                        }else {
                                            viewDepartMoreLien2.setVisibility(View.GONE);
                                            tvDepartMore.setVisibility(View.GONE);
                                        }
                                    }else {
                                        tvDepartTitle.setVisibility(View.GONE);
                                        tvDepartLinear.setVisibility(View.GONE);
                                        viewDepartTemp.setVisibility(View.GONE);
                                        tvDepartMore.setVisibility(View.GONE);
                                        viewDepartMoreLien.setVisibility(View.GONE);
                                        viewDepartMoreLien2.setVisibility(View.GONE);
                                    }

                                    adapterDepart.setSearchName(searchName);
                                    adapterDepart.updateListView(teamMemberdeptEntities);
                                }
                                // Same pattern again, applied to the phoneList and the Phone
                                // views.
                                if(phone == null || phone.size() == 0){
                                    tvPhoneTitle.setVisibility(View.GONE);
                                    tvPhoneLinear.setVisibility(View.GONE);
                                    viewPhoneTemp.setVisibility(View.GONE);
                                    tvPhoneMore.setVisibility(View.GONE);

                                    teamMemberphoneEntities = new ArrayList<>();
                                    adapterPhone.setSearchName(searchName);
                                    adapterPhone.updateListView(teamMemberphoneEntities);
                                }else {
                                    teamMemberphoneEntities = TeamMemberHelper.getTeamAllEntityList(phone);
                                    if(teamMemberphoneEntities.size() > 0){
                                        tvPhoneTitle.setVisibility(View.VISIBLE);
                                        tvPhoneLinear.setVisibility(View.VISIBLE);
                                        viewPhoneTemp.setVisibility(View.VISIBLE);
                                        viewPhoneMoreLien.setVisibility(View.VISIBLE);
                                        if(teamMemberphoneEntities.size() > 3){
                                            tvPhoneMore.setVisibility(View.VISIBLE);
                                            viewPhoneMoreLien2.setVisibility(View.VISIBLE);
                                            teamMemberphoneEntities = TeamMemberHelper.getTeamEntityListThree(phone);
                                        }else {
                                            viewPhoneMoreLien2.setVisibility(View.GONE);
                                            tvPhoneMore.setVisibility(View.GONE);
                                        }
                                    }else {
                                        tvPhoneTitle.setVisibility(View.GONE);
                                        tvPhoneLinear.setVisibility(View.GONE);
                                        viewPhoneTemp.setVisibility(View.GONE);
                                        tvPhoneMore.setVisibility(View.GONE);
                                        viewPhoneMoreLien.setVisibility(View.GONE);
                                        viewPhoneMoreLien2.setVisibility(View.GONE);
                                    }

                                    adapterPhone.setSearchName(searchName);
                                    adapterPhone.updateListView(teamMemberphoneEntities);
                                }
                            }
                        }else if (TextUtils.isEmpty(searchEdt.getText().toString().trim())){
                                adapterContact.cleaView();
                                adapterDepart.cleaView();
                                adapterPhone.cleaView();
                        }
                    }
                }
                // This runs after every response, including null, failed and stale ones, so the
                // account and document sections are requested on every search.
                loadSerSub();
            }

            @Override
            public void _onError(Throwable error) {
                // On a transport error the spinner is hidden and the chain still continues, so a
                // directory failure does not block the other sections.
                if(loading!=null){
                    loading.setVisibility(View.GONE);
                }
                loadSerSub();
            }
        });

    }

    //加载群/讨论组数据
    private void seachLoadTeam(){
        //讨论组
        tempTeamMemberDissEntities= TeamMemberHelper.getTeamMemberEntityListDiscussMore(searchName);
        // Both lookups run synchronously with the current searchName. The full list decides
        // visibility. When it has more than three entries, the field is replaced by the Three
        // variant for the same query, so the lookup runs a second time. With exactly 3 discussion
        // matches, all show and the More link stays hidden.
        if(tempTeamMemberDissEntities != null && tempTeamMemberDissEntities.size()>0){
            tvTitles.setVisibility(View.VISIBLE);
            tvDiscussLinear.setVisibility(View.VISIBLE);
            viewTemps.setVisibility(View.VISIBLE);
            viewDiscussMoreLien.setVisibility(View.VISIBLE);
            if(tempTeamMemberDissEntities.size() > 3){
                tvMores.setVisibility(View.VISIBLE);
                viewDiscussMoreLien2.setVisibility(View.VISIBLE);
                tempTeamMemberDissEntities = TeamMemberHelper.getTeamMemberEntityListDiscussThree(searchName);
            }else {
                viewDiscussMoreLien2.setVisibility(View.GONE);
                tvMores.setVisibility(View.GONE);
            }
        }else {
            tvTitles.setVisibility(View.GONE);
            tvDiscussLinear.setVisibility(View.GONE);
            viewTemps.setVisibility(View.GONE);
            tvMores.setVisibility(View.GONE);
            viewDiscussMoreLien.setVisibility(View.GONE);
            viewDiscussMoreLien2.setVisibility(View.GONE);
        }
        // The adapter is updated even when the list is empty, which clears rows left from the
        // previous query.
        adapterss.setSearchName(searchName);
        adapterss.updateListView(tempTeamMemberDissEntities);
        //群
        tempTeamMemberGroupEntities = TeamMemberHelper.getTeamMemberEntityListGroupMore(searchName);
        // Same pattern for groups, using the Group lookups and views.
        if(tempTeamMemberGroupEntities != null && tempTeamMemberGroupEntities.size()>0){
            tvTitle.setVisibility(View.VISIBLE);
            tvGroupLinear.setVisibility(View.VISIBLE);
            viewTemp.setVisibility(View.VISIBLE);
            viewGroupMoreLien.setVisibility(View.VISIBLE);
            if(tempTeamMemberGroupEntities.size() > 3){
                tvMore.setVisibility(View.VISIBLE);
                viewGroupMoreLien2.setVisibility(View.VISIBLE);
                tempTeamMemberGroupEntities = TeamMemberHelper.getTeamMemberEntityListGroupThree(searchName);
            }else {
                tvMore.setVisibility(View.GONE);
                viewGroupMoreLien2.setVisibility(View.GONE);
            }
        }else {
            tvTitle.setVisibility(View.GONE);
            tvGroupLinear.setVisibility(View.GONE);
            viewTemp.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
            viewGroupMoreLien.setVisibility(View.GONE);
            viewGroupMoreLien2.setVisibility(View.GONE);
        }
        // The group adapter is named adapters; it is bound to searchListView in onCreate.
        adapters.setSearchName(searchName);
        adapters.updateListView(tempTeamMemberGroupEntities);
    }

    //服务号
    private void loadSerSub() {
        // Second call in the chain. It asks for page 1 with up to 20 accounts whose name matches
        // searchName and fills the account section. Afterwards it always calls loadLeDocument,
        // whether the response is usable or not.
        Map<String, Object> body = new HashMap<>();
        JSONObject accountslistMap = new JSONObject();
        accountslistMap.put("accountName", searchName);
        accountslistMap.put("currPage", 1);
        accountslistMap.put("pageSize", 20);
        body.put("msgBody", JSON.toJSONString(accountslistMap));
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        if(loading!=null){
            loading.setVisibility(View.VISIBLE);
        }
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50039", ASEComm.ASE_V, body, new OAAseFastJsonCallback(SearchContactActivity.this, url, body) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if(loading!=null){
                    loading.setVisibility(View.GONE);
                }
                if (null != httpRes) {
                    if (httpRes.isSuccess()) {
                        // Unlike seachUserValues, this response is applied whenever the box is
                        // non-blank, without comparing against the text that was sent. searchName
                        // is read when the response arrives.
                        if (!TextUtils.isEmpty(searchEdt.getText().toString().trim())) {
                            // The response data is parsed into AccountInformatEntity objects, and
                            // TeamMemberHelper wraps them as rows.
                            List<AccountInformatEntity> accountInformatEntities = RequestUtil.strArrayJson(httpRes.getData(), "", AccountInformatEntity.class);
                            teamMemberSersubEntities = TeamMemberHelper.getTeamMemberEntitySersubList(accountInformatEntities);
                            if (teamMemberSersubEntities != null && teamMemberSersubEntities.size() > 0) {
                                tvSersubTitle.setVisibility(View.VISIBLE);
                                tvSersubLinear.setVisibility(View.VISIBLE);
                                viewSersubTemp.setVisibility(View.VISIBLE);
                                viewSersubMoreLien.setVisibility(View.VISIBLE);
                                // When there are more than three rows, the More link and second
                                // divider show. The field is then rebuilt from the raw accounts by
                                // the Three helper, and that is what the final no-results check
                                // sees.
                                if(teamMemberSersubEntities.size()>3){
                                    tvSersubMore.setVisibility(View.VISIBLE);
                                    viewSersubMoreLien2.setVisibility(View.VISIBLE);
                                    teamMemberSersubEntities = TeamMemberHelper.getTeamMemberEntityListSersubThree(accountInformatEntities);
                                }else {
                                    viewSersubMoreLien2.setVisibility(View.GONE);
                                    tvSersubMore.setVisibility(View.GONE);
                                }
                            } else {
                                tvSersubTitle.setVisibility(View.GONE);
                                tvSersubLinear.setVisibility(View.GONE);
                                viewSersubTemp.setVisibility(View.GONE);
                                tvSersubMore.setVisibility(View.GONE);
                                viewSersubMoreLien.setVisibility(View.GONE);
                                viewSersubMoreLien2.setVisibility(View.GONE);
                            }
                            mAdapterServiceSubscriptList.setSearchName(searchName);
                            mAdapterServiceSubscriptList.updateListView(teamMemberSersubEntities);
                        } else {
                            // A box cleared during the request empties only this adapter. The
                            // section views keep their visibility.
                            mAdapterServiceSubscriptList.cleaView();
                        }
                    }
                }
                // This runs after any response so the document search always follows, matching the
                // error path below.
                loadLeDocument();
            }

            @Override
            public void _onError(Throwable error) {
                if(loading!=null){
                    loading.setVisibility(View.GONE);
                }
                loadLeDocument();
            }
        });
    }

    //加载最近联系人
    private void loadRecent() {
        // Asks the IM SDK for recent sessions. A null or empty result returns early, so the Zuijin
        // and Kehu sections keep whatever they showed for the previous query.
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> res, Throwable exception) {
                        if (res == null || res.size() == 0) {
                            return;
                        }

                        // Matching against the query happens entirely on the client, inside
                        // seachRecent.
                        seachRecent(res);
                    }
                });
    }

    //从最近会话中筛选最近联系人与客户
    private void seachRecent(List<RecentContact> res){
        // Sorts recent P2P sessions into two lists in one pass. IDs starting with fcwhx go to
        // teamMemberEntityList for the Kehu section, and all others go to list for the Zuijin
        // section. Each list stops growing at four entries, one more than is shown, which is
        // enough to know whether the More link is needed.
        List<TeamMemberEntity> list = new ArrayList<>();
        List<TeamMemberEntity> teamMemberEntityList = new ArrayList<>();
        for (RecentContact recent : res) {
            // Only P2P sessions are considered; team sessions are skipped entirely.
            if(recent.getSessionType() == SessionTypeEnum.P2P){
                // IDs that are empty or contain subscribe are skipped, and the exact ID
                // service000002 is skipped by the next check.
                if (recent == null || TextUtils.isEmpty(recent.getContactId())  || recent.getContactId().contains("subscribe")) {
                    continue;
                }
                if(recent.getContactId().equals("service000002")){
                    continue;
                }
                //客户
                if(recent.getContactId().startsWith("fcwhx")){
                    // size() > 3 first becomes true at four entries. From then on, further Kehu
                    // candidates are skipped without a name lookup.
                    if(teamMemberEntityList.size() > 3){
                        continue;
                    }

                    // The nickname is tried first, then getFcwNorName. An entry matches if the
                    // name or the contact ID contains the current box text.
                    String nameBeiZhu = MsgManage.getFcwNickName(this,recent.getContactId());
                    if(TextUtils.isEmpty(nameBeiZhu)){
                        nameBeiZhu = MsgManage.getFcwNorName(recent.getContactId());
                    }
                    // Matching is a case-sensitive substring test against the edit text as it is
                    // at this moment, which seachRecent reads on every check.
                    if((!TextUtils.isEmpty(nameBeiZhu) && nameBeiZhu.contains(searchEdt.getText().toString()))
                            || recent.getContactId().contains(searchEdt.getText().toString())) {
                        TeamMemberEntity entity = new TeamMemberEntity();
                        entity.setRecentContact(recent);
                        teamMemberEntityList.add(entity);
                    }
                }else {
                    if(list.size() > 3){
                        continue;
                    }

                    // The display title comes from UserInfoHelper, and sessions whose title is
                    // empty can never match.
                    String name = UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType());
                    if (!TextUtils.isEmpty(name)){
                        if(name.contains(searchEdt.getText().toString())) {
                            TeamMemberEntity entity = new TeamMemberEntity();
                            entity.setRecentContact(recent);
                            list.add(entity);
                        }
                    }
                }
            }

            // The loop stops once both lists hold four entries, so a long recent list is not
            // scanned further.
            if (list.size()>3&&teamMemberEntityList.size() > 3){
                break;
            }
        }

        // With 4 matches, the title, container, spacer and first divider show, the More link and
        // second divider show, and subList(0, 3) keeps the first 3 in recent order. With 2
        // matches, the More link stays hidden and both rows show.
        if(list.size() > 0){
            tvZuijinTitle.setVisibility(View.VISIBLE);
            tvZuijinLinear.setVisibility(View.VISIBLE);
            viewZuijinTemp.setVisibility(View.VISIBLE);
            viewZuijinMoreLien.setVisibility(View.VISIBLE);
            if(list.size() > 3){
                tvZuijinMore.setVisibility(View.VISIBLE);
                viewZuijinMoreLien2.setVisibility(View.VISIBLE);
                list = list.subList(0, 3);
            }else {
                viewZuijinMoreLien2.setVisibility(View.GONE);
                tvZuijinMore.setVisibility(View.GONE);
            }
        }else {
            tvZuijinTitle.setVisibility(View.GONE);
            tvZuijinLinear.setVisibility(View.GONE);
            viewZuijinTemp.setVisibility(View.GONE);
            tvZuijinMore.setVisibility(View.GONE);
            viewZuijinMoreLien.setVisibility(View.GONE);
            viewZuijinMoreLien2.setVisibility(View.GONE);
        }

        // The adapter gets the possibly shortened list, so getCount() here is at most 3.
        // loadLeDocument reads that count in its no-results check.
        adapterZuijin.setSearchName(searchName);
        adapterZuijin.updateListView(list);

        // Same display rules for the Kehu list, including the cut to its first three entries.
        if(teamMemberEntityList.size() > 0){
            tvKehuTitle.setVisibility(View.VISIBLE);
            tvKehuLinear.setVisibility(View.VISIBLE);
            viewKehuTemp.setVisibility(View.VISIBLE);
            viewKehuMoreLien.setVisibility(View.VISIBLE);
            if(teamMemberEntityList.size() > 3){
                tvKehuMore.setVisibility(View.VISIBLE);
                viewKehuMoreLien2.setVisibility(View.VISIBLE);
                teamMemberEntityList = teamMemberEntityList.subList(0, 3);
            }else {
                viewKehuMoreLien2.setVisibility(View.GONE);
                tvKehuMore.setVisibility(View.GONE);
            }
        }else {
            tvKehuTitle.setVisibility(View.GONE);
            viewKehuMoreLien.setVisibility(View.GONE);
            tvKehuLinear.setVisibility(View.GONE);
            viewKehuTemp.setVisibility(View.GONE);
            tvKehuMore.setVisibility(View.GONE);
            viewKehuMoreLien2.setVisibility(View.GONE);
        }

        adapterKehu.setSearchName(searchName);
        adapterKehu.updateListView(teamMemberEntityList);
    }

    //聊天记录
    private void loadChatRecord() {
        // Requests message hits for searchName, keyed by the stored worker number, and fills the
        // chat-record section. It shows a toast when the response is null or the call fails, where
        // the other network loaders stay silent.
        Map<String, Object> body = new HashMap<>();
        JSONObject socialBody = new JSONObject();
        socialBody.put("empNo", UserPreferenceUtils.getInstance(SearchContactActivity.this).getWorkerNo());
        socialBody.put("keyWord", searchName);
        body.put("msgBody", JSON.toJSONString(socialBody));
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        if(loading!=null){
            loading.setVisibility(View.VISIBLE);
        }
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "im_message", "50003", "1", body, new JJSOAFastJsonCallback(SearchContactActivity.this, url, body) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if(loading!=null){
                    loading.setVisibility(View.GONE);
                }
                // A null response is treated as a server problem and shown to the user as a toast.
                if (httpRes == null) {
                    ToastUtil.showSingletonToast(SearchContactActivity.this, "服务器开小差了，稍后再试~~~");
                } else {
                    if (httpRes.isSuccess()) {
                        int totalMsg = 0;
                        int totalSeesion = 0;
                        // The two totals are read only when their field is present. Each is parsed
                        // from the string value, and each stays 0 otherwise.
                        if (!TextUtils.isEmpty(searchEdt.getText().toString().trim())){
                            if(JSON.parseObject(httpRes.getData()).getString("totalMsg") != null){
                                totalMsg = Integer.parseInt(JSON.parseObject(httpRes.getData()).getString("totalMsg"));
                            }
                            if(JSON.parseObject(httpRes.getData()).getString("totalSeesion") != null){
                                totalSeesion = Integer.parseInt(JSON.parseObject(httpRes.getData()).getString("totalSeesion"));
                            }
                            JSONObject jsonObject = JSON.parseObject(httpRes.getData());
                            // The data field holds an array that is parsed into ChatRecordEntity
                            // objects. It replaces the stored list outright.
                            chatRecordEntityList = JSON.parseArray(jsonObject.getString("data") ,ChatRecordEntity.class);
                            if(chatRecordEntityList != null && chatRecordEntityList.size() > 0){
                                tvChatRecordTitle.setVisibility(View.VISIBLE);
                                tvChatRecordLinear.setVisibility(View.VISIBLE);
                                viewChatRecordTemp.setVisibility(View.VISIBLE);
                                // With more than three hits, the More link and second divider
                                // show, and the first divider is hidden. The stored list is then
                                // replaced by the getChatRecordListThree result.
                                if(chatRecordEntityList.size() > 3){
                                    tvChatRecordMore.setVisibility(View.VISIBLE);
                                    viewChatRecordMoreLien.setVisibility(View.GONE);
                                    viewChatRecordMoreLien2.setVisibility(View.VISIBLE);
                                    chatRecordEntityList = TeamMemberHelper.getChatRecordListThree(chatRecordEntityList);
                                }else {
                                    viewChatRecordMoreLien.setVisibility(View.GONE);
                                    viewChatRecordMoreLien2.setVisibility(View.GONE);
                                    tvChatRecordMore.setVisibility(View.GONE);
                                }
                            }else {
                                tvChatRecordTitle.setVisibility(View.GONE);
                                tvChatRecordLinear.setVisibility(View.GONE);
                                viewChatRecordTemp.setVisibility(View.GONE);
                                tvChatRecordMore.setVisibility(View.GONE);
                            }
                            adapterChatRecord.setSearchName(searchName);
                            adapterChatRecord.updateListView(chatRecordEntityList);

                            // The result area is shown when any of seven stored lists is
                            // non-empty, counting the lists last stored by the other loaders.
                            // Otherwise the hint is shown.
                            if (!CommonUtils.isEmpty(teamMemberempEntities) || !CommonUtils.isEmpty(teamMemberdeptEntities) || !CommonUtils.isEmpty(teamMemberphoneEntities) || !CommonUtils.isEmpty(tempTeamMemberDissEntities) || !CommonUtils.isEmpty(tempTeamMemberGroupEntities) || !CommonUtils.isEmpty(teamMemberSersubEntities) || !CommonUtils.isEmpty(chatRecordEntityList)) {
                                relativeLayout.setVisibility(View.VISIBLE);
                                hintMsgText.setVisibility(View.GONE);
                            } else {
                                relativeLayout.setVisibility(View.GONE);
                                hintMsgText.setVisibility(View.VISIBLE);
                            }
                        }else {
                            // A box cleared during the request empties only this adapter.
                            adapterChatRecord.cleaView();
                        }
                    }
                }
            }

            @Override
            public void _onError(Throwable error) {
                if(loading!=null){
                    loading.setVisibility(View.GONE);
                }
                // The error toast uses the server_error string resource, while a null response
                // uses the inline message above.
                ToastUtil.showSingletonToast(SearchContactActivity.this,getResources().getString(R.string.server_error));
            }
        });
    }

    //加载乐文档
    private void loadLeDocument(){
        // Last call in the chain. It asks the document service for page 1 with up to 20 documents
        // whose title matches searchName and fills the document section. Its body holds plain
        // string values instead of a nested msgBody.
        Map<String, Object> body = new HashMap<>();
        body.put("page", "1");
        body.put("rows", "20");
        body.put("title", searchName);
        // This endpoint uses getBaseUrl rather than the getOABaseUrl used by the other requests.
        String url = HostManage.getBaseUrl(this) +"/document-api/dc-document/search";
        if(loading!=null){
            loading.setVisibility(View.VISIBLE);
        }
        NetworkTask.getInstance().OkHttpNoteApi(url, body, new FastJsonCallback(SearchContactActivity.this, url, body) {
            // On error only the spinner is hidden. The document section and the hint keep their
            // previous state.
            @Override
            public void _onError(String error) {
                if(loading!=null){
                    loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(HttpRes result) {
                if(loading!=null){
                    loading.setVisibility(View.GONE);
                }
                // Results are used only when the call succeeded with non-empty data. A non-null
                // failed result shows the server's error message instead.
                if (result != null && result.isSuccess() && !StringUtils.isEmpty(result.getData())) {
                    try {
                        if (!TextUtils.isEmpty(searchEdt.getText().toString().trim())){
                            // The list field is extracted with org.json, which throws
                            // JSONException if the field is missing. That exception is caught
                            // below, and the section is left as it was.
                            org.json.JSONObject json = new org.json.JSONObject(result.getData());
                            String list = json.getString("list");
                            LeDocumentSearchList = JSON.parseArray(list,AIDocumentEntity.class);

                            if(LeDocumentSearchList != null && LeDocumentSearchList.size() > 0){
                                tvLeDocumentTitle.setVisibility(View.VISIBLE);
                                tvLeDocumentLinear.setVisibility(View.VISIBLE);
                                viewLeDocumentTemp.setVisibility(View.VISIBLE);
                                viewLeDocumentMoreLien.setVisibility(View.VISIBLE);
                                // With more than three documents, the More link and second divider
                                // show, and the stored list becomes the getLeDocumentListThree
                                // result.
                                if(LeDocumentSearchList.size() > 3){
                                    tvLeDocumentMore.setVisibility(View.VISIBLE);
                                    viewLeDocumentMoreLien2.setVisibility(View.VISIBLE);
                                    LeDocumentSearchList = TeamMemberHelper.getLeDocumentListThree(LeDocumentSearchList);
                                }else {
                                    viewLeDocumentMoreLien2.setVisibility(View.GONE);
                                    tvLeDocumentMore.setVisibility(View.GONE);
                                }
                            }else {
                                tvLeDocumentTitle.setVisibility(View.GONE);
                                tvLeDocumentLinear.setVisibility(View.GONE);
                                viewLeDocumentTemp.setVisibility(View.GONE);
                                tvLeDocumentMore.setVisibility(View.GONE);
                                viewLeDocumentMoreLien.setVisibility(View.GONE);
                                viewLeDocumentMoreLien2.setVisibility(View.GONE);
                            }
                            adapterLeDocument.setSearchName(searchName);
                            adapterLeDocument.updateListView(LeDocumentSearchList);

                            // When reached through the chain, this runs after seachUserValues and
                            // loadSerSub have responded, so it makes the final result-or-hint
                            // choice. The hint shows only when both recent-contact adapters are
                            // empty and every stored list, including the documents, is empty. For
                            // example, one matching group alone keeps the result area visible.
                            if (adapterZuijin.getCount() == 0 && adapterKehu.getCount() == 0 && CommonUtils.isEmpty(teamMemberempEntities) && CommonUtils.isEmpty(teamMemberdeptEntities) && CommonUtils.isEmpty(teamMemberphoneEntities) && CommonUtils.isEmpty(tempTeamMemberDissEntities) && CommonUtils.isEmpty(tempTeamMemberGroupEntities) && CommonUtils.isEmpty(teamMemberSersubEntities) && CommonUtils.isEmpty(LeDocumentSearchList)) {
                                relativeLayout.setVisibility(View.GONE);
                                hintMsgText.setVisibility(View.VISIBLE);
                            } else {
                                relativeLayout.setVisibility(View.VISIBLE);
                                hintMsgText.setVisibility(View.GONE);
                            }
                        }else {
                            // A box cleared during the request empties only the document adapter.
                            adapterLeDocument.cleaView();
                        }
                    } catch (JSONException e) {
                        // A parse failure is only printed, so no toast appears and the section
                        // keeps its earlier content.
                        e.printStackTrace();
                    }
                }else if (result != null) {
                    ToastUtil.showSingletonToast(result.getErrorMsg());
                }
            }
        });
    }

    /**
     * Finishes the screen when handed the string back_chat; every other string is ignored.
     */
    public void onEventMainThread(String event) {
        if(event.equals("back_chat")){
            finish();
        }
    }
}
