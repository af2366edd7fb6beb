/*
 * Shows one P2P NIM session, identified by aNumber, as a list containing only share-card and
 * message-center attachments. initData reads the extras, wires the title bar and popup menu,
 * clears the unread count, loads the first page of history and registers the incoming-message
 * observer, which onDestroy unregisters. History pages of 20 older messages go through getList,
 * and live messages go through getRecList. Both drop messages of other kinds and de-duplicate
 * share cards by the "fId" value in their "other" JSON, recording accepted ids in the shared
 * delIdlist. A live share card also removes an older card with the same fId from the adapter
 * through delOldList.
 */
package com.belrario.mobileoa.ui.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.activity.BaicListActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.contacts.adapter.AdapterServiceList;
import com.ralravik.share.model.ShareCustoms;
import com.netease.nim.uikit.session.activity.AccountInformatActivity;
import com.netease.nim.uikit.session.extension.MsgCenterAttachment;
import com.netease.nim.uikit.session.extension.SskShareAttachment;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

public class ServiceActivity extends BaicListActivity {

    private AdapterServiceList adapter;
    /**
     * Paging cursor. Each history query fetches messages older than it. It starts as an empty
     * message and then becomes the first message of the last page returned.
     */
    private IMMessage anchor;
    String aNumber;
    int  contentViewx;
    String title;
    /**
     * allHistoryMessage holds the last filtered history page. allHistoryMessagess holds the last
     * filtered batch of incoming messages.
     */
    List<IMMessage> allHistoryMessage=new ArrayList<>();
    List<IMMessage> allHistoryMessagess=new ArrayList<>();
    /**
     * fIds accepted so far from both history and live messages. It only grows, so a history card
     * whose fId was already accepted is dropped.
     */
    private List<String> delIdlist = new ArrayList<>();
    /**
     * fIds seen within the current incoming batch only. getRecList recreates it on every call.
     */
    private List<String> recDelList;
    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        if (adapter == null) {
            adapter = new AdapterServiceList(this, null);
        }
        return adapter;
    }

    @Override
    protected void initData() {
        aNumber=getIntent().getStringExtra("aNumber");
        title=getIntent().getStringExtra("title");
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        rightTextView.setVisibility(View.GONE);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.drawable.top_menu);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                showPopupWindow(ServiceActivity.this,rightBtn);
            }
        });
        // Opening the screen marks the whole session as read. onIncomingMessage repeats this for
        // messages that arrive while the screen is open.
        NIMClient.getService(MsgService.class).clearUnreadCount(aNumber, SessionTypeEnum.P2P);
        // Uses the passed title when present, otherwise the display name for the account.
        if (!TextUtils.isEmpty(title)){
            topTitle.setText(title);
        }else {
            topTitle.setText(UserInfoHelper.getUserTitleName(aNumber, SessionTypeEnum.P2P));
        }
        recyclerView.setBackgroundColor(Color.parseColor("#F3F3F5"));
        customRefreshLayout.setEnabled(true);
        // Bottom load-more is off. Older history is fetched by pulling to refresh at the top,
        // which loadMsgList disables once no more pages remain.
        recyclerView.setHasLoadMore(false);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh fetches the next older page with refresh false, so the list is
                // not scrolled to its end.
                loadMsgList(false);
            }
            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        // The first query starts from this empty anchor. loadMsgList then moves the anchor after
        // each page.
        anchor = MessageBuilder.createEmptyMessage(aNumber, SessionTypeEnum.P2P, 0);
        loadMsgList(true);
        registerObservers(true);
    }

    @Override
    protected void loadData() {

    }
    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * Empty or null batches are ignored, so onIncomingMessage always receives at least one
     * message.
     */
    Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    if (messages == null || messages.isEmpty()) {
                        return;
                    }
                    // 分发消息
                    onIncomingMessage(messages);
                }
            };


    /**
     * Returns true only for a P2P message whose session id equals aNumber. A team message with the
     * same id returns false.
     */
    public boolean isMyMessage(IMMessage message) {
        if (message.getSessionType()== SessionTypeEnum.P2P){
            if (message.getSessionId()!=null && message.getSessionId().equals(aNumber)){
                return true;
            }else {
                return false;
            }

        }else {
            return false;
        }
    }
    /**
     * For each share card in the incoming batch that has an fId, scans the adapter list from the
     * end and removes the first matching share card, at most one per incoming message. It runs
     * before the batch is appended, so the new card replaces the older one instead of appearing
     * twice.
     */
    private void delOldList() {
        int sum = allHistoryMessagess==null?0:allHistoryMessagess.size();
        for (int j = 0; j < sum; j++) {
            IMMessage  message=allHistoryMessagess.get(j);
            // 分享数据
            if (message.getAttachment() != null) {
                if (message.getAttachment() instanceof SskShareAttachment) {
                    SskShareAttachment sskShareAttachment = (SskShareAttachment) message.getAttachment();
                    // 分享数据
                    ShareCustoms sc2 = JSON.parseObject(sskShareAttachment.getData(), ShareCustoms.class);
                    // The substring check on "fId" gates the parse of the other JSON. Cards
                    // without it are never matched or removed.
                    if (sc2!=null && !TextUtils.isEmpty(sc2.getOther()) && sc2.getOther().contains("fId")) {
                        String fid = JSON.parseObject(sc2.getOther()).getString("fId");
                        List datas=  adapter.getmList();
                        for (int i = datas.size() - 1; i >= 0; i--) {
                            IMMessage item = (IMMessage) datas.get(i);
                            if (!(item.getAttachment() instanceof SskShareAttachment)) {
                                continue;
                            }
                            ShareCustoms sc = JSON.parseObject(((SskShareAttachment) item.getAttachment()).getData(), ShareCustoms.class);
                            if (sc!=null && !TextUtils.isEmpty(sc.getOther()) && sc.getOther().contains("fId")) {
                                JSONObject other  = JSON.parseObject(sc.getOther());
                                String temFid = other.getString("fId");
                                if (fid.equals(temFid)) {
                                    adapter.getmList().remove(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * The order of steps matters. It keeps only this session's messages, filters and de-duplicates
     * them, removes older copies already shown, appends the batch, scrolls to the last item and
     * clears the unread count.
     */
    public void onIncomingMessage(List<IMMessage> messages) {
        // 判断这些消息是否是当前会话窗口的消息（同账号、同会话）
        allHistoryMessagess= new ArrayList<>();
        for (IMMessage message : messages) {
            if (isMyMessage(message) ) {
                allHistoryMessagess.add(message);
            }
        }
        allHistoryMessagess=getRecList(allHistoryMessagess);

        if (allHistoryMessagess!=null && allHistoryMessagess.size()!=0){
            // 更新ListView
            if (adapter!=null &&adapter.getmList()!=null && adapter.getmList().size()!=0){
                delOldList();
            }
            adapter.addItems(allHistoryMessagess, false);
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(adapter.getmList().size() - 1);
            NIMClient.getService(MsgService.class).clearUnreadCount(aNumber, SessionTypeEnum.P2P);
        }

    }


    /**
     * Queries up to 20 messages older than the anchor. The anchor moves to the first message of
     * the raw result before filtering, so messages that are filtered out still advance paging. For
     * example, 20 results keep pull enabled, and 7 results disable it because the history is
     * exhausted.
     */
    private void loadMsgList(boolean refresh) {
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 20, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        customRefreshLayout.setRefreshing(false);
                        if( messages==null || messages.size()==0){
                            customRefreshLayout.setEnabled(false);
                        }else {
                            anchor = messages.get(0);
                            if (messages.size()<20){
                                customRefreshLayout.setEnabled(false);
                            }else  customRefreshLayout.setEnabled(true);
                            allHistoryMessage=   getList(messages);
                            adapter.addItemss(allHistoryMessage, refresh);
                            // Only the first load scrolls, to the last item of the filtered page.
                            if (refresh){
                                recyclerView.scrollToPosition(allHistoryMessage.size()-1);
                            }
                        }
                    }
                });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Walks the input from last to first and inserts each kept message at index 0, so the output
     * keeps the input order. It keeps message-center messages, share cards without an fId, and
     * share cards whose fId is not yet in delIdlist, recording that fId. Because of the backward
     * walk, for example [A(f1), B(f2), C(f1)] returns [B, C].
     */
    private ArrayList getList(List<IMMessage> data) {
        ArrayList<IMMessage> list = new ArrayList<>();
        for (int i = data == null ? 0 : data.size() - 1; i >= 0; i--) {
            IMMessage allhis = data.get(i);
            if (allhis.getAttachment() != null) {
                // 分享数据
                if (allhis.getAttachment() instanceof SskShareAttachment) {
                    ShareCustoms sc = JSON.parseObject(((SskShareAttachment) allhis.getAttachment()).getData(), ShareCustoms.class);
                    if (sc!=null && !TextUtils.isEmpty(sc.getOther()) && sc.getOther().contains("fId")) {
                        String fid = JSON.parseObject(sc.getOther()).getString("fId");
                        int ssz = delIdlist.size();
                        // The first fId ever seen is accepted without a search. Later ones are
                        // searched against every id in delIdlist.
                        if (ssz == 0) {
                            delIdlist.add(fid);
                            list.add(0, allhis);
                        } else if (delIdlist.size()>0) {
                            boolean isHas = false;
                            for (int j = 0; j < ssz; j++) {
                                if (delIdlist.get(j) != null && fid.equals(delIdlist.get(j))) {
                                    isHas = true;
                                }
                            }
                            if (!isHas) {
                                delIdlist.add(fid);
                                list.add(0, allhis);
                            }
                        }
                    } else   list.add(0, allhis);

                }else  if (allhis.getAttachment() instanceof MsgCenterAttachment) {
                   list.add(0, allhis);
                }
            }
        }
        return list;
    }
    /**
     * Same filter as getList, but duplicates are checked only against recDelList, the ids within
     * this batch. A live card whose fId was already shown still passes, and delOldList then
     * removes the earlier copy. Accepted fIds are still appended to delIdlist so later history
     * pages skip them.
     */
    private ArrayList getRecList(List<IMMessage> data) {
        ArrayList<IMMessage> list = new ArrayList<>();
        recDelList=new ArrayList<>();
        for (int i = data == null ? 0 : data.size() - 1; i >= 0; i--) {
            IMMessage allhis = data.get(i);
            if (allhis.getAttachment() != null) {
                // 分享数据
                if (allhis.getAttachment() instanceof SskShareAttachment) {
                    ShareCustoms sc = JSON.parseObject(((SskShareAttachment) allhis.getAttachment()).getData(), ShareCustoms.class);
                    if (sc!=null && !TextUtils.isEmpty(sc.getOther()) && sc.getOther().contains("fId")) {
                        String fid = JSON.parseObject(sc.getOther()).getString("fId");
                        int ssz = recDelList.size();
                        if (ssz == 0) {
                            delIdlist.add(fid);
                            recDelList.add(fid);
                            list.add(0, allhis);
                        } else if (recDelList.size()>0) {
                            boolean isHas = false;
                            for (int j = 0; j < ssz; j++) {
                                if (fid.equals(recDelList.get(j))) {
                                    isHas = true;
                                }
                            }
                            if (!isHas) {
                                delIdlist.add(fid);
                                recDelList.add(fid);
                                list.add(0, allhis);
                            }
                        }
                    } else   list.add(0, allhis);

                }else  if (allhis.getAttachment() instanceof MsgCenterAttachment) {
                    list.add(0, allhis);
                }
            }
        }
        return list;
    }
    /**
     * The content is measured with unspecified specs to learn its width before showing. The x
     * offset then lines up the popup's right edge 20 px left of the button's right edge. For
     * example, with a content width of 300 and a button width of 100, the offset is -220.
     */
    private void showPopupWindow(Context context, View view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.set_service_pop_window, null);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        contentViewx = contentView.getMeasuredWidth();
        TextView tvAnnounce = (TextView) contentView.findViewById(R.id.pop_announce);
        TextView tvSetting = (TextView) contentView.findViewById(R.id.pop_setting);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so the outside-touch setting can dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.showAsDropDown(view, -(contentViewx-rightBtn.getWidth()+20), 0);
        tvAnnounce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The popup is dismissed only while the activity is not finishing. The next screen
                // is started either way.
                if(!ServiceActivity.this.isFinishing()) {
                    if (popupWindow != null && popupWindow.isShowing())
                        popupWindow.dismiss();
                }
                // Opens the history screen for the same account, passed as aNumber.
                Intent intent = new Intent(ServiceActivity.this, ServiceHistoryActivity.class);
                intent.putExtra("aNumber", aNumber);
                startActivity(intent);
            }
        });
        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if(!ServiceActivity.this.isFinishing()) {
                    if (popupWindow != null && popupWindow.isShowing())
                        popupWindow.dismiss();
                }
                // Opens the account information screen, passing the account as searchStr.
                Intent intent = new Intent(ServiceActivity.this, AccountInformatActivity.class);
                intent.putExtra("searchStr", aNumber);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same observer registered in initData, so it stops receiving messages
        // after the screen is gone.
        registerObservers(false);
    }
}
