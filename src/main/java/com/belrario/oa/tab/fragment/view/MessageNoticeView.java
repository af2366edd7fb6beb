/*
 * Shows incoming message-center notifications as a swipeable stack of cards. Messages arrive
 * through setDataList and a RecentContact through setRecentContact. Once both are present,
 * setMessages sorts the messages by time and checks that the newest matches the contact's time. It
 * then keeps the last unread-count messages. setDataSet queues only the final message, and only if
 * it is incoming with a MsgCenterAttachment. A HandlerThread drains that queue in loadData and
 * hands the batch to the main handler, which appends it to CardAdapter. Dismissing a card removes
 * adapter item 0 and asks for the next batch.
 */
package com.belrario.oa.tab.fragment.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrario.basicui.widget.StackCardsView.StackCardsView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.ImportantMessageActivity;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.TextViewUtils;
import com.netease.nim.uikit.session.extension.MsgCenterAttachment;
import com.netease.nim.uikit.session.extensiondao.MsgCenterData;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageNoticeView extends FrameLayout implements Handler.Callback, StackCardsView.OnCardSwipedListener {
    /**
     * Message codes for handleMessage: START runs on the worker handler, while LOAD_DONE and INIT
     * are posted to the main handler.
     */
    private final static int MSG_START_LOAD_DATA = 0x01;
    private final static int MSG_DATA_LOAD_DONE = 0x02;
    private final static int MSG_DATA_INIT = 0x03;

    private StackCardsView stackCardsView;
    private View statusBarView;
    private CardAdapter mAdapter;
    private HandlerThread mWorkThread;
    private Handler mWorkHandler;
    private Handler mMainHandler;
    private FragmentActivity mActivity;

    /**
     * Holds messages from setDataList until a recent contact is known. setMessages clears it once
     * the check on the newest message passes.
     */
    CopyOnWriteArrayList<IMMessage> allMessages = new CopyOnWriteArrayList<>();//所有消息
    /**
     * While true, new input goes to tempMessages and tempRecentContact and isNeedUpdate is raised;
     * setMessages sets it false.
     */
    boolean isRun = false;
    boolean isNeedUpdate = false;
    /**
     * Queue of chosen messages waiting for the worker. It is a copy-on-write list so the worker
     * can copy it while the main thread adds to it.
     */
    private CopyOnWriteArrayList<IMMessage> messages = new CopyOnWriteArrayList<>();
    private Context mContext;
    /**
     * When true, MSG_START_LOAD_DATA loads nothing. clearData and onCardDismiss reset it to false.
     */
    private boolean isUpdateSchedule = false;
    private CopyOnWriteArrayList<IMMessage> tempMessages = new CopyOnWriteArrayList<>();
    private RecentContact recentContact;
    private RecentContact tempRecentContact;

    public MessageNoticeView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MessageNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MessageNoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * mMainHandler binds to the constructing thread's looper. Both handlers use this view as their
     * callback. The first load request usually finds an empty queue, and appendItems ignores an
     * empty batch.
     */
    private void initView(Context context) {
        this.mContext = context;
        inflate(context, R.layout.view_schedule_notice, this);
        initV();
        mMainHandler = new Handler(this);
        mWorkThread = new HandlerThread("data_loader");
        mWorkThread.start();
        mWorkHandler = new Handler(mWorkThread.getLooper(), this);
        mWorkHandler.obtainMessage(MSG_START_LOAD_DATA).sendToTarget();
    }

    /**
     * A worker exists from construction, so this only rebuilds it after onDetachedFromWindow has
     * quit and nulled it. It re-requests a load only if messages are still queued.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mWorkThread == null) {
            mWorkThread = new HandlerThread("data_loader");
            mWorkThread.start();
            mWorkHandler = new Handler(mWorkThread.getLooper(), this);
            if (messages.size() > 0) {
                mWorkHandler.obtainMessage(MSG_START_LOAD_DATA).sendToTarget();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Quitting the looper discards any load requests not yet handled.
        mWorkThread.quit();
        mWorkThread = null;
        super.onDetachedFromWindow();
    }

    /**
     * Changes the height on the existing layout params object in place.
     */
    public void setStatusBarView() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = DensityUtil.getStatusBarHeight(mContext);
    }

    public void setActivity(FragmentActivity activity) {
        this.mActivity = activity;
        if (mAdapter != null) {
            mAdapter.setActivity(mActivity);
        }
    }

    private void initV() {
        stackCardsView = (StackCardsView) findViewById(R.id.stackCardsView);
        statusBarView = findViewById(R.id.statusBarView);
        stackCardsView.addOnCardSwipedListener(this);
        mAdapter = new CardAdapter(mContext);
        stackCardsView.setAdapter(mAdapter);
        // Both card buttons remove the cover through removeCover(1); the adapter itself opens the
        // detail screen.
        mAdapter.setOnViewClickListener(new CardAdapter.OnViewClickListener() {
            @Override
            public void onClose() {
                stackCardsView.removeCover(1);
            }

            @Override
            public void onDetail() {
                stackCardsView.removeCover(1);
            }
        });
    }

    /**
     * Empties the pending queue and the shown cards; allMessages and tempMessages are left as they
     * are.
     */
    public void clearData() {
        messages.clear();
        isUpdateSchedule = false;
        if (mAdapter != null) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCardDismiss(int position) {
        mAdapter.remove(0);
        mAdapter.notifyDataSetChanged();
        isUpdateSchedule = false;
        // The hasMessages check keeps at most one load request waiting on the worker.
        if (messages != null && messages.size() > 0 && !mWorkHandler.hasMessages(MSG_START_LOAD_DATA)) {
            mWorkHandler.obtainMessage(MSG_START_LOAD_DATA).sendToTarget();
        }
    }

    @Override
    public void onCardScrolled(View view, float progress, int position) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_LOAD_DATA:
                if (!isUpdateSchedule) {
                    // The loaded batch travels to the main thread as the message's obj.
                    List<IMMessage> data = loadData();
                    mMainHandler.obtainMessage(MSG_DATA_LOAD_DONE, data).sendToTarget();
                }
                break;
            case MSG_DATA_LOAD_DONE:
                List<IMMessage> list = (List<IMMessage>) msg.obj;
                if (mAdapter != null) {
                    mAdapter.appendItems(list);
                }
                break;
            case MSG_DATA_INIT:
                // Rebuilds the adapter and its click listener the same way initV does, then
                // schedules a load.
                mAdapter = new CardAdapter(mContext);
                stackCardsView.setAdapter(mAdapter);
                mAdapter.setOnViewClickListener(new CardAdapter.OnViewClickListener() {
                    @Override
                    public void onClose() {
                        stackCardsView.removeCover(1);
                    }

                    @Override
                    public void onDetail() {
                        stackCardsView.removeCover(1);
                    }
                });
                if (!mWorkHandler.hasMessages(MSG_START_LOAD_DATA)) {
                    mWorkHandler.obtainMessage(MSG_START_LOAD_DATA).sendToTarget();
                }
                break;
        }
        return true;
    }

    /**
     * Copies the queue, then removes each copied element, so messages added on the main thread
     * during the copy stay for the next load. For example, a queue of [a, b] returns [a, b] and
     * leaves the queue empty.
     */
    public List<IMMessage> loadData() {
        List<IMMessage> data = new ArrayList<>();
        data.addAll(messages);
        for (IMMessage m : data) {
            messages.remove(m);
        }
        return data;
    }

    public void setRecentContact(RecentContact recentContact) {
        // A missing contact or zero unread count clears every card.
        if (recentContact == null || recentContact.getUnreadCount() <= 0) {
            clearData();
            return;
        }
        if (isRun) {
            isNeedUpdate = true;
            tempRecentContact = recentContact;
        } else {
            this.recentContact = recentContact;
            if (allMessages != null && allMessages.size() > 0 && recentContact != null) {
                setMessages(allMessages);
            }
        }
    }

    /**
     * Null or empty input is ignored. Otherwise messages accumulate in allMessages and are
     * processed only once a recent contact is set.
     */
    public void setDataList(List<IMMessage> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        if (isRun) {
            isNeedUpdate = true;
            tempMessages.addAll(messages);
        } else {
            allMessages.addAll(messages);
            if (recentContact != null) {
                setMessages(allMessages);
            }
        }

    }

    private void setMessages(List<IMMessage> messages) {
        isRun = false;
        if (recentContact.getUnreadCount() <= 0) {
            clearData();
        } else {
            // Sorts ascending by time using the sign of the long difference; for times 100 and 300
            // it returns -1, so 100 comes first.
            Collections.sort(messages, new Comparator<IMMessage>() {
                @Override
                public int compare(IMMessage o1, IMMessage o2) {
                    long delta = o1.getTime() - o2.getTime();
                    if (delta == 0) {
                        return 0;
                    } else {
                        return delta < 0 ? -1 : 1;
                    }
                }
            });
            // Only continue once the newest loaded message matches the recent contact
            if (recentContact.getTime() != messages.get(messages.size() - 1).getTime())
                return;

            // Keeps only the last unread-count messages. For example, 5 messages with 2 unread
            // gives indices 3 and 4, while 7 unread keeps all 5.
            List<IMMessage> messageList;
            if (recentContact.getUnreadCount() < messages.size()) {
                messageList = messages.subList(messages.size() - recentContact.getUnreadCount(), messages.size());
            } else {
                messageList = messages;
            }
            // This runs before allMessages.clear() because messageList may be a subList view of
            // that same list.
            setDataSet(recentContact, messageList);
            allMessages.clear();
            if (mAdapter != null) {
                // If the adapter exists, a load is scheduled; otherwise the main thread first
                // builds one through MSG_DATA_INIT.
                if (!mWorkHandler.hasMessages(MSG_START_LOAD_DATA)) {
                    mWorkHandler.obtainMessage(MSG_START_LOAD_DATA).sendToTarget();
                }
            } else {
                mMainHandler.obtainMessage(MSG_DATA_INIT).sendToTarget();
            }
        }

        isRun = false;
        // Buffered input is merged in, and the contact is replaced by tempRecentContact before the
        // whole check runs again.
        if (isNeedUpdate && tempMessages != null && tempMessages.size() > 0 && recentContact != null) {
            this.recentContact = tempRecentContact;
            allMessages.addAll(tempMessages);
            tempMessages.clear();
            setMessages(allMessages);
        }
    }

    /**
     * Walks the iterator to the last element and considers only that message, which must be
     * incoming. Any exception is printed and swallowed.
     */
    public void setDataSet(RecentContact recentContact, List<IMMessage> remoteMessages) {
        try {
            if (recentContact == null || remoteMessages == null || recentContact.getUnreadCount() <= 0) {
                return;
            }
            IMMessage msg = null;
            Iterator<IMMessage> iterator = remoteMessages.iterator();
            while (iterator.hasNext()) {
                msg = iterator.next();
            }

            if (msg == null) {
                return;
            } else {
                if (msg.getDirect() != MsgDirectionEnum.In) {
                    return;
                }
                setData(msg, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only messages with a MsgCenterAttachment are queued. With refresh set to false, as
     * setDataSet passes it, no load is scheduled here.
     */
    public void setData(IMMessage message, boolean refresh) {
        if (message.getAttachment() == null || !(message.getAttachment() instanceof MsgCenterAttachment)) {
            return;
        }
        messages.add(message);
        if (refresh) {
            if (mAdapter != null) {
                if (!mWorkHandler.hasMessages(MSG_START_LOAD_DATA)) {
                    mWorkHandler.obtainMessage(MSG_START_LOAD_DATA).sendToTarget();
                }
            } else {
                mMainHandler.obtainMessage(MSG_DATA_INIT).sendToTarget();
            }
        }
    }

    /**
     * mItems holds the cards in order; index 0 is the one onCardDismiss removes.
     */
    public static class CardAdapter extends StackCardsView.Adapter {

        private List<IMMessage> mItems = new ArrayList<>();
        private boolean isUpdate;
        private Context mContext;
        private FragmentActivity mActivity;

        public void setActivity(FragmentActivity activity) {
            this.mActivity = activity;
        }

        public List<IMMessage> getData() {
            return mItems;
        }

        /**
         * A null or empty batch changes nothing; otherwise items are appended and the whole set is
         * refreshed.
         */
        public void appendItems(List<IMMessage> items) {
            int count = items == null ? 0 : items.size();
            if (count == 0) {
                return;
            }
            if (mItems == null) {
                mItems = new ArrayList<>(count);
            }
            mItems.addAll(items);
            notifyDataSetChanged();
        }

        public void remove(int position) {
            mItems.remove(position);
            notifyItemRemoved(position);
        }

        public CardAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getMaxRotation(int position) {
            return 8;
        }

        @Override
        public int getCount() {
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call and convertView is not reused.
            View view = View.inflate(mContext, R.layout.view_message_notice_item_new, null);
            TextView tvImportHint = (TextView) view.findViewById(R.id.tv_import_hint);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            TextView btnClose = (TextView) view.findViewById(R.id.btn_close);
            TextView btnDetail = (TextView) view.findViewById(R.id.btn_detail);
            TextViewUtils.setBoldText(tvTitle);
            final IMMessage message = mItems.get(position);
            if (message != null && message.getAttachment() != null && message.getAttachment() instanceof MsgCenterAttachment) {
                TextViewUtils.setBoldText(tvImportHint);
                // The body joins text parts with a placeholder for each non-empty image part, and
                // other part types are skipped. For example, [text "Hi", img "x", text ""] gives
                // "Hi[图片]".
                MsgCenterData mMsgCenterData = ((MsgCenterAttachment) message.getAttachment()).getData();
                if (mMsgCenterData != null) {
                    // An empty title falls back to a fixed placeholder.
                    tvTitle.setText(TextUtils.isEmpty(mMsgCenterData.getTitle()) ? "无标题" : mMsgCenterData.getTitle());
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < mMsgCenterData.getContent().size(); i++) {
                        if ("text".equals(mMsgCenterData.getContent().get(i).getType())) {
                            if (!TextUtils.isEmpty(mMsgCenterData.getContent().get(i).getValue())) {
                                stringBuilder.append(mMsgCenterData.getContent().get(i).getValue());
                            }
                        } else if ("img".equals(mMsgCenterData.getContent().get(i).getType())) {
                            if (!TextUtils.isEmpty(mMsgCenterData.getContent().get(i).getValue())) {
                                stringBuilder.append("[图片]");
                            }
                        }
                    }
                    // The body line is hidden when no part added any text.
                    if (!TextUtils.isEmpty(stringBuilder.toString())) {
                        tvContent.setText(stringBuilder.toString() + "");
                        tvContent.setVisibility(View.VISIBLE);
                    } else {
                        tvContent.setVisibility(View.GONE);
                    }
                }
            }

            btnClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    if (mOnViewClickListener != null) {
                        mOnViewClickListener.onClose();
                    }
                }
            });

            btnDetail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    // The detail screen opens only when a listener is set, and the clicked message
                    // is passed under the "messages" extra.
                    if (mOnViewClickListener != null) {
                        mOnViewClickListener.onDetail();
                        Intent intent = new Intent(mContext, ImportantMessageActivity.class);
                        intent.putExtra("messages", message);
                        mContext.startActivity(intent);
                    }

                }
            });
            return view;
        }

        public interface OnViewClickListener {
            void onClose();

            void onDetail();
        }

        private OnViewClickListener mOnViewClickListener;

        public void setOnViewClickListener(OnViewClickListener listener) {
            mOnViewClickListener = listener;
        }
    }

}
