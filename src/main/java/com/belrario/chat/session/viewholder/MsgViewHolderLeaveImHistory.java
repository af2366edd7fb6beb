/*
 * Shows an offline-history prompt row, with no bubble and no avatar, whose button opens
 * DZSeachMsgListActivity for the source worker's session. bindContentView caches the attachment's
 * data in a field. The click listener, set once in inflateContentView, reads that field only at
 * tap time, so a recycled row opens the session of whichever message was bound last. The intent
 * extra keys must match the ones the target activity reads.
 */
package com.belrario.chat.session.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrario.chat.main.activity.DZSeachMsgListActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.LeaveImHistoryAttachment;
import com.netease.nim.uikit.session.extensiondao.LeaveImHistoryData;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * 离线消息，点击查看更多消息
 */
public class MsgViewHolderLeaveImHistory extends MsgViewHolderBase {

    protected TextView btn;

    /**
     * Replaced on each bind. It is null before the first bind, and the click handler dereferences
     * it.
     */
    private LeaveImHistoryData data;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_leave_history;
    }

    @Override
    protected void inflateContentView() {
        btn = (TextView) view.findViewById(R.id.history_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(context, DZSeachMsgListActivity.class);
                intent.putExtra("workerNo", data.getSourceWorkerNo());
                intent.putExtra("sessionId", data.getYxId());
                intent.putExtra("workerId", data.getSourceWorkerId());
                // The fixed true flag tells the search screen it was opened from this history
                // prompt.
                intent.putExtra("leaveHistory", true);
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected boolean isShowBubble() {

        return false;
    }


    @Override
    protected void bindContentView() {
        // The cast assumes this holder only receives LeaveImHistoryAttachment messages. Any other
        // attachment type throws ClassCastException here.
        LeaveImHistoryAttachment att = (LeaveImHistoryAttachment) message.getAttachment();
        data = att.getHoseData();
    }

    @Override
    public boolean isShowHeadImage() {
        return false;
    }
}
