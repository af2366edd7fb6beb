/*
 * Shows one peer-to-peer chat session's share-attachment notifications as a pull-to-refresh list.
 * initData clears the session's unread count, sets up pull-to-refresh, starts from an empty anchor
 * message, loads the newest page of 20 local messages and then registers for incoming messages.
 * Each pull loads the next older page by moving the anchor to index 0 of the last result. Incoming
 * messages for this session are de-duplicated by their fId, older rows with the same fId are
 * removed from the adapter, and the rest are appended. delIdlist is shared by both paths, so an
 * fId already listed is not added again from older history. Tapping a row routes on the
 * attachment's source: a branch fragment of the host activity, a consultation screen, a team
 * session, or a server permission check before a message-list screen.
 */
package com.belrario.oa.tab.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.fragment.BasicListFragment;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.chat.KehuzixunActivity;
import com.belrario.chat.main.activity.DZSeachMsgListActivity;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobileoa.ui.contacts.adapter.AdapterNotificationsList;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.activity.CustomersBranchActivity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustoms;
import com.netease.nim.uikit.TeamUtils;
import com.netease.nim.uikit.session.extension.SskShareAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NotificationsFragment extends BasicListFragment {

    /**
     * Session id of the peer-to-peer session. setParams must be called before initData, because
     * the unread reset, the anchor and isMyMessage all read it.
     */
    String aNumber;
    /**
     * Last history page kept by getList in loadMsgList.
     */
    List<IMMessage> allHistoryMessage=new ArrayList<>();
    /**
     * Holds the current incoming batch. onIncomingMessage replaces it on each event, and
     * delOldList reads it.
     */
    List<IMMessage> allHistoryMessagess=new ArrayList<>();
    /**
     * fIds already listed, gathered from history pages and incoming batches. getList skips any
     * message whose fId is here. Nothing in this class ever clears it.
     */
    private List<String> delIdlist=new ArrayList<>();

    public void setParams(String accountNumber){
        aNumber=accountNumber;
    }

    private AdapterNotificationsList adapter;
    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // Built once with no items, then the same adapter and click listener are returned on every
        // later call.
        if (adapter == null) {
            adapter = new AdapterNotificationsList(getActivity(), null);
            adapter.setOnItemClick(new AdapterNotificationsList.OnItemClick() {
                @Override
                public void onItemClick(ShareCustoms customs) {
                    // A source that matches none of the three branches does nothing when tapped.
                    if ("ai-ky-leave-process".equals(customs.getSource())){
                        ((CustomersBranchActivity)getActivity()).gotoBranchLineFragment(customs);
                    }else if ("ai-ky-assign-success-target".equals(customs.getSource())){
                        startActivity(new Intent(getActivity(), KehuzixunActivity.class));
                    }else if ("tiantuan_notice".equals(customs.getSource())){
                        // For this source, other holds a JSON object. An empty value ends the
                        // click.
                        String jsonStr = customs.getOther();
                        if (TextUtils.isEmpty(jsonStr)){return;}
                        JSONObject jsontemp = JSON.parseObject(jsonStr);
                        if (jsontemp != null){
                            // The row only acts when teamId is present. A missing workerNo, yxId
                            // or workerId stays as an empty string, which toMsgList then rejects
                            // with a toast.
                            if (jsontemp.get("teamId")!=null){
                                String teamId = jsontemp.getString("teamId");
                                String workerNo="",yxId="",workerId="";
                                if (jsontemp.getString("workerNo")!=null){
                                    workerNo = jsontemp.getString("workerNo");
                                }
                                if (jsontemp.getString("yxId")!=null){
                                    yxId = jsontemp.getString("yxId");
                                }
                                if (jsontemp.getString("workerId")!=null){
                                    workerId = jsontemp.getString("workerId");
                                }
                                // A team that is not found, or that the user is not a member of,
                                // gives the toast instead of opening anything.
                                Team team = TeamUtils.getTeam(teamId);
                                if (team != null && team.isMyTeam()){
                                    // Teams of that kind open their session directly. Other teams
                                    // need the server check in toMsgList first.
                                    if (TeamUtils.isTianTuanTeam(team)){
                                        SessionHelper.startCluesTeamSessions(getActivity(), teamId, null, null);
                                    }else {
                                        toMsgList(workerNo,yxId,workerId,teamId);
                                    }
                                }else {
                                    ToastUtil.showSingletonToast(getActivity(),"数据异常,teamId为空");
                                }
                            }
                        }
                    }
                }
            });
        }
        return adapter;
    }
    /**
     * Posts the ids to the branch refer-detail endpoint and only opens DZSeachMsgListActivity if
     * the response is a success, passing workerNo, yxId as sessionId, workerId and groupNumber as
     * extras. Each failure path shows a toast.
     */
    private void toMsgList(final String workerNo, final String yxId, final String workerId, final String groupNumber) {
        // All three ids are required, and the method stops before any request if one is empty.
        if(TextUtil.isEmptyContent(workerNo)||TextUtil.isEmptyContent(yxId)||TextUtil.isEmptyContent(workerId)){
            ToastUtil.showSingletonToast(getActivity(),"数据异常");
            return;
        }

        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/branchRefer/selectReferDetail";
        final Map<String, String> params = new HashMap<>();
        params.put("workerNo", workerNo);  //用户工号
        params.put("yxId", yxId);
        params.put("groupNumber", groupNumber);

        // type tells the endpoint which case applies: "1" when groupNumber is empty, "2"
        // otherwise. For example, a teamId of "" gives type "1".
        if (TextUtils.isEmpty(groupNumber)) {
            params.put("type", "1");
        }else {
            params.put("type", "2");
        }

        // The params map and a key go through JJSAesUtils.getMap to build what is sent. The plain
        // params are also handed to the callback.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params,
                "YOUR_KYAPI_KEY"), new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    Intent intent = new Intent(getActivity(), DZSeachMsgListActivity.class);
                    intent.putExtra("workerNo",workerNo);
                    intent.putExtra("sessionId",yxId);
                    intent.putExtra("workerId",workerId);
                    intent.putExtra("groupNumber",groupNumber);
                    if (TextUtils.isEmpty(groupNumber)) {
                        params.put("type", "1");
                    }else {
                        params.put("type", "2");
                    }
                    startActivity(intent);
                } else {
                    // If the server gives no error message, a fixed default text is shown.
                    ToastUtil.showSingletonToast(getActivity(), response.getErrorMsg()==null?"您当前非该分行负责人\n无权限查看":response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String e) {
                ToastUtil.showSingletonToast(getActivity(),e);
            }
        });
    }

    @Override
    protected void initData() {
        // Opening the list counts as reading the session, so its unread count is reset.
        NIMClient.getService(MsgService.class).clearUnreadCount(this.aNumber, SessionTypeEnum.P2P);
        recyclerView.setBackgroundColor(Color.parseColor("#F3F3F5"));
        customRefreshLayout.setEnabled(true);
        // Load-more is off, so older pages arrive only through pull-to-refresh.
        recyclerView.setHasLoadMore(false);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false, so the scroll to the last row only happens on the first load.
                loadMsgList(false);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        // An empty message for this session, with time 0, is the starting point of the first
        // query. loadMsgList then moves the anchor after each page.
        anchor = MessageBuilder.createEmptyMessage(this.aNumber, SessionTypeEnum.P2P, 0L);
        loadMsgList(true);
        // Registered after the first load request, and unregistered again in onDestroy.
        registerObservers(true);
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(this.incomingMessageObserver, register);
    }

    public boolean isMyMessage(IMMessage message) {
        // Matches only peer-to-peer messages whose session id equals aNumber. If aNumber is null,
        // nothing matches.
        return message.getSessionType() == SessionTypeEnum.P2P
                && message.getSessionId() != null
                && message.getSessionId().equals(this.aNumber);
    }
    // Removes entries already shown in the adapter that carry the same fId as a newly received message
    private void delOldList(){
        // For each new message that carries an fId, the adapter list is scanned from the end, and
        // only the last row with the same fId is removed. For example, with rows [X fId7, Y fId9]
        // and a new message with fId7, X is removed before the new message is appended.
        int l = allHistoryMessagess==null?0:allHistoryMessagess.size();
        for (int j=0;j<l;j++){
            IMMessage message = allHistoryMessagess.get(j);
            if (message.getAttachment() != null && message.getAttachment() instanceof SskShareAttachment) {
                ShareCustoms customs = JSON.parseObject(((SskShareAttachment) message.getAttachment()).getData(), ShareCustoms.class);
                if (customs!=null&&!TextUtils.isEmpty(customs.getOther())&&customs.getOther().contains("fId")){
                    String fid = JSON.parseObject(customs.getOther()).getString("fId");
                    List<IMMessage> list = adapter.getmList();
                    // The scan stops right after the remove, so removing inside the backward loop
                    // never skips or shifts an index still to be read.
                    for (int i =list.size()-1;i>=0;i--){
                        ShareCustoms customs2 = JSON.parseObject(((SskShareAttachment) list.get(i).getAttachment()).getData(), ShareCustoms.class);
                        if (customs2!=null&&!TextUtils.isEmpty(customs2.getOther())&&customs2.getOther().contains("fId")&&fid.equals(JSON.parseObject(customs2.getOther()).getString("fId"))){
                            adapter.getmList().remove(i);
                            break;
                        }
                    }
                }

            }
        }
    }
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>(){
        @Override
        public void onEvent(List<IMMessage> messages) {
            // Empty or null batches are ignored, so onIncomingMessage can assume at least one
            // message.
            if (messages != null && !messages.isEmpty()) {
                NotificationsFragment.this.onIncomingMessage(messages);
            }
        }
    };
    public void onIncomingMessage(List<IMMessage> messages) {
        IMMessage message;
        Iterator iterator = messages.iterator();

        // A fresh list per event keeps only messages for this session. Other sessions' messages
        // are dropped here.
        allHistoryMessagess = new ArrayList<>();
        while(iterator.hasNext()) {
            message = (IMMessage)iterator.next();
            if (this.isMyMessage(message)) {
                allHistoryMessagess.add(message);
            }
        }
        // De-duplicates the batch and also records its fIds in delIdlist. A batch with nothing
        // left ends the handling.
        allHistoryMessagess = getRecList(allHistoryMessagess);
        if (allHistoryMessagess == null || allHistoryMessagess.size()==0) {
            return;
        }
        // Stale rows are only looked for when the adapter already has rows.
        if (adapter != null&&adapter.getmList()!= null&&adapter.getmList().size()!=0){
            delOldList();
        }
        adapter.addItems(allHistoryMessagess,false);
        adapter.notifyDataSetChanged();
        // The newest message sits at the end, so the list scrolls there.
        recyclerView.scrollToPosition(adapter.getmList().size() - 1);
        // The user is looking at this session, so new arrivals are marked read at once.
        NIMClient.getService(MsgService.class).clearUnreadCount(this.aNumber, SessionTypeEnum.P2P);
    }
    private IMMessage anchor;
    private void loadMsgList(final boolean isRefsh){
        // Requests up to 20 messages older than the anchor.
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD,
                20,true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> messages, Throwable exception ) {
                // The refresh spinner is stopped before any outcome is checked, so it also stops
                // on errors.
                customRefreshLayout.setRefreshing(false);
                if (code != ResponseCode.RES_SUCCESS || exception != null){
                    return;
                }
                if (messages==null || messages.size()==0){
                    // No messages means no older history, so pull-to-refresh is turned off.
                    customRefreshLayout.setEnabled(false);
                    return;
                }
                // Index 0 of this page becomes the anchor for the next, older query.
                anchor = messages.get(0);
                // A short page marks the end of history. For example, 13 results turns refresh
                // off, while 20 leaves it on.
                if(messages.size()<20){
                    customRefreshLayout.setEnabled(false);
                }else {
                    customRefreshLayout.setEnabled(true);
                }
                allHistoryMessage = getList(messages);
                // Only the filtered messages reach the adapter. isRefsh is true only on the first
                // load from initData.
                adapter.addItemss(allHistoryMessage,isRefsh);
                if (isRefsh){
                    recyclerView.scrollToPosition(allHistoryMessage.size() - 1);
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
    // Keeps only share attachments, dropping those whose fId has already been seen (newest first)
    private ArrayList getList(List<IMMessage> recentMessages) {
        ArrayList list = new ArrayList();
        // Walks from the newest message to the oldest and inserts each kept one at index 0, so the
        // original order is preserved. For a given fId, the newest copy wins. For example, [A
        // fId1, B fId1] gives [B].
        for (int i =recentMessages==null?0:recentMessages.size()-1;i>=0;i--){
            IMMessage message = recentMessages.get(i);
            if (message.getAttachment() != null && message.getAttachment() instanceof SskShareAttachment) {
                ShareCustoms customs = JSON.parseObject(((SskShareAttachment) message.getAttachment()).getData(), ShareCustoms.class);
                if (customs!=null&&!TextUtils.isEmpty(customs.getOther())&&customs.getOther().contains("fId")){
                    String fid = JSON.parseObject(customs.getOther()).getString("fId");
                    // The check is against delIdlist, which also holds fIds from earlier pages and
                    // incoming batches. An fId that is already listed is therefore not added again
                    // from older history.
                    int temp = delIdlist.size();
                    if (temp==0) {
                        delIdlist.add(fid);
                        list.add(0,message);
                    }else {
                        if (delIdlist.size()>0){
                            boolean isHas=false;
                            for (int j =0;j<temp;j++){
                                if (delIdlist.get(j) != null && fid.equals(delIdlist.get(j))){
                                    isHas=true;
                                }
                            }
                            if (!isHas){
                                delIdlist.add(fid);
                                list.add(0,message);
                            }
                        }
                    }
                }else {
                    // Share attachments with no fId are always kept. Messages without a share
                    // attachment never reach the result.
                    list.add(0,message);
                }
            }
        }
       return list;
    }
    /**
     * fIds seen in the current incoming batch only. getRecList resets it on each call.
     */
    private List<String> recDelList;
    /**
     * Works like getList, except that duplicates are only checked within this batch. Each kept fId
     * is still added to delIdlist so later history pages skip it, and copies already on screen are
     * handled by delOldList instead.
     */
    private ArrayList getRecList(List<IMMessage> recentMessages) {
        ArrayList list = new ArrayList();
        recDelList = new ArrayList<>();
        for (int i =recentMessages==null?0:recentMessages.size()-1;i>=0;i--){
            IMMessage message = recentMessages.get(i);
            if (message.getAttachment() != null && message.getAttachment() instanceof SskShareAttachment) {
                ShareCustoms customs = JSON.parseObject(((SskShareAttachment) message.getAttachment()).getData(), ShareCustoms.class);
                if (customs!=null&&!TextUtils.isEmpty(customs.getOther())&&customs.getOther().contains("fId")){
                    String fid = JSON.parseObject(customs.getOther()).getString("fId");
                    int temp = recDelList.size();
                    if (temp==0) {
                        delIdlist.add(fid);
                        recDelList.add(fid);
                        list.add(0,message);
                    }else {
                        if (recDelList.size()>0){
                            boolean isHas=false;
                            for (int j =0;j<temp;j++){
                                if (fid.equals(recDelList.get(j))){
                                    isHas=true;
                                }
                            }
                            if (!isHas){
                                delIdlist.add(fid);
                                recDelList.add(fid);
                                list.add(0,message);
                            }
                        }
                    }
                }else {
                    list.add(0,message);
                }
            }
        }
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops incoming-message callbacks once the fragment is destroyed.
        registerObservers(false);
    }
}
