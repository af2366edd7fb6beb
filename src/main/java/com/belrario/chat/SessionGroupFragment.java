package com.belrario.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.chat.adapter.RecentContactWithCluesAdapter;
import com.belrario.chat.session.SessionHelper;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.recent.RecentOnItemClickListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The sessions that the main chat list folds into one row (群助手, 订阅号), newest first. A tap opens
 * the session, a long press offers to delete it.
 */
abstract class SessionGroupFragment extends Fragment {

    private final List<RecentContact> items = new ArrayList<>();

    private RecentContactWithCluesAdapter adapter;

    private TextView emptyView;

    /**
     * Whether the session belongs to this group.
     */
    protected abstract boolean accept(RecentContact recent);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nim_session_group_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyView = (TextView) view.findViewById(R.id.tv_nodata);
        adapter = new RecentContactWithCluesAdapter(getActivity(), listView, items);
        adapter.setOnClickListener(new RecentOnItemClickListener() {
            @Override
            public void OnItemClick(View v, RecentContact item) {
                openSession(item);
            }

            @Override
            public void OnItemLongClick(View v, RecentContact item) {
                showLongClickMenu(item);
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        loadSessions();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
    }

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            loadSessions();
        }
    };

    private void loadSessions() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                if (code != 200 || recents == null || !isAdded()) {
                    return;
                }
                items.clear();
                for (RecentContact recent : recents) {
                    if (accept(recent)) {
                        items.add(recent);
                    }
                }
                Collections.sort(items, new Comparator<RecentContact>() {
                    @Override
                    public int compare(RecentContact o1, RecentContact o2) {
                        return Long.compare(o2.getTime(), o1.getTime());
                    }
                });
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void openSession(RecentContact recent) {
        switch (recent.getSessionType()) {
            case P2P:
                SessionHelper.startP2PSessions(getActivity(), recent.getContactId(), recent);
                break;
            case Team:
                SessionHelper.startTeamActivity(getActivity(), recent.getContactId(), null, recent);
                break;
            case SUPER_TEAM:
                SessionHelper.startSuperTeamSession(getActivity(), recent.getContactId());
                break;
            default:
                break;
        }
    }

    private void showLongClickMenu(final RecentContact recent) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity());
        alertDialog.addItem(getString(R.string.main_msg_list_delete_chatting), new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                NIMClient.getService(MsgService.class).deleteRecentContact(recent);
                items.remove(recent);
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        alertDialog.show();
    }
}
