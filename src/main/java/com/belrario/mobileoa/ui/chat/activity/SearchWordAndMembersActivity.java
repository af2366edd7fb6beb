/*
 * Searches the member and document lists held in memory by the WordAndMembersUtil singleton and
 * returns the item the user taps to the calling activity. Each text change calls search, which
 * filters on a new background thread: members by name or spelling, documents by title. The matches
 * are grouped under a "成员" header followed by a "乐文档" header. The result is posted to the UI
 * thread and shown only if the box still holds the same keyword. A tap sets RESULT_OK with the
 * chosen entity as an extra and finishes.
 */
package com.belrario.mobileoa.ui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.constant.Config;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.WAMTitleEntity;
import com.belrario.mobileoa.ui.chat.adapter.WordAndGroupMembersAdapter;
import com.belrario.mobileoa.util.WordAndMembersUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.netease.nim.uikit.model.AIDocumentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :搜索乐文档/群聊成员
 */
public class SearchWordAndMembersActivity extends BaseActivity {

    private EditTextWithDelete edit;
    private TextView tvCancel;
    private RecyclerView recyclerView;
    private WordAndGroupMembersAdapter adapter;
    /**
     * Read from the launching Intent and passed to the adapter, which is created in "search" mode.
     */
    private String groupType;
    private RelativeLayout rlNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is configured before setContentView, with dark icons on a white bar and a
        // keyboard-aware layout.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
        setContentView(R.layout.activity_search_word_and_members);
        getIntentData();
        initView();
    }

    private void getIntentData() {
        groupType = getIntent().getStringExtra("groupType");
    }

    private void initView() {
        edit = findViewById(R.id.ed_search);
        tvCancel = findViewById(R.id.tv_cancel);
        recyclerView = findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new WordAndGroupMembersAdapter(this, groupType, "search");
        // A tapped document goes back under "selResultDoc" and a member under "selResultMember";
        // an object of any other type still returns RESULT_OK, but with no extra.
        adapter.setOnListener(new WordAndGroupMembersAdapter.OnListener() {
            @Override
            public void onClick(Object object) {
                Intent intent = new Intent();
                if (object instanceof AIDocumentEntity) {
                    intent.putExtra("selResultDoc", (AIDocumentEntity) object);
                } else if (object instanceof ContactsInfoEntity) {
                    intent.putExtra("selResultMember", (ContactsInfoEntity) object);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
        rlNoData = findViewById(R.id.rl_no_data);
        initListener();
    }

    private void initListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                SystemUtils.closeKeybord(edit, SearchWordAndMembersActivity.this);
                finish();
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including clearing the box, goes through search.
                search(s.toString());
            }
        });
    }

    private void search(final String keyword) {
        // An empty keyword hides both the list and the no-data view and starts no thread.
        if (StringUtils.isEmpty(keyword)) {
            recyclerView.setVisibility(View.GONE);
            rlNoData.setVisibility(View.GONE);
        } else {
            // Each non-empty search shows the loading dialog, and each thread's UI step hides it,
            // including results later dropped as stale.
            showLoadingDialog();
            // A new thread is started for every change, so several searches can run at once
            // against the same shared lists.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    final List<Object> lists = new ArrayList<>();
                    List<ContactsInfoEntity> list = WordAndMembersUtil.getInstance().getMemberList();
                    List<AIDocumentEntity> list1 = WordAndMembersUtil.getInstance().getDocList();
                    if (list != null && list.size() > 0) {
                        List<ContactsInfoEntity> searchList = new ArrayList<>();
                        for (ContactsInfoEntity info : list) {
                            // The name match is case-sensitive, but the spelling is lower-cased on
                            // both sides: keyword "MING" matches spelling "liming", while a worker
                            // name must contain the keyword exactly.
                            if (info.getWorkerName().contains(keyword) || (info.getWorkerSpell() != null && info.getWorkerSpell().toLowerCase().contains(keyword.toLowerCase()))) {
                                searchList.add(info);
                            }
                        }
                        // A section header is added only when that section has at least one match,
                        // so an empty section gets no title.
                        if (searchList.size() > 0) {
                            lists.add(new WAMTitleEntity("成员"));
                            lists.addAll(searchList);
                        }
                    }
                    if (list1 != null && list1.size() > 0) {
                        List<AIDocumentEntity> docList = new ArrayList<>();
                        for (AIDocumentEntity entity : list1) {
                            // Document titles use a case-sensitive substring match with no
                            // spelling fallback.
                            if (entity.getTitle().contains(keyword)) {
                                docList.add(entity);
                            }
                        }
                        if (docList.size() > 0) {
                            lists.add(new WAMTitleEntity("乐文档"));
                            lists.addAll(docList);
                        }
                    }
                    // Views are only touched inside this runnable on the UI thread; the filtering
                    // above runs off it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingDialog();
                            // Drops stale results: if typing "ab" starts searches for "a" and then
                            // "ab", and the "a" search finishes last, its list is discarded
                            // because the box now reads "ab".
                            if (!keyword.equals(edit.getText().toString())) {
                                return;
                            }
                            if (lists.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                rlNoData.setVisibility(View.GONE);
                                // The combined header-and-item list is handed over together with
                                // the keyword.
                                adapter.setData(lists, true, "all", keyword);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                rlNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            };
            thread.start();
        }
    }
}
