/*
 * Shows the history of share messages in a P2P chat with the account passed as the "aNumber"
 * extra, pulled 20 messages per page. initData builds an empty anchor message, wires the back
 * button, pull-to-refresh and load-more, then loads the first page. loadMsgList pulls history from
 * the anchor, moves the anchor to the last message returned and hands the filtered page to the
 * adapter. anchor and delIdlist carry state from page to page and are both reset on refresh, so
 * pages have to be loaded in order.
 */
package com.belrario.mobileoa.ui.contacts.activity;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.activity.BaicListActivity;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.contacts.adapter.AdapterServiceHistoryList;
import com.ralravik.share.model.ShareCustoms;
import com.netease.nim.uikit.session.extension.SskShareAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class ServiceHistoryActivity extends BaicListActivity {
    private AdapterServiceHistoryList adapter;
    /**
     * Replaced by the last message of each page so the next pull continues after it; a new empty
     * message with time 0 starts paging over.
     */
    private IMMessage anchor; //查询基准
    private boolean hasMore = true;
    /**
     * fId values already shown since the last refresh; kept across pages so a share repeated on a
     * later page is dropped too.
     */
    private List<String> delIdlist = new ArrayList<>();

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {

        // Built only on the first call, so every later call returns the same adapter that
        // loadMsgList feeds.
        if (adapter == null) {
            adapter = new AdapterServiceHistoryList(this, null);
        }
        return adapter;

    }

    String aNumber;

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {

        // Read before the anchor is built because the anchor carries this session id, and every
        // later refresh rebuilds the anchor from it.
        aNumber = getIntent().getStringExtra("aNumber");
        anchor = MessageBuilder.createEmptyMessage(aNumber, SessionTypeEnum.P2P, 0);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        rightTextView.setVisibility(View.GONE);
        topTitle.setText("历史记录");
        recyclerView.setBackgroundColor(Color.parseColor("#F3F3F5"));


        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onRefresh() {
                // Resetting both the anchor and the fId list restarts paging from the beginning
                // and lets shares hidden as duplicates appear again.
                anchor = MessageBuilder.createEmptyMessage(aNumber, SessionTypeEnum.P2P, 0);
                delIdlist = new ArrayList<>();
                loadMsgList(true);

            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMsgList(false);
            }
        });

        // The first page goes in with isRefsh true, the same flag a pull-to-refresh uses.
        loadMsgList(true);

    }



    private void loadMsgList(final boolean isRefsh) {
        NIMClient.getService(MsgService.class)
                .pullMessageHistory(anchor, 20, false)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // The refresh indicator is stopped for every result, including empty or
                        // failed pulls.
                        customRefreshLayout.setEnabled(true);
                        customRefreshLayout.setRefreshing(false);

                        // An empty or missing page turns load-more off and returns before the
                        // anchor or adapter change.
                        if (result == null || 0 == result.size()) {
                            hasMore = false;
                            setCanLoadMore();
                            return;
                        }
                        // The anchor must move before the next loadMore, otherwise the same page
                        // would be pulled again.
                        anchor = result.get(result.size() - 1);

                        // Decided on the raw page size: 20 messages keep load-more on, 13 turn it
                        // off.
                        if (result.size() < 20) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                        setCanLoadMore();
                        // The filter can shrink the page, so a page may add fewer than 20 items,
                        // or none, while load-more stays on.
                        ArrayList arrayList = getList(result);


                        adapter.addItems(arrayList, isRefsh);

                    }
                });
    }

    private void setCanLoadMore() {
        recyclerView.setHasLoadMore(hasMore);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    // 只保留分享消息，带 fId 的按 fId 去重
    private ArrayList getList(List<IMMessage> result) {

        ArrayList arrayList = new ArrayList();
        int size = result == null ? 0 : result.size();
        for (int i = 0; i < size; i++) {
            IMMessage im = result.get(i);
            boolean exist = false;
            // Messages without an SskShareAttachment never reach the list.
            if (null != im.getAttachment() && im.getAttachment() instanceof SskShareAttachment) {
                ShareCustoms customData = JSON.parseObject(((SskShareAttachment) im.getAttachment()).getData(), ShareCustoms.class);
                // Only shares whose extra text contains "fId" are deduplicated; other shares go to
                // the else branch and are always kept.
                if (null != customData && !TextUtils.isEmpty(customData.getOther()) && customData.getOther().contains("fId")) {
                    String fid = "";
                    String customs = customData.getOther();
                        // For example, other = {"fId":"a"} gives fid "a".
                        fid = JSON.parseObject(customs).getString("fId");

                    // Example: with delIdlist [a], fIds a then b keep only the b message and leave
                    // [a, b]; the first copy seen in result order wins.
                    int num = delIdlist.size();
                        if (num == 0){
                            delIdlist.add(fid);
                            arrayList.add(im);
                        }else if (delIdlist.size() > 0){
                            for (int k = 0; k < num; k++){
                                if (fid.equals(delIdlist.get(k))){
                                        exist = true;
                                }
                            }
                            if (!exist){
                                delIdlist.add(fid);
                                arrayList.add(im);
                            }
                    }
                }else {
                   // Shares without an fId are never deduplicated.
                   arrayList.add(im);
                }
            }
        }
        return arrayList;
    }
}
