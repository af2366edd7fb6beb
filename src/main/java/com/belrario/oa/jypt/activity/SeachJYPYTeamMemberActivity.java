/*
 * Filters a member list handed over through the intent by the text typed into a search box, and
 * shows the matching members in a list. Each text change starts a background task that scans the
 * list and passes the matches and the search text to the adapter, while empty text clears the list
 * instead. When pageType is 1, tapping a result builds a reminder for that member, posts it and a
 * finish string on EventBus, and closes the screen. The extras are read in onCreate before
 * initView, because the adapter constructor takes userType, teamId and pageType.
 */
package com.belrario.oa.jypt.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.jypt.adapter.JYPYTeamMemberAdapter;
import com.belrario.oa.jypt.comm.KeHuDetailsVaule;
import com.netease.nim.uikit.model.RemindMsgList;
import com.netease.nim.uikit.model.TeamMemberBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SeachJYPYTeamMemberActivity extends BaseActivity {

    private JYPYTeamMemberAdapter adapter;
    private EditTextWithDelete editSeach;
    private RecyclerViewFinal recyclerViewFinal;
    /**
     * Stays null when the intent carries no "teamMemberBeanList", in which case every search
     * returns an empty list.
     */
    private List<TeamMemberBean> teamMemberBeanList;
    private int userType;
    private String teamId;
    private TextView nodataView;
    /**
     * Read from the intent with a default of 0, and only the value 1 makes a tapped result call
     * aitData.
     */
    private int pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_jypt_seach);

        if(getIntent().getSerializableExtra("teamMemberBeanList")!=null){
            teamMemberBeanList = (List<TeamMemberBean>) getIntent().getSerializableExtra("teamMemberBeanList");
        }
        userType= getIntent().getIntExtra("userType",0);
        teamId= getIntent().getStringExtra("teamId");
        pageType= getIntent().getIntExtra("pageType",0);
        initView();


    }


    /**
     * 初始化界面
     */
    private void initView() {
        editSeach = (EditTextWithDelete) findViewById(R.id.edit_seach);
        nodataView = (TextView) findViewById(R.id.nodataView);
        editSeach.setHint("搜索");
        recyclerViewFinal = (RecyclerViewFinal) findViewById(R.id.listview);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        recyclerViewFinal.setLayoutManager(new LinearLayoutManager(this));
        //优化设置可以提高性能
        recyclerViewFinal.setHasFixedSize(true);
        recyclerViewFinal.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with an empty list, so nothing is shown until the first non-empty
        // search.
        adapter = new JYPYTeamMemberAdapter(this,new ArrayList<>(),false,userType,teamId,pageType);
        // For any other pageType, no listener is registered here.
        if(pageType==1){
            adapter.initAitListener(new JYPYTeamMemberAdapter.AitListener() {
                @Override
                public void initAitListener(TeamMemberBean teamMemberBean) {
                    aitData(teamMemberBean);
                }
            });
        }
        recyclerViewFinal.setAdapter(adapter);

        editSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String textStr = editSeach.getText().toString();
                // Clearing the box hides the no-data view and swaps in an empty list, so an empty
                // query never reports "no data".
                if(TextUtils.isEmpty(textStr)){
                    nodataView.setVisibility(View.GONE);
                    adapter.addItems(new ArrayList(),true);
                }else{
                    // Every change starts its own task, and each task applies its result to the
                    // adapter when it finishes.
                    new SeachUserAsyncTask().execute(textStr);
                }

            }
        });
    }


    /**
     * Scans the member list on a background thread in doInBackground, then updates the adapter and
     * the no-data view on the UI thread in onPostExecute.
     */
    class SeachUserAsyncTask extends AsyncTask<String, String, List<TeamMemberBean> >{

        /**
         * Set in doInBackground so that onPostExecute can hand the same search text to the adapter
         * together with the results.
         */
        private String keywords;

        @Override
        protected List<TeamMemberBean> doInBackground(String... voids) {

            String textStr =voids[0];
            keywords = textStr;
            List<TeamMemberBean> teamMemberList = new ArrayList<>();
            if(teamMemberBeanList==null||teamMemberBeanList.size()==0){
                return teamMemberList;
            }
            for (TeamMemberBean teamMemberBean:teamMemberBeanList) {
                // Skips the entry whose id is "aitAll" and keeps a member when its display name
                // contains the text as a case-sensitive substring. For example, "Li" matches "Li
                // Ming" but not "li ming".
                if(!("aitAll".equals(teamMemberBean.getId())) && getUsername(teamMemberBean).contains(textStr)){
                    teamMemberList.add(teamMemberBean);
                }
            }
            return teamMemberList;
        }


        @Override
        protected void onPostExecute(List<TeamMemberBean> teamMemberList) {
            super.onPostExecute(teamMemberList);
            adapter.initKeywords(keywords);
            adapter.addItems(teamMemberList,true);
            if(teamMemberList==null||teamMemberList.size()==0){
                nodataView.setVisibility(View.VISIBLE);
            }else{
                nodataView.setVisibility(View.GONE);
            }
        }
    }


    private void aitData(TeamMemberBean teamMemberBean) {

        RemindMsgList remindMsgList = new RemindMsgList();
        List<ContactsInfoEntity> contactsInfoEntityList=new ArrayList<>();
        ContactsInfoEntity contactsInfoEntity = new ContactsInfoEntity();
        contactsInfoEntity.setWorkerNo(getWorkerNo(teamMemberBean));
        contactsInfoEntity.setDeptName(teamMemberBean.getTypeEnum().getText());
        contactsInfoEntity.setWorkerName(KeHuDetailsVaule.getUsername(teamMemberBean));
        contactsInfoEntityList.add(contactsInfoEntity);
        remindMsgList.setMsgContent(" @"+contactsInfoEntity.getWorkerName()+" ("+contactsInfoEntity.getDeptName()+") ");
        remindMsgList.setSelMember(contactsInfoEntityList);
        remindMsgList.setSelDoc(new ArrayList<>());
        EventBus.getDefault().post(remindMsgList);
        EventBus.getDefault().post("finishJYPYTeamMemberActivity");
        finish();
    }


    private void confirm() {

    }

    /**
     * Role 1 members are identified by their user id, and all others by their worker number.
     */
    private String getWorkerNo(TeamMemberBean member) {
        if(member.getRole() == 1) {
            return member.getUserId();
        } else {
            return member.getWorkerNo();
        }
    }

    /**
     * Picks the display name in this order: a non-empty user name, then a fixed label plus the
     * user id when the id starts with "fcwhx", and otherwise the worker number. For example, a
     * member with no name and user id "fcwhx12" is shown as the label followed by "fcwhx12".
     */
    private String getUsername(TeamMemberBean member) {
        String name = member.getUserName();
        if (!TextUtils.isEmpty(name)) return name;
        if (!TextUtils.isEmpty(member.getUserId()) && member.getUserId().startsWith("fcwhx"))
            return "示例网客户 | " + member.getUserId();
        return member.getWorkerNo();
    }
}
