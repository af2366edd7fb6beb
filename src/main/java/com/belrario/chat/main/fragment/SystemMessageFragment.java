package com.belrario.chat.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.chat.main.adapter.SystemMessageAdapter;
import com.belrario.chat.main.viewholder.SystemMessageViewHolder;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM system messages (newest first, up to LOAD_COUNT); opening the list marks them read. A
 * long press hides a message from the list.
 */
public class SystemMessageFragment extends BaseFragment implements TAdapterDelegate,
        SystemMessageViewHolder.SystemMessageListener {

    private static final int LOAD_COUNT = 100;

    private final List<SystemMessage> items = new ArrayList<>();

    private SystemMessageAdapter adapter;

    private TextView emptyView;

    public static SystemMessageFragment newInstance() {
        SystemMessageFragment fragment = new SystemMessageFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.system_notification_message_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(R.id.messages_list_view);
        emptyView = (TextView) view.findViewById(R.id.txt_no_message_list);
        adapter = new SystemMessageAdapter(getActivity(), items, this, this);
        listView.setAdapter(adapter);
        loadMessages();
    }

    private void loadMessages() {
        List<SystemMessage> messages = NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(0, LOAD_COUNT);
        items.clear();
        if (messages != null) {
            items.addAll(messages);
        }
        NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCount();
        refresh();
    }

    /**
     * Empties the shown list, after the messages were cleared from the SDK.
     */
    public void clear() {
        items.clear();
        refresh();
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return SystemMessageViewHolder.class;
    }

    @Override
    public boolean enabled(int position) {
        return false;
    }

    @Override
    public void onLongPressed(SystemMessage message) {
        items.remove(message);
        refresh();
    }
}
