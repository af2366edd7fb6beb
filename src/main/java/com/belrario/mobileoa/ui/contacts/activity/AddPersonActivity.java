/*
 * Lets the user pick contacts, up to a maximum count, and returns the picks to the caller. At
 * start it takes any preselected entries from the "selectList" extra and fetches the full contact
 * list from the server. ContactsInfoSort then sets each entry's first letter, sorts the list with
 * PinyinComparator and builds a row-index-to-selected map for AddPersonAdapter. Typing in the
 * search box sends a server query on each edit and swaps the list to SearchAddPersonAdapter;
 * clearing the text restores the full adapter. selectList is the state shared by every click path:
 * full-list clicks, search-result clicks through SeachAsyncTask, and taps on the horizontal strip
 * of picks through DelSendUser, and each path then calls refshSelectView. The done button returns
 * selectList as "data" with result code 1.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BasicActivity;
import com.belrario.basicui.widget.sidebar.SideBar;
import com.belrario.comparator.PinyinComparator;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.dbdao.ContactsDao;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.interfaces.OnItemClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.entity.RequestContactsList;
import com.belrario.mobileoa.ui.contacts.adapter.AddPersonAdapter;
import com.belrario.mobileoa.ui.contacts.adapter.SearchAddPersonAdapter;
import com.belrario.mobileoa.ui.contacts.adapter.TopAddPersonAdapter;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.config.IMApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for the back and done buttons and for side bar letters, which scroll the full list to
 * the first row of that letter.
 */
public class AddPersonActivity extends BasicActivity implements View.OnClickListener, SideBar.OnTouchingLetterChangedListener {

    private ImageView leftBtn;
    private TextView topTitle;
    private SideBar sideBar;
    private TextView rightTextView;
    private RecyclerView forwardRecyclerViews;
    private ListView listView;
    private TextView schoolFriendDialog;
    private AddPersonAdapter adapter;
    private EditText seachText;
    /**
     * Full sorted contact list; stays null until ContactsInfoSort finishes, so AddPersonAdapter is
     * first built with null.
     */
    private List<ContactsInfoEntity> teamUserList;
    /**
     * Row index in teamUserList mapped to a selected flag; filled on the background thread in
     * ContactsInfoSort and handed to the adapter in its onPostExecute.
     */
    private Map<Integer, Boolean> map;
    private FrameLayout mDataLayout;
    private FrameLayout mNoSearchDataLayout;

    /**
     * Current picks, compared by worker number everywhere; seeded from the intent, non-null after
     * loadData, and returned by saveData.
     */
    private List<ContactsInfoEntity> selectList;
    private List<ContactsInfoEntity> sendUserList;

    private SearchAddPersonAdapter seachTeamUserAdapter;


    private TopAddPersonAdapter selectForwardAdapter;

    private List<ContactsInfoEntity> hasSelectList;

    private int maxSelectCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(com.netease.nim.demo.R.color.white).init();
        initView();
        // Read before loadData, which passes it to AddPersonAdapter; the search adapter gets it
        // too. It defaults to 10 when the extra is absent.
        maxSelectCount = getIntent().getIntExtra("maxSelectCount", 10);
        loadData();
    }

    private void initView() {
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        topTitle = (TextView) findViewById(R.id.topTitle);
        sideBar = (SideBar) findViewById(R.id.school_friend_sidrbar);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        forwardRecyclerViews = (RecyclerView) findViewById(R.id.mRecyclerView);
        listView = (ListView) findViewById(R.id.list_members);
        schoolFriendDialog = (TextView) findViewById(R.id.school_friend_dialog);
        seachText = (EditText) findViewById(R.id.seach_text);
        mDataLayout = (FrameLayout) findViewById(R.id.data_layout);
        mNoSearchDataLayout = (FrameLayout) findViewById(R.id.no_search_data_layout);
        topTitle.setText("添加成员");
        TextViewUtils.setBoldText(topTitle);
        rightTextView.setText("完成");
        rightTextView.setTextColor(Color.parseColor("#E03236"));
        rightTextView.setOnClickListener(this);
        seachText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text puts the full adapter back with no request; any other text sends a
                // new search, one request per edit.
                if (TextUtils.isEmpty(seachText.getText().toString())) {
                    listView.setAdapter(adapter);
                    mNoSearchDataLayout.setVisibility(View.GONE);
                    mDataLayout.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.VISIBLE);
                } else {
                    seachView(seachText.getText().toString());
                }
            }
        });

    }


    /**
     * @param content 判断查询用户是否在已有成员中
     */
    private void seachView(final String content) {
        Map<String, String> map = new HashMap<>();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", content);
        jsonObject.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        jsonObject.put("imei", DeviceUtil.getImeiCode(this));
        jsonObject.put("page", 1);
        jsonObject.put("rows", 50);

        map.put("msgBody", JSON.toJSONString(jsonObject));
        String url = IMApi.getHost(AddPersonActivity.this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), "50014", ASEComm.ASE_V, map, new OAAseFastJsonCallback(AddPersonActivity.this, url, map) {
            @Override
            public void onResponse(final HttpRes res) {
                // Drops stale replies: if the user types "li" and then "lin", the reply for "li"
                // arrives while the box holds "lin" and is ignored.
                if (!content.equals(seachText.getText().toString())) {
                    return;
                }
                if (res == null) {
                    ToastUtil.showSingletonToast(AddPersonActivity.this, getResources().getString(R.string.server_error));
                    mNoSearchDataLayout.setVisibility(View.VISIBLE);
                    mDataLayout.setVisibility(View.GONE);
                } else if (res.isSuccess()) {
                    JSONObject object = JSON.parseObject(res.getData());
                    List<ContactsInfoEntity> data = JSON.parseArray(object.getString("empList"), ContactsInfoEntity.class);

                    // The search adapter gets the picks as the string form of selectList and the
                    // selected count from the main adapter, not the list itself.
                    String str = selectList == null ? "" : selectList.toString();
                    int i = adapter == null ? 0 : adapter.getSelect();

                    seachTeamUserAdapter = new SearchAddPersonAdapter(AddPersonActivity.this, data, str, i, maxSelectCount);
                    seachTeamUserAdapter.setItemClickListener(new MySeachItemClickListener());
                    listView.setAdapter(seachTeamUserAdapter);

                    // A null or empty result shows the no-data layout instead of the list.
                    if (data != null && data.size() > 0) {
                        mNoSearchDataLayout.setVisibility(View.GONE);
                        mDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        mNoSearchDataLayout.setVisibility(View.VISIBLE);
                        mDataLayout.setVisibility(View.GONE);
                    }
                } else {
                    mNoSearchDataLayout.setVisibility(View.VISIBLE);
                    mDataLayout.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(AddPersonActivity.this, getString(R.string.server_error));
                    } else {
                        ToastUtil.showSingletonToast(AddPersonActivity.this, res.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                // Same stale-reply check as in onResponse, so an old failure cannot hide newer
                // results.
                if (!content.equals(seachText.getText().toString())) {
                    return;
                }
                mNoSearchDataLayout.setVisibility(View.VISIBLE);
                mDataLayout.setVisibility(View.GONE);
                ToastUtil.showSingletonToast(AddPersonActivity.this, getResources().getString(R.string.server_error));
            }
        });

    }

    /**
     * Builds the views that depend on intent data, then starts the network load.
     */
    private void loadData() {
        // No "selectList" extra (or a null one) starts an empty selection.
        selectList = getIntent().getParcelableArrayListExtra("selectList");
        if (selectList == null) {
            selectList = new ArrayList<>();
        }
        forwardRecyclerViews.setVisibility(View.VISIBLE);
        // Orientation 0 is horizontal, so the picks are shown as a single scrolling row.
        forwardRecyclerViews.setLayoutManager(new LinearLayoutManager(this, 0, false));
        // teamUserList is still null here; the real rows arrive through updateListView in
        // ContactsInfoSort.onPostExecute.
        adapter = new AddPersonAdapter(this, teamUserList, 3, maxSelectCount);
        adapter.setItemClickListener(new MyItemClickListener());

        listView.setAdapter(adapter);

        sideBar.setTextView(schoolFriendDialog);
        sideBar.setOnTouchingLetterChangedListener(this);

        //加载数据
        loadDatas();
    }

    /**
     * 发起异步请求
     */
    private void loadDatas() {
        // Shows a loading dialog that both the response and the error paths close. The worker id
        // is encoded with CommonUtils.enCode before it is sent.
        showLoadingDialog();
        String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        String enWorkerNo = CommonUtils.enCode(workerId);
        Map<String, String> map = new HashMap<>();
        RequestContactsList list = new RequestContactsList(enWorkerNo, DeviceUtil.getImeiCode(this));
        map.put("msgBody", JSON.toJSONString(list));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.MOBILEMEMO.getValue(), "50025", ASEComm.ASE_V, map, new OAAseFastJsonCallback(AddPersonActivity.this, url, map) {
            @Override
            public void onResponse(final HttpRes res) {
                closeLoadDialog();
                if (res == null) {
                    ToastUtil.showSingletonToast(AddPersonActivity.this, "数据获取失败，稍后刷新一下试试^_^");
                } else if (res.isSuccess()) {
                    List<ContactsInfoEntity> noteList = JJSMobileOAApi.getNoteList(res.getData(), ContactsInfoEntity.class);

                    // Sorting and building the selection map run off the UI thread; the list is
                    // shown only once they finish.
                    new ContactsInfoSort().execute(noteList);
                } else {
                    if (TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(AddPersonActivity.this, "数据获取失败，稍后刷新一下试试^_^");
                    } else {
                        ToastUtil.showSingletonToast(AddPersonActivity.this, res.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(AddPersonActivity.this, "服务器开小差了，稍后再试~~~");
            }
        });
    }

    /**
     * Sets each entry's section letter from the first character of workerSpell, upper-cased:
     * "zhangsan" gives "Z", and an empty or null spell gives "#". Null entries are skipped and
     * left without a letter.
     */
    private void sortData(List<ContactsInfoEntity> noteList) {
        for (ContactsInfoEntity pinyinInfo : noteList) {
            if (pinyinInfo != null) {
                String spell = pinyinInfo.getWorkerSpell();

                if (TextUtils.isEmpty(spell)) {
                    pinyinInfo.setFirstLetter("#");
                    continue;
                }
                String firstLetter = spell.substring(0, 1).toUpperCase();
                if (TextUtils.isEmpty(firstLetter)) {
                    pinyinInfo.setFirstLetter("#");
                } else {
                    pinyinInfo.setFirstLetter(firstLetter);
                }
            }
        }
    }

    //将已选择的显示到列表中
    private void refshSelectView() {
        if (selectForwardAdapter == null) {
            selectForwardAdapter = new TopAddPersonAdapter(this, selectList);
            selectForwardAdapter.setItemClickListener(new TopListOnclick());
            forwardRecyclerViews.setAdapter(selectForwardAdapter);
        } else {
            selectForwardAdapter.addItems(selectList);
        }

        int size = selectList == null ? 0 : selectList.size();
        // With no picks, the search icon goes back into the field and the label reads plain "完成";
        // with 3 picks it reads "完成(3)" and the icon is removed.
        if (size < 1) {
            rightTextView.setText("完成");

            Drawable drawable = getResources().getDrawable(com.netease.nim.demo.R.mipmap.basic_search_icon);
            int width = drawable.getMinimumWidth();
            int height = drawable.getMinimumHeight();
            drawable.setBounds(0, 0, width, height);
            seachText.setCompoundDrawables(drawable, null, null, null);
            seachText.setCompoundDrawablePadding(DensityUtil.dip2px(5));
        } else {
            rightTextView.setText("完成" + "(" + size + ")");
            seachText.setCompoundDrawables(null, null, null, null);
        }
        ViewGroup.LayoutParams layoutParams = forwardRecyclerViews.getLayoutParams();
        int itemCount = selectForwardAdapter.getItemCount();//个数
        //5个以上，一屏5个，超过5个宽度不变
        if (itemCount > 5) {
            layoutParams.width = DensityUtil.dip2px(mContext, 230);
        } else {
            layoutParams.width = DensityUtil.dip2px(mContext, 46 * itemCount);
        }

        forwardRecyclerViews.setLayoutParams(layoutParams);
    }

    /**
     * Removes only the first entry with the same worker number, then stops; this is the deselect
     * path for full-list clicks.
     */
    private void removeSelect(ContactsInfoEntity item) {
        synchronized (this) {
            if (selectList == null || selectList.size() == 0)
                return;
            int len = selectList.size();
            for (int i = 0; i < len; i++) {
                if (selectList.get(i).getWorkerNo().equals(item.getWorkerNo())) {
                    selectList.remove(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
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

    //保存数据，提交数据
    private void saveData() {
        if (selectList == null) {
            selectList = new ArrayList<>();
        }

        Intent intent = new Intent();
        intent.putExtra("data", (Serializable) selectList);
        setResult(1, intent);
        finish();
    }

    /**
     * Linear scan of selectList by worker number; a null workerNo never matches. Needs selectList
     * to be non-null, which loadData ensures.
     */
    private boolean isSelectedWorker(String workerNo) {
        for (ContactsInfoEntity s : selectList) {
            if (workerNo != null && workerNo.equals(s.getWorkerNo())) {
                return true;
            }
        }
        return false;
    }

    //删除已添加的转发人
    private void removeSendList(String workerId) {
        int count = selectList == null ? 0 : selectList.size();
        for (int i = 0; i < count; i++) {
            if (selectList.get(i).getWorkerNo().equals(workerId)) {
                selectList.remove(i);
                break;
            }
        }
    }


    @Override
    public void onTouchingLetterChanged(String s) {
        // 该字母首次出现的位置
        int position = 0;
        if (s.equalsIgnoreCase("搜")) {

        } else if (adapter != null) {
            position = adapter.getPositionForSection(s.charAt(0));
        }
        if (position != -1) {
            listView.setSelection(position);
        }
    }

    /**
     * 数据处理
     */
    public class ContactsInfoSort extends AsyncTask<List<ContactsInfoEntity>, String, List<ContactsInfoEntity>> {
        @Override
        protected List<ContactsInfoEntity> doInBackground(List<ContactsInfoEntity>... params) {
            List<ContactsInfoEntity> noteList = null;
            if (params != null && params[0] != null) {
                noteList = params[0];
                sortData(noteList);
                try {
                    // 根据a-z进行排序源数据
                    Collections.sort(noteList, new PinyinComparator());
                } catch (Exception e) {
                    e.printStackTrace();

                }
                int count = noteList == null ? 0 : noteList.size();
                // A new map replaces the field; onPostExecute reads it only after this method
                // returns.
                map = new HashMap<>();
                for (int i = 0; i < count; i++) {
                    ContactsInfoEntity contactsInfo = noteList.get(i);

                    // 进行id对比
                    if (selectList != null && selectList.size() > 0) {
                        // Selection state is matched by worker number against each entry of
                        // selectList. When nothing is preselected, every row is marked false.
                        if (isSelectedWorker(contactsInfo.getWorkerNo())) {
                            map.put(i, true);
                        } else {
                            map.put(i, false);
                        }
                    } else {
                        map.put(i, false);
                    }
                }
            } else {
                noteList = new ArrayList<>();
            }
            return noteList;
        }

        @Override
        protected void onPostExecute(List<ContactsInfoEntity> result) {
            super.onPostExecute(result);
            closeLoadDialog();
            teamUserList = result;
            rightTextView.setVisibility(View.VISIBLE);
            int count = selectList == null ? 0 : selectList.size();

            int size = selectList == null ? 0 : selectList.size();
            if (size < 1) {
                rightTextView.setText("完成");
            } else {
                rightTextView.setText("完成" + "(" + size + ")");
            }
            adapter.setSelectMap(map);

            refshSelectView();
            adapter.updateListView(teamUserList, count);
        }
    }

    /**
     * Handles taps on the full list. A pick is appended and saved through ContactsDao; an unpick
     * removes the matching worker number.
     */
    class MyItemClickListener implements AddPersonAdapter.ItemClickListener {

        @Override
        public void onItemClicks(ContactsInfoEntity itemInfo, boolean isSelected) {
            if (isSelected) {
                selectList.add(itemInfo);
                //保存到数据库
                ContactsDao.getInstance(AddPersonActivity.this).saveContacts(itemInfo);
            } else {
                removeSelect(itemInfo);
            }
            refshSelectView();
        }
    }

    /**
     * 处理与搜索不的点击事件。 查询该搜索用户结果和原始数据中的位置。 为其选中状态进行配置值
     */

    class SeachAsyncTask extends AsyncTask<Boolean, String, Void> {

        private ContactsInfoEntity contactsInfoEntity;

        public SeachAsyncTask(ContactsInfoEntity contactInfoEntity) {
            this.contactsInfoEntity = contactInfoEntity;
        }

        private Boolean[] selectParams;

        @Override
        protected Void doInBackground(Boolean... params) {
            selectParams = params;
            return null;
        }

        /**
         * Unchecked removes the first entry with this worker number; checked appends the entry and
         * saves it to ContactsDao. The row map is then rebuilt for the whole list, so a pick made
         * in search also shows in the full list: if "A01" is picked and sits at row 4, row 4 maps
         * to true and every other row to false.
         */
        private Void applySelect(Boolean... params) {
            if (params != null && params[0] != null) {
                boolean checked = params[0];

                //处理数据，添加到发送list中
                if (!checked) {
                    int leng = selectList == null ? 0 : selectList.size();
                    for (int i = 0; i < leng; i++) {
                        if (contactsInfoEntity.getWorkerNo().equals(selectList.get(i).getWorkerNo())) {
                            selectList.remove(i);
                            break;
                        }
                    }
                } else {
                    selectList.add(contactsInfoEntity);
                    //保存到数据库
                    ContactsDao.getInstance(AddPersonActivity.this).saveContacts(contactsInfoEntity);
                }
                //处理查出来列表中选中。将选中的工号整体的 string 中。
                //boolean 是否存在 ，存在则选中 ，不存在，未选中
                Map<Integer, Boolean> map = new HashMap<>();
                // A row counts as selected when its worker number equals that of an entry in
                // selectList. The map is rebuilt for every row of teamUserList, keyed by
                // row index.
                int count = teamUserList == null ? 0 : teamUserList.size();
                for (int i = 0; i < count; i++) {
                    ContactsInfoEntity c = teamUserList.get(i);
                    if (isSelectedWorker(c.getWorkerNo())) {
                        map.put(i, true);
                    } else {
                        map.put(i, false);
                    }
                }
                adapter.setSeachSelectCount(checked);
                adapter.setSelectMap(map);
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            applySelect(selectParams);
            // Clearing the text runs afterTextChanged, which restores the full list and layouts;
            // the adapter is then set again after the strip refresh.
            seachText.setText("");
            refshSelectView();
            listView.setAdapter(adapter);
        }
    }


    class MySeachItemClickListener implements SearchAddPersonAdapter.SeachItemClickListener {

        @Override
        public void onItemClicks(ContactsInfoEntity itemInfo, boolean isSelected) {
            SeachAsyncTask seachAsyncTask = new SeachAsyncTask(itemInfo);
            seachAsyncTask.execute(isSelected);
        }
    }

    /**
     * position indexes selectList directly, because the strip adapter is built on that same list.
     */
    class TopListOnclick implements OnItemClickListener {

        @Override
        public void onItemClick(View itemView, int position) {
            ContactsInfoEntity itemInfo = selectList.get(position);

            DelSendUser delUser = new DelSendUser();
            delUser.execute(itemInfo);
        }
    }

    /**
     * Runs its work in onPostExecute, like SeachAsyncTask. It drops the pick from selectList and
     * flips only the first matching row in the existing map to false, without rebuilding the map.
     */
    public class DelSendUser extends AsyncTask<ContactsInfoEntity, String, Boolean> {

        private ContactsInfoEntity[] delParams;

        @Override
        protected Boolean doInBackground(ContactsInfoEntity... params) {
            delParams = params;
            return false;
        }

        private Boolean removeSelected(ContactsInfoEntity... params) {
            if (params != null && params[0] != null) {
                ContactsInfoEntity contactsInfoEntity = params[0];
                //处理列表数据
                int leng = selectList == null ? 0 : selectList.size();
                for (int i = 0; i < leng; i++) {
                    if (contactsInfoEntity.getWorkerNo().equals(selectList.get(i).getWorkerNo())) {
                        selectList.remove(i);
                        break;
                    }
                }

                Map<Integer, Boolean> selectMap = adapter.getSelectMap();
                int count = teamUserList == null ? 0 : teamUserList.size();
                for (int i = 0; i < count; i++) {
                    ContactsInfoEntity c = teamUserList.get(i);
                    if (c.getWorkerNo().equals(contactsInfoEntity.getWorkerNo())) {
                        selectMap.put(i, false);
                        break;
                    }
                }
                adapter.setSeachSelectCount(false);
                adapter.setSelectMap(selectMap);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            removeSelected(delParams);
            // The strip is refreshed first; notifyDataSetChanged then redraws the full list so the
            // row loses its check.
            refshSelectView();
            adapter.notifyDataSetChanged();
        }
    }
}
