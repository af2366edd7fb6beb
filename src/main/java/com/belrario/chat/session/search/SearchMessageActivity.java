package com.belrario.chat.session.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.chat.session.SessionHelper;
import com.belrario.chat.session.activity.HistoryMessageAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.jyptbean.CjListBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 查找聊天记录: the messages of one session stored on the device whose text holds the typed words,
 * newest first. A tap opens the chat at that message (for a transaction group, with its deal and
 * the user's role).
 */
public class SearchMessageActivity extends BaseFragmentActivity {
    private static final String EXTRA_SESSION_ID = "EXTRA_SESSION_ID";
    private static final String EXTRA_SESSION_TYPE = "EXTRA_SESSION_TYPE";
    private static final String EXTRA_CJ_LIST_BEAN = "cjListBean";
    private static final String EXTRA_USER_TYPE = "userType";
    private static final int SEARCH_COUNT = 1000;

    private String sessionId;
    private SessionTypeEnum sessionType;
    private CjListBean cjListBean;
    private int userType;

    private final List<IMMessage> items = new ArrayList<>();
    private HistoryMessageAdapter adapter;
    private TextView emptyView;
    private String keyword = "";

    public static void start(Context context, String sessionId, SessionTypeEnum sessionType) {
        context.startActivity(intent(context, sessionId, sessionType));
    }

    public static void start(Context context, String sessionId, SessionTypeEnum sessionType, CjListBean cjListBean, int userType) {
        Intent intent = intent(context, sessionId, sessionType);
        intent.putExtra(EXTRA_CJ_LIST_BEAN, cjListBean);
        intent.putExtra(EXTRA_USER_TYPE, userType);
        context.startActivity(intent);
    }

    private static Intent intent(Context context, String sessionId, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, SearchMessageActivity.class);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        intent.putExtra(EXTRA_SESSION_TYPE, sessionType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_message_activity);
        sessionId = getIntent().getStringExtra(EXTRA_SESSION_ID);
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_SESSION_TYPE);
        cjListBean = (CjListBean) getIntent().getSerializableExtra(EXTRA_CJ_LIST_BEAN);
        userType = getIntent().getIntExtra(EXTRA_USER_TYPE, 0);

        ((TextView) findViewById(R.id.title)).setText("查找聊天记录");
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
        EditText searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        refresh();
    }

    private void search(final String text) {
        keyword = text;
        if (TextUtils.isEmpty(text) || sessionId == null || sessionType == null) {
            items.clear();
            refresh();
            return;
        }
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, SEARCH_COUNT, false)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (isFinishing() || !text.equals(keyword)) {
                            return;
                        }
                        items.clear();
                        if (code == 200 && result != null) {
                            String lower = text.toLowerCase(Locale.getDefault());
                            for (IMMessage message : result) {
                                String content = message.getContent();
                                if (content != null && content.toLowerCase(Locale.getDefault()).contains(lower)) {
                                    items.add(message);
                                }
                            }
                        }
                        refresh();
                    }
                });
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() && !TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
    }

    private void openSession(IMMessage anchor) {
        if (sessionType == SessionTypeEnum.Team) {
            if (cjListBean != null) {
                SessionHelper.startTeamActivity(this, sessionId, anchor, null, userType, cjListBean);
            } else {
                SessionHelper.startTeamSession(this, sessionId, anchor);
            }
        } else if (sessionType == SessionTypeEnum.SUPER_TEAM) {
            SessionHelper.startSuperTeamSession(this, sessionId, anchor);
        } else {
            SessionHelper.startP2PSession(this, sessionId, anchor);
        }
    }
}
