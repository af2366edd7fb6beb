/*
 * Shows a list of MoveInfomList records for the logged-in employee, fetched from the server. It
 * reloads them whenever the IM recent-contact observer reports a change for the contact
 * "service000002". The view is set up and the observer registered only when DemoCache has an
 * account; onDestroy unregisters the observer. Each successful load builds a new AdapterMoveInfom
 * over the parsed list and toggles the empty-text view. clear empties the current searchList and
 * shows the empty text.
 */
package com.belrario.mobileoa.ui.contacts.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseFragment;
import com.belrario.chat.DemoCache;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.MoveInfomList;
import com.belrario.mobileoa.ui.contacts.adapter.AdapterMoveInfom;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.common.ui.listview.AutoRefreshListView;
import com.netease.nim.uikit.common.ui.listview.MessageListView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoveInformFragment extends BaseFragment {

    private MessageListView listView;

    // data
    private List<IMMessage> items = new ArrayList<>();
    private AdapterMoveInfom adapter;
    private QueryDirectionEnum direction = null;
    private TextView txtNoMessageList;

    /**
     * Read only by anchor(), which falls back to an empty message while this field is null.
     */
    private IMMessage anchor; // 数据加载锚点message


    public static MoveInformFragment newInstance() {
        Bundle bundle = new Bundle();
        MoveInformFragment f = new MoveInformFragment();
        f.setArguments(bundle);
        return f;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_move_inform, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an account only a toast is shown; listView, txtNoMessageList and adapter stay
        // null and no observer is registered.
        if (DemoCache.getAccount() == null || DemoCache.getAccount().equals("")) {
            ToastUtil.showSingletonToast("未登录");
        } else {
            listView = (MessageListView) view.findViewById(R.id.messageListView);
            txtNoMessageList = (TextView) view.findViewById(R.id.txt_no_message_list);
            initListView();
            registerObservers(true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    /**
     * Builds a first adapter over the empty searchList without attaching it; the list gets an
     * adapter only when loadData's callback runs.
     */
    private void initListView() {
        // 数据源
        adapter = new AdapterMoveInfom(getActivity(), searchList);

        listView.setMode(AutoRefreshListView.Mode.END);
        // View.OVER_SCROLL_NEVER exists from API level 9, hence the version check.
        if (Build.VERSION.SDK_INT >= 9) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        loadData();
    }

    /**
     * Called by the NIM SDK with the recent contacts that changed; the work is posted with zero
     * delay, so it runs as a later message on the looper of the thread that created the Handler,
     * not inside the callback.
     */
    Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> messages) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (RecentContact recentContact : messages) {
                        // For each changed contact with this id, the list is reloaded and the
                        // contact's P2P unread count is cleared, so its unread mark resets while
                        // this screen observes.
                        if (recentContact.getContactId().equals("service000002")) {
                            loadData();
                            /**
                             * 清除未读消息标志
                             */
                            NIMClient.getService(MsgService.class).clearUnreadCount("service000002", SessionTypeEnum.P2P);
                        }
                    }
                }
            }, 0);

        }
    };


    /**
     * *************************** 最近会话观察者 **************************
     */

    private void registerObservers(boolean register) {
          // The same messageObserver field instance is passed for both registering (true) and
          // unregistering (false).
          NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, register);
    }

    /**
     * Replaced by each successful load, so clear() empties whichever list the last response
     * produced.
     */
    List<MoveInfomList> searchList = new ArrayList<>();

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        JSONObject json = new JSONObject();
        // The request body is a msgBody field holding JSON with only the employee number, sent
        // with service code "50026".
        json.put("empNo", UserPreferenceUtils.getInstance(getActivity()).getWorkerNo());
        params.put("msgBody", JSON.toJSONString(json));
        final String url =
                HostManage.getOABaseUrl(getActivity()) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(),
                "50026", ASEComm.ASE_V, params,
                new OAAseFastJsonCallback(getActivity(), url, params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        // A null response or an error shows a toast; a failed response shows
                        // nothing. In all three cases the current list stays as it is.
                        if (response == null) {
                            ToastUtil.showSingletonToast(getActivity(), "服务器开小差了，稍后再试~~~");
                        } else {
                            if (response.isSuccess()) {
                                searchList = RequestUtil.strArrayJson(response.getData(), "", MoveInfomList.class);
                                // An empty result shows the empty text and an empty adapter.
                                if (searchList != null && searchList.size() > 0) {
                                    adapter = new AdapterMoveInfom(getActivity(), searchList);
                                    listView.setAdapter(adapter);
                                    txtNoMessageList.setVisibility(View.GONE);
                                } else {
                                    adapter = new AdapterMoveInfom(getActivity(), new ArrayList<MoveInfomList>());
                                    listView.setAdapter(adapter);
                                    txtNoMessageList.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.showSingletonToast(getActivity(), "服务器开小差了，稍后再试~~~");
                    }
                });
    }

    private IMMessage anchor() {
        // Falls back to an empty P2P message for the id "114707" with time 0 while no anchor has
        // been set.
        return anchor == null ? MessageBuilder.createEmptyMessage("114707", SessionTypeEnum.P2P, 0) : anchor;
    }

    /**
     * Requires onViewCreated to have run with an account, since adapter and txtNoMessageList are
     * dereferenced. After a load that returned items, searchList is the adapter's list, so the
     * rows disappear.
     */
    public void clear() {
        if (searchList != null) {
            searchList.clear();
        }
        adapter.notifyDataSetChanged();
        txtNoMessageList.setVisibility(View.VISIBLE);
    }
}
