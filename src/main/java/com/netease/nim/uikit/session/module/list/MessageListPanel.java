package com.netease.nim.uikit.session.module.list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.listview.AutoRefreshListView;
import com.netease.nim.uikit.common.ui.listview.MessageListView;
import com.netease.nim.uikit.common.ui.popupmenu.ChatLongClickPopBean;
import com.netease.nim.uikit.common.ui.popupmenu.LongClickPopupMenu;
import com.netease.nim.uikit.model.ForwardEvent;
import com.netease.nim.uikit.model.QuoteImageListBean;
import com.netease.nim.uikit.model.QuoteMessageEvent;
import com.netease.nim.uikit.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.xiaole.ItemsMsgCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 会话窗口的消息列表：加载历史、接收和发送时更新、长按菜单和多选
 */
public class MessageListPanel implements TAdapterDelegate {

    private static final int LOAD_MESSAGE_COUNT = 20;

    public MsgAdapter adapter;
    public List<IMMessage> items;
    public List<IMMessage> xiaoleItems;

    private Container container;
    private final View rootView;
    private MessageListView messageListView;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private IMMessage anchor;
    private final boolean recordOnly;
    private final boolean remote;
    private boolean duoXuanClosed;
    private ItemsMsgCallback itemsMsgCallback;

    private final MessageListPanelHelper.LocalMessageObserver clearObserver = new MessageListPanelHelper.LocalMessageObserver() {
        @Override
        public void onClearMessages(String account) {
            if (account != null && account.equals(container.account)) {
                items.clear();
                refreshMessageList();
            }
        }
    };

    /**
     * @param anchor     定位到的消息，为空时显示最新消息
     * @param recordOnly 只看记录，不接收新消息
     * @param remote     从服务器取历史
     */
    public MessageListPanel(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote) {
        this.container = container;
        this.rootView = rootView;
        this.anchor = anchor;
        this.recordOnly = recordOnly;
        this.remote = remote;
        init();
    }

    private void init() {
        items = new ArrayList<>();
        xiaoleItems = new ArrayList<>();
        adapter = new MsgAdapter(container.activity, container.activity, items, this);
        adapter.setEventListener(new MsgItemEventListener());
        adapter.setAnchor(anchor);

        messageListView = (MessageListView) rootView.findViewById(R.id.messageListView);
        messageListView.setMode(AutoRefreshListView.Mode.START);
        messageListView.setAdapter(adapter);
        messageListView.setOnRefreshListener(new AutoRefreshListView.OnRefreshListener() {
            @Override
            public void onRefreshFromStart() {
                loadOlderMessages();
            }

            @Override
            public void onRefreshFromEnd() {
            }
        });
        messageListView.setOnTouchListListener(new MessageListView.OnTouchListListener() {
            @Override
            public void onTouchList() {
                container.proxy.shouldCollapseInputPanel();
            }
        });
        MessageListPanelHelper.getInstance().registerObserver(clearObserver, true);
        loadFirst();
    }

    /**
     * 换一个会话或定位消息后重新加载
     */
    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        this.anchor = anchor;
        adapter.setAnchor(anchor);
        items.clear();
        adapter.notifyDataSetChanged();
        loadFirst();
    }

    private void loadFirst() {
        IMMessage start = anchor != null ? anchor
                : MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0);
        query(start, true);
    }

    private void loadOlderMessages() {
        if (items.isEmpty()) {
            messageListView.onRefreshComplete(0, LOAD_MESSAGE_COUNT, false);
            return;
        }
        query(items.get(0), false);
    }

    /**
     * 取 start 之前的消息
     */
    private void query(IMMessage start, final boolean first) {
        RequestCallbackWrapper<List<IMMessage>> callback = new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                List<IMMessage> messages = code == ResponseCode.RES_SUCCESS && result != null ? result : new ArrayList<IMMessage>();
                onMessageLoaded(messages, first);
            }
        };
        if (remote) {
            NIMClient.getService(MsgService.class).pullMessageHistory(start, LOAD_MESSAGE_COUNT, true).setCallback(callback);
        } else {
            NIMClient.getService(MsgService.class).queryMessageListEx(start, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true).setCallback(callback);
        }
    }

    private void onMessageLoaded(List<IMMessage> messages, boolean first) {
        List<IMMessage> loaded = new ArrayList<>(messages);
        Collections.sort(loaded, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage lhs, IMMessage rhs) {
                return Long.compare(lhs.getTime(), rhs.getTime());
            }
        });
        items.addAll(0, loaded);
        if (first && anchor != null) {
            items.add(anchor);
        }
        adapter.updateShowTimeItem(items, true, true);
        adapter.notifyDataSetChanged();
        messageListView.onRefreshComplete(messages.size(), LOAD_MESSAGE_COUNT, first);
        if (first) {
            if (anchor == null) {
                scrollToBottom();
            } else {
                messageListView.setSelection(items.indexOf(anchor));
            }
        } else {
            messageListView.setSelection(loaded.size());
        }
        if (itemsMsgCallback != null) {
            itemsMsgCallback.itemMsgList(new ArrayList<>(items));
        }
    }

    public void initItemsCallback(ItemsMsgCallback itemsMsgCallback) {
        this.itemsMsgCallback = itemsMsgCallback;
    }

    /**
     * 是否为本会话的消息
     */
    public boolean isMyMessage(IMMessage message) {
        return message.getSessionType() == container.sessionType
                && message.getSessionId() != null
                && message.getSessionId().equals(container.account);
    }

    /**
     * 收到新消息
     */
    public void onIncomingMessage(List<IMMessage> messages) {
        if (recordOnly) {
            return;
        }
        boolean added = false;
        for (IMMessage message : messages) {
            if (isMyMessage(message) && indexOf(message.getUuid()) < 0) {
                items.add(message);
                added = true;
            }
        }
        if (added) {
            adapter.updateShowTimeItem(items, true, true);
            refreshMessageList();
            scrollToBottom();
        }
    }

    /**
     * 发出一条消息
     */
    public void onMsgSend(IMMessage message) {
        if (!isMyMessage(message)) {
            return;
        }
        int index = indexOf(message.getUuid());
        if (index >= 0) {
            items.set(index, message);
        } else {
            items.add(message);
        }
        adapter.updateShowTimeItem(items, true, true);
        refreshMessageList();
        scrollToBottom();
        if (itemsMsgCallback != null) {
            itemsMsgCallback.itemMsg(message);
        }
    }

    private int indexOf(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 删除一条消息：先从本地记录删除，再从列表移除
     *
     * @param isRelocateTime 是否重算时间标签
     */
    public void deleteItemNew(IMMessage message, boolean isRelocateTime) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
        int index = indexOf(message.getUuid());
        if (index < 0) {
            return;
        }
        items.remove(index);
        if (isRelocateTime) {
            adapter.updateShowTimeItem(items, true, true);
        }
        refreshMessageList();
    }

    public void refreshMessageList() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 消息内容有变化（如语音已读）时刷新
     */
    public void updataMsg() {
        refreshMessageList();
    }

    public void scrollToBottom() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                messageListView.setSelection(adapter.getCount() - 1);
            }
        });
    }

    /**
     * 正在看定位到的历史消息时，回到最新消息
     */
    public void jumpReload() {
        if (anchor != null) {
            reload(container, null);
        }
    }

    public void onResume() {
        refreshMessageList();
    }

    public void onPause() {
    }

    public void onDestroy() {
        MessageListPanelHelper.getInstance().registerObserver(clearObserver, false);
    }

    /**
     * 多选时返回键退出多选
     */
    public boolean onBackPressed() {
        if (adapter.issetneedShowCheck()) {
            EventBus.getDefault().post("not_scroll");
            return true;
        }
        return false;
    }

    /**
     * 单聊时给最后一条收到的消息发已读回执
     */
    public void sendReceipt() {
        if (container.sessionType != SessionTypeEnum.P2P) {
            return;
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            IMMessage message = items.get(i);
            if (message.getDirect() == MsgDirectionEnum.In) {
                NIMClient.getService(MsgService.class).sendMessageReceipt(container.account, message);
                return;
            }
        }
    }

    /**
     * 收到已读回执
     */
    public void receiveReceipt() {
        refreshMessageList();
    }

    /**
     * 聊天背景：有图片地址时用图片，否则用颜色
     */
    public void setChattingBackground(String uriString, int color) {
        if (!TextUtils.isEmpty(uriString)) {
            Uri uri = Uri.parse(uriString);
            if ("file".equalsIgnoreCase(uri.getScheme()) && uri.getPath() != null) {
                messageListView.setBackgroundDrawable(Drawable.createFromPath(uri.getPath()));
            } else if ("android.resource".equalsIgnoreCase(uri.getScheme())) {
                messageListView.setBackgroundResource(Integer.parseInt(uri.getLastPathSegment()));
            }
        } else if (color != 0) {
            messageListView.setBackgroundColor(color);
        }
    }

    /**
     * 交易平台群的聊天背景
     */
    public void initJtptBg(int resId) {
        messageListView.setBackgroundResource(resId);
    }

    /**
     * @param close 为 true 时长按菜单不再提供多选和转发
     */
    public void cloaseDuoXuan(boolean close) {
        duoXuanClosed = close;
    }

    @Override
    public int getViewTypeCount() {
        return MsgViewHolderFactory.getViewTypeCount();
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return MsgViewHolderFactory.getViewHolderByType(items.get(position));
    }

    @Override
    public boolean enabled(int position) {
        return false;
    }

    private void enterDuoXuan(IMMessage item, int type) {
        adapter.resetAdapter1();
        adapter.toggleChecked(item);
        adapter.setneedShowCheck(true);
        ForwardEvent event = new ForwardEvent();
        event.setType(type);
        EventBus.getDefault().post(event);
    }

    private void copy(IMMessage item) {
        ClipboardManager clipboard = (ClipboardManager) container.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, item.getContent()));
    }

    private void quote(IMMessage item) {
        QuoteMessageEvent event = new QuoteMessageEvent();
        event.setQuoteTxt(item.getMsgType() == MsgTypeEnum.text ? item.getContent() : "[" + item.getMsgType().getSendMessageTip() + "]");
        event.setServerID(item.getServerId());
        event.setQuoteType(item.getMsgType().name());
        event.setTime(item.getTime());
        event.setFrom(item.getFromAccount());
        event.setScene(item.getSessionType().name());
        event.setClientID(item.getUuid());
        List<QuoteImageListBean> images = new ArrayList<>();
        if (item.getAttachment() instanceof ImageAttachment) {
            QuoteImageListBean image = new QuoteImageListBean();
            image.setUrl(((ImageAttachment) item.getAttachment()).getUrl());
            images.add(image);
        }
        event.setQuoteImageList(images);
        event.setQuoteImageLength(images.size());
        EventBus.getDefault().post(event);
    }

    private void delete(IMMessage item) {
        deleteItemNew(item, true);
    }

    private class MsgItemEventListener implements MsgAdapter.ViewHolderEventListener {

        @Override
        public void onFailedBtnClick(IMMessage message) {
            if (message.getDirect() == MsgDirectionEnum.Out) {
                message.setStatus(MsgStatusEnum.sending);
                refreshMessageList();
                NIMClient.getService(MsgService.class).sendMessage(message, true);
            }
        }

        @Override
        public boolean onViewHolderLongClick(View clickView, View viewHolderView, final IMMessage item) {
            if (!container.proxy.isLongClickEnabled()) {
                return false;
            }
            List<ChatLongClickPopBean> menu = new ArrayList<>();
            if (item.getMsgType() == MsgTypeEnum.text) {
                menu.add(new ChatLongClickPopBean("复制", new LongClickPopupMenu.onSeparateItemClickListener() {
                    @Override
                    public void onClick() {
                        copy(item);
                    }
                }, 1));
            }
            menu.add(new ChatLongClickPopBean("回复", new LongClickPopupMenu.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    quote(item);
                }
            }, 1));
            if (!duoXuanClosed) {
                if (NimUIKit.getMsgForwardFilter() == null || !NimUIKit.getMsgForwardFilter().shouldIgnore(item)) {
                    menu.add(new ChatLongClickPopBean("转发", new LongClickPopupMenu.onSeparateItemClickListener() {
                        @Override
                        public void onClick() {
                            enterDuoXuan(item, 2);
                        }
                    }, 1));
                }
                menu.add(new ChatLongClickPopBean("多选", new LongClickPopupMenu.onSeparateItemClickListener() {
                    @Override
                    public void onClick() {
                        enterDuoXuan(item, 1);
                    }
                }, 1));
            }
            menu.add(new ChatLongClickPopBean("删除", new LongClickPopupMenu.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    delete(item);
                }
            }, 1));
            LongClickPopupMenu.newInstance().showPopupWindow(container.activity, clickView, menu);
            return true;
        }

        @Override
        public void onViewHolderClick(int position, Context context, IMMessage message) {
        }
    }
}
