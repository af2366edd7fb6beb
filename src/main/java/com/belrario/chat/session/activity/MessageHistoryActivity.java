package com.belrario.chat.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.chat.session.SessionHelper;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.demo.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 云消息记录: the session's messages as the server keeps them, newest first, a page more each time
 * the list is scrolled to its end. A tap opens the chat at that message.
 */
public class MessageHistoryActivity extends BaseFragmentActivity {
    private static final String EXTRA_DATA_ACCOUNT = "EXTRA_DATA_ACCOUNT";
    private static final String EXTRA_DATA_SESSION_TYPE = "EXTRA_DATA_SESSION_TYPE";
    private static final int PAGE_SIZE = 20;

    private String account;
    private SessionTypeEnum sessionType;

    private final List<IMMessage> items = new ArrayList<>();
    private HistoryMessageAdapter adapter;
    private TextView emptyView;
    private boolean loading = false;
    private boolean noMore = false;

    public static void start(Context context, String account, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, MessageHistoryActivity.class);
        intent.putExtra(EXTRA_DATA_ACCOUNT, account);
        intent.putExtra(EXTRA_DATA_SESSION_TYPE, sessionType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_history_activity);
        account = getIntent().getStringExtra(EXTRA_DATA_ACCOUNT);
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_DATA_SESSION_TYPE);

        ((TextView) findViewById(R.id.title)).setText("聊天记录");
        ImageView leftBtn = (ImageView) findViewById(R.id.left_btn);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                onBackPressed();
            }
        });
        emptyView = (TextView) findViewById(R.id.tv_nodata);
        ListView listView = (ListView) findViewById(R.id.message_list);
        adapter = new HistoryMessageAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openSession(adapter.getItem(position));
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
        loadMore();
    }

    private void loadMore() {
        if (loading || noMore || account == null || sessionType == null) {
            return;
        }
        loading = true;
        IMMessage anchor = items.isEmpty()
                ? MessageBuilder.createEmptyMessage(account, sessionType, 0)
                : items.get(items.size() - 1);
        NIMClient.getService(MsgService.class).pullMessageHistory(anchor, PAGE_SIZE, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        loading = false;
                        if (isFinishing()) {
                            return;
                        }
                        if (code == 200 && result != null) {
                            noMore = result.size() < PAGE_SIZE;
                            items.addAll(result);
                        } else {
                            noMore = true;
                        }
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void openSession(IMMessage anchor) {
        if (sessionType == SessionTypeEnum.Team) {
            SessionHelper.startTeamSession(this, account, anchor);
        } else if (sessionType == SessionTypeEnum.SUPER_TEAM) {
            SessionHelper.startSuperTeamSession(this, account, anchor);
        } else {
            SessionHelper.startP2PSession(this, account, anchor);
        }
    }
}
