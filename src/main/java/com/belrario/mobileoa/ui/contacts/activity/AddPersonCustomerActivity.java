/*
 * Lets the user pick people from recent one-to-one chat sessions whose contact ID starts with
 * "fcwhx", and hands the picks back to the caller. At startup it reads the existing picks and a
 * cap from the Intent, queries recent sessions, turns the matching ones into entries, and sorts
 * them on a background thread before showing them. One pick list, selectList, feeds three views:
 * the check marks in the full list (held as a position-to-boolean map), a horizontal strip of
 * picked chips, and a filtered search list built from the same sessions. Every click path changes
 * selectList first, then resyncs the check map and calls refshSelectView. The done button returns
 * the picks under "data".
 */
package com.belrario.mobileoa.ui.contacts.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BasicActivity;
import com.belrario.comparator.PinyinComparator;
import com.belrario.constant.Config;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.interfaces.OnItemClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.contacts.adapter.AddPersonAdapter;
import com.belrario.mobileoa.ui.contacts.adapter.SearchAddPersonAdapter;
import com.belrario.mobileoa.ui.contacts.adapter.TopAddPersonAdapter;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.TextViewUtils;
import com.netease.nim.uikit.MsgManage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Whenever the code looks up or removes a pick, it compares entries by worker number, not by
 * object identity.
 */
public class AddPersonCustomerActivity extends BasicActivity implements View.OnClickListener {
    private RecyclerView forwardRecyclerViews;
    private ListView listView;
    private AddPersonAdapter adapter;
    /**
     * Cap on picks, read from the Intent extra "maxSelectCount" and defaulting to 10; it is only
     * passed on to the two list adapters.
     */
    private int maxSelectCount;
    /**
     * Current picks, seeded from the Intent's "selectList" extra; if that extra is absent, this
     * may stay null until the first pick is added.
     */
    private List<ContactsInfoEntity> selectList;
    /**
     * Keys are row positions in the sorted teamUserList; the map is filled on the sort's worker
     * thread and handed to the adapter in onPostExecute.
     */
    private Map<Integer, Boolean> map;//初始化所有组员对应选择状态
    /**
     * Sorted full list of entries; it stays null until ContactsInfoSort finishes.
     */
    private List<ContactsInfoEntity> teamUserList;
    private TopAddPersonAdapter selectForwardAdapter;
    private TextView schoolFriendDialog, rightTextView;
    private EditText seachText;
    private SearchAddPersonAdapter seachTeamUserAdapter;
    private ImageView leftBtn;
    private List<RecentContact> loadedRecents;//云信客户咨询会话列表
    private TextView topTitle,mNoSearchData;
    private ImageView mImgMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person_customer);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        initView();
        // Read after initView but before loadData, which passes it to the adapter.
        maxSelectCount = getIntent().getIntExtra("maxSelectCount", 10);
        loadData();

    }


    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        topTitle = findViewById(R.id.topTitle);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        forwardRecyclerViews = (RecyclerView) findViewById(R.id.mRecyclerView);
        schoolFriendDialog = (TextView) findViewById(R.id.school_friend_dialog);
        seachText = (EditText) findViewById(R.id.seach_text);
        listView = (ListView) findViewById(R.id.list_members);
        mNoSearchData=findViewById(R.id.no_search_data);
        mImgMore=findViewById(R.id.img_more);
        mImgMore.setOnClickListener(this);
        topTitle.setText("添加成员");
        TextViewUtils.setBoldText(topTitle);

        rightTextView.setText("完成");
        rightTextView.setTextColor(Color.parseColor("#E03236"));
        rightTextView.setTextSize(15);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(this);


        seachText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query restores the full-list adapter, which keeps its own check state;
                // any other text builds a new filtered adapter on every change.
                if (TextUtils.isEmpty(seachText.getText().toString())) {
                    listView.setAdapter(adapter);
                    mNoSearchData.setVisibility(View.GONE);
                } else {
                    searchCustomer(seachText.getText().toString());
                }
            }
        });
    }

    /**
     * 设置数据
     */
    private void loadData() {
        selectList = this.getIntent().getParcelableArrayListExtra("selectList");
        forwardRecyclerViews.setVisibility(View.VISIBLE);
        forwardRecyclerViews.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false));
        // teamUserList is still null here; the rows arrive later through updateListView once the
        // sort finishes.
        adapter = new AddPersonAdapter(this, teamUserList, 4, maxSelectCount);
        adapter.setItemClickListener(new MyItemClickListener());
        listView.setAdapter(adapter);
        loadCustomer();
    }


    /***加载客户咨询回话列表**/

    private void loadCustomer() {
        NIMClient
                .getService(MsgService.class)
                .queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        // The load dialog closes whatever the result; on a non-200 code or a null
                        // list, the full list simply stays empty.
                        closeLoadDialog();
                        // recents参数即为最近联系人列表（最近会话列表）
                        if (code == 200 && recents != null) {
                            // Kept so that searchCustomer can filter the same sessions later.
                            loadedRecents = getkehuzixun(recents);
                            List<ContactsInfoEntity> erentMessageList = new ArrayList<>();
                            if (loadedRecents != null && loadedRecents.size() > 0) {
                                for (RecentContact recentContact : loadedRecents) {
                                    ContactsInfoEntity sendUserEntity = new ContactsInfoEntity();
                                    // Only the contact ID is copied, as the worker number; names
                                    // are not set for the full list.
                                    sendUserEntity.setWorkerNo(recentContact.getContactId());
                                    erentMessageList.add(sendUserEntity);

                                }
                            }
                            // Sorting and building the check map run on a background thread, and
                            // the results reach the UI in ContactsInfoSort.onPostExecute.
                            new ContactsInfoSort().execute(erentMessageList);

                        }
                    }
                });
    }


    /**
     * 按关键字搜索客户咨询人员
     */
    private void searchCustomer(String search) {
        // Matching is a case-sensitive substring test, first against the nickname from MsgManage
        // and then against the raw contact ID; for example, query "12" matches ID "fcwhx123" even
        // if the nickname lacks "12". Until the session query returns, loadedRecents is null, so
        // every query shows the no-data view.
        List<ContactsInfoEntity> contactsInfoList = new ArrayList<>();
        List<RecentContact> keywordHistrory = new ArrayList<>();
        if (loadedRecents != null && loadedRecents.size() > 0) {

            for (RecentContact contacts : loadedRecents) {
                String workName = MsgManage.getFcwNickName(this, contacts.getContactId());
                if (!TextUtils.isEmpty(workName) && workName.contains(search)) {
                    keywordHistrory.add(contacts);
                } else if (contacts.getContactId().contains(search)) {
                    keywordHistrory.add(contacts);
                }
            }
        }
        if (keywordHistrory.size() > 0) {
            for (RecentContact contacts1 : keywordHistrory) {
                // The nickname is looked up again so that search rows carry both a name and a
                // worker number.
                String workName = MsgManage.getFcwNickName(this, contacts1.getContactId());
                ContactsInfoEntity entity = new ContactsInfoEntity();
                entity.setWorkerName(workName);
                entity.setWorkerNo(contacts1.getContactId());
                contactsInfoList.add(entity);
            }
        }
        // The search adapter gets the picks as a string plus the full adapter's selected count,
        // with "" and 0 when either is missing.
        seachTeamUserAdapter = new SearchAddPersonAdapter(this, contactsInfoList, selectList == null ? "" : selectList.toString(), adapter == null ? 0 : adapter.getSelect(), maxSelectCount);
        seachTeamUserAdapter.setItemClickListener(new MySeachItemClickListener());
        listView.setAdapter(seachTeamUserAdapter);


        if (contactsInfoList.size() > 0) {
            mNoSearchData.setVisibility(View.GONE);
        } else {
            mNoSearchData.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取客户咨询消息
     */
    private List<RecentContact> getkehuzixun(List<RecentContact> recents) {
        // Keeps only one-to-one sessions whose contact ID starts with "fcwhx", in the order they
        // were returned.
        List<RecentContact> loadedRecent = new ArrayList<>();
        for (int i = 0; i < recents.size(); i++) {
            RecentContact recentContact = null;
            if (recents.get(i).getSessionType() == SessionTypeEnum.P2P) {
                recentContact = recents.get(i);
                if (recentContact.getContactId().startsWith("fcwhx")) {
                    loadedRecent.add(recentContact);
                }
            }
        }
        return loadedRecent;
    }

    /**
     * 删除选中的联系人
     */
    private void removeSelect(ContactsInfoEntity checkItem) {
        // Removes only the first entry with the same worker number and then stops, so the index
        // shift caused by remove never matters; a null or empty list does nothing.
        synchronized (this) {
            if (selectList == null || selectList.size() == 0)
                return;
            int size = selectList.size();
            for (int i = 0; i < size; i++) {
                if (selectList.get(i).getWorkerNo().equals(checkItem.getWorkerNo())) {
                    selectList.remove(i);
                    break;
                }
            }
        }
    }

    private boolean isPicked(String workerNo) {
        // Compares with TextUtils.equals, which tolerates null worker numbers; returns false when
        // selectList is null or empty.
        int size = selectList == null ? 0 : selectList.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(selectList.get(i).getWorkerNo(), workerNo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 刷新RecyclerView 已选择人员
     */
    private void refshSelectView() {
        // The chip adapter is created once; later calls push the current selectList into it
        // through addItems.
        if (selectForwardAdapter == null) {
            selectForwardAdapter = new TopAddPersonAdapter(this, selectList);
            selectForwardAdapter.setItemClickListener(new TopListOnclick());
            forwardRecyclerViews.setAdapter(selectForwardAdapter);
        } else
            selectForwardAdapter.addItems(selectList);

        int select = selectList == null ? 0 : selectList.size();
        // With no picks, the search field shows its search icon; with picks, the icon is removed
        // and the button shows the count, for example "完成(3)".
        if (select < 1) {
            rightTextView.setText("完成");

            Drawable drawable = getResources().getDrawable(com.netease.nim.demo.R.mipmap.basic_search_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            seachText.setCompoundDrawables(drawable, null, null, null);
            seachText.setCompoundDrawablePadding(DensityUtil.dip2px(5));
        } else {
            rightTextView.setText("完成(" + select + ")");
            seachText.setCompoundDrawables(null, null, null, null);
        }
        ViewGroup.LayoutParams params = forwardRecyclerViews.getLayoutParams();
        // Strip width is 46dp per chip up to five chips, then capped at 230dp: 3 chips give 138dp,
        // and 6 or more give 230dp.
        int width = selectForwardAdapter.getItemCount();

        if (width > 5) {
            params.width = DensityUtil.dip2px(mContext, 230);
        } else {
            params.width = DensityUtil.dip2px(mContext, 46 * width);
        }
        forwardRecyclerViews.setLayoutParams(params);
    }


    /**
     * 顶部已选择人员 点击监听事件
     */
    class TopListOnclick implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            ContactsInfoEntity entity = selectList.get(position);
            // The task's two steps are called directly rather than through execute, so removal and
            // refresh both finish before onItemClick returns.
            DelSendUser task = new DelSendUser();
            task.onPostExecute(task.doInBackground(entity));
        }
    }

    /**
     * Removes a chip's contact from the picks and unchecks it in the full list, then refreshes the
     * views. It is run on the main thread.
     */
    public class DelSendUser extends AsyncTask<ContactsInfoEntity, String, Boolean> {

        @Override
        protected Boolean doInBackground(ContactsInfoEntity... strings) {
            // Unlike SeachAsyncTask, this clears only the one matching row in the adapter's
            // existing map and leaves every other entry as it is.
            if (strings != null && strings[0] != null) {
                ContactsInfoEntity addSendPerson = strings[0];
                //往已选人群组中移除指定对象
                int size1 = selectList == null ? 0 : selectList.size();
                for (int i = 0; i < size1; i++) {
                    if (addSendPerson.getWorkerNo().equals(selectList.get(i).getWorkerNo())) {
                        selectList.remove(i);
                        break;
                    }
                }

                //更新选中人员
                Map<Integer, Boolean> selectMap = adapter.getSelectMap();
                //找到原始数据中对应项并将其选中状态设置为false
                int teamUserListSize = teamUserList == null ? 0 : teamUserList.size();
                for (int i = 0; i < teamUserListSize; i++) {
                    if (teamUserList.get(i).getWorkerNo().equals(addSendPerson.getWorkerNo())) {
                        // Map keys are positions in teamUserList, so the index of the match is the
                        // key to clear.
                        selectMap.put(i, false);
                        break;
                    }
                }
                adapter.setSeachSelectCount(false);
                adapter.setSelectMap(selectMap);
            }
            // Always false; onPostExecute only passes it to super.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            //更新已选中项UI
            refshSelectView();
            //更新整体UI
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 全部联系人列表  点击监听事件
     */
    class MyItemClickListener implements AddPersonAdapter.ItemClickListener {

        @Override
        public void onItemClicks(ContactsInfoEntity checkItem, boolean bz) {
            if (bz) {
                // Adds the entry without first checking for one with the same worker number.
                if (selectList == null) selectList = new ArrayList<>();
                selectList.add(checkItem);
            } else {
                removeSelect(checkItem);
            }
            refshSelectView();
        }
    }


    /**
     * 过滤搜索列表  点击监听事件
     */
    class MySeachItemClickListener implements SearchAddPersonAdapter.SeachItemClickListener {

        @Override
        public void onItemClicks(ContactsInfoEntity checkItem, boolean bz) {
            // Same direct-call pattern as TopListOnclick: both steps run before the click handler
            // returns.
            SeachAsyncTask task = new SeachAsyncTask(checkItem);
            task.onPostExecute(task.doInBackground(bz));
        }
    }

    /**
     * Applies a check or uncheck from the search list to selectList, rebuilds the full list's
     * check map, then switches back to the full list.
     */
    class SeachAsyncTask extends AsyncTask<Boolean, String, Void> {
        private ContactsInfoEntity contactsInfoEntity;

        public SeachAsyncTask(ContactsInfoEntity contactsInfoEntity) {
            this.contactsInfoEntity = contactsInfoEntity;
        }

        @Override
        protected Void doInBackground(Boolean... booleans) {
            if (booleans != null && booleans[0] != null) {
                boolean bz = booleans[0];
                //更新选中人员
                if (!bz) {
                    int size = selectList == null ? 0 : selectList.size();
                    for (int i = 0; i < size; i++) {
                        if (contactsInfoEntity.getWorkerNo().equals(selectList.get(i).getWorkerNo())) {
                            selectList.remove(i);
                            break;
                        }
                    }
                } else {
                    if (selectList == null) selectList = new ArrayList<>();
                    selectList.add(contactsInfoEntity);
                }

                // The whole map is rebuilt with isPicked because search rows are not indexed like
                // teamUserList; for example, a pick matching teamUserList index 7 gets key 7 set
                // to true.
                Map<Integer, Boolean> selectMap = new HashMap<>();
                int size = teamUserList == null ? 0 : teamUserList.size();
                for (int i = 0; i < size; i++) {
                    // Selection is decided by whether the worker number equals that of an entry
                    // in selectList.
                    if (isPicked(teamUserList.get(i).getWorkerNo())) {
                        selectMap.put(i, true);
                    } else {
                        selectMap.put(i, false);
                    }
                }
                //更新UI 已选人员
                adapter.setSeachSelectCount(bz);
                adapter.setSelectMap(selectMap);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Clearing the query also fires the TextWatcher's empty branch, which restores the
            // full adapter and hides the no-data view before the lines below run.
            seachText.setText("");
            refshSelectView();
            listView.setAdapter(adapter);
        }
    }


    /***
     * 按字母排序
     */

    public class ContactsInfoSort extends AsyncTask<List<ContactsInfoEntity>, String, List<ContactsInfoEntity>> {
        @Override
        protected List<ContactsInfoEntity> doInBackground(List<ContactsInfoEntity>... params) {
            List<ContactsInfoEntity> sourceDateList;
            if (params != null && params[0] != null) {
                sourceDateList = params[0];
                try {
                    // A comparator failure is only printed, and the list is then used in whatever
                    // order it was left in.
                    Collections.sort(sourceDateList, new PinyinComparator());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int size = sourceDateList == null ? 0 : sourceDateList.size();
                // The map is built after sorting so that its keys match the final row positions.
                // It replaces the field from this worker thread; when params is missing, the
                // previous map is kept.
                map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    ContactsInfoEntity contactsInfo = sourceDateList.get(i);
                    /**
                     * 判断是否被选中，是则显示勾选
                     */
                    if (selectList != null && selectList.size() > 0) {
                        // Same test as the search path: a row is checked when its worker number
                        // equals that of an entry in selectList.
                        if (isPicked(contactsInfo.getWorkerNo())) {
                            map.put(i, true);
                        } else {
                            map.put(i, false);
                        }
                    } else {
                        map.put(i, false);
                    }
                }
            } else {
                sourceDateList = new ArrayList<>();
            }


            return sourceDateList;
        }

        @Override
        protected void onPostExecute(List<ContactsInfoEntity> contactsInfoEntities) {
            super.onPostExecute(contactsInfoEntities);
            closeLoadDialog();
            // teamUserList is assigned only here, on the main thread.
            teamUserList = contactsInfoEntities;
            rightTextView.setVisibility(View.VISIBLE);
            // select and size hold the same count: size chooses the button text and select goes to
            // updateListView.
            int select = selectList == null ? 0 : selectList.size();

            int size = selectList == null ? 0 : selectList.size();


            if (size < 1) {
                rightTextView.setText("完成");
            } else {
                rightTextView.setText("完成(" + size + ")");
                rightTextView.setTextColor(Color.parseColor("#E03236"));
            }
            // The check map built in doInBackground is handed to the adapter here on the main
            // thread, together with the new rows below.
            adapter.setSelectMap(map);
            refshSelectView();
            adapter.updateListView(teamUserList, select);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent before it is handled.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.rightTextView:
                saveData();
                break;
            case R.id.leftBtn:
                finish();
                break;
        }

    }

    //    保存
    private void saveData() {
        // Makes sure the result always carries a list, empty when nothing was picked.
        if (selectList == null) {
            selectList = new ArrayList<>();

        }

        Intent intent = new Intent();
        // The picks go back under "data" as a Serializable, although they arrived as a Parcelable
        // list extra.
        intent.putExtra("data", (Serializable) selectList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
