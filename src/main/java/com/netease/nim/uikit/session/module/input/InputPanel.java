package com.netease.nim.uikit.session.module.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.entity.ContactsInfoEntity;
import com.netease.nim.uikit.DocMsgUtil;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.jyptbean.CjListBean;
import com.netease.nim.uikit.model.AIDocumentEntity;
import com.netease.nim.uikit.model.QuoteImageListBean;
import com.netease.nim.uikit.model.RemindMsg;
import com.netease.nim.uikit.model.RemindMsgList;
import com.netease.nim.uikit.model.RevokeEditEvent;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.emoji.EmojiManager;
import com.netease.nim.uikit.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nim.uikit.xiaole.ItemsMsgCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 会话窗口的输入面板：文字（含 @ 人和乐文档）、表情、引用回复和“更多”里的操作
 */
public class InputPanel implements IEmoticonSelectedListener {

    private static final String AIT_ALL = "all";

    public interface MsgSentCallback {
        void onMsgSent(IMMessage message);
    }

    public interface GetMsgListCallback {
        /**
         * 会话窗口里当前的消息
         */
        List<IMMessage> onGetMsgList();
    }

    public EditText messageEditText;

    private Container container;
    private final View view;
    private final List<BaseAction> actions;
    private final String sessionId;
    private SessionCustomization customization;

    private View sendMessageButton;
    private View moreFunctionButton;
    private View emojiButton;
    private EmoticonPickerView emoticonPickerView;
    private GridView actionsLayout;
    private View quoteLayout;
    private TextView quoteTextView;
    private TextView jyptCountView;

    private MsgSentCallback msgSentCallback;
    private GetMsgListCallback getMsgListCallback;
    private ItemsMsgCallback itemsMsgCallback;
    private CjListBean cjListBean;

    /**
     * 为 false 时文字变化不是用户输入的（如草稿、撤回重新编辑），不触发 @ 选人
     */
    private boolean isInput = true;
    private final List<RemindMsg> remindList = new ArrayList<>();
    private final List<AIDocumentEntity> docList = new ArrayList<>();
    private JSONObject quote;

    public InputPanel(Container container, View view, List<BaseAction> actions, String sessionId) {
        this.container = container;
        this.view = view;
        this.actions = actions;
        this.sessionId = sessionId;
        init();
    }

    private void init() {
        messageEditText = (EditText) view.findViewById(R.id.editTextMessage);
        sendMessageButton = view.findViewById(R.id.buttonSendMessage);
        moreFunctionButton = view.findViewById(R.id.buttonMoreFuntionInText);
        emojiButton = view.findViewById(R.id.emoji_button);
        emoticonPickerView = (EmoticonPickerView) view.findViewById(R.id.emoticon_picker_view);
        actionsLayout = (GridView) view.findViewById(R.id.actionsLayout);
        quoteLayout = view.findViewById(R.id.quote_layout);
        quoteTextView = (TextView) view.findViewById(R.id.quote_text);
        jyptCountView = (TextView) view.findViewById(R.id.input_jypt_count);

        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isInput && count == 1 && s.charAt(start) == '@') {
                    openAitPicker();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                sendMessageButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
                isInput = true;
            }
        });
        messageEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanels();
                container.proxy.onInputPanelExpand();
            }
        });
        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextMessageSendButtonPressed();
            }
        });
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleEmojiLayout();
            }
        });
        moreFunctionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleActionsLayout();
            }
        });
        view.findViewById(R.id.quote_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearQuote();
            }
        });
        initActions();
    }

    private void initActions() {
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).setIndex(i);
            actions.get(i).setContainer(container);
        }
        actionsLayout.setAdapter(new ActionsAdapter());
        actionsLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                actions.get(position).onClick();
            }
        });
    }

    /**
     * 换会话时重新绑定
     */
    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        for (BaseAction action : actions) {
            action.setContainer(container);
        }
        setCustomization(customization);
        clearInput();
    }

    public void setCustomization(SessionCustomization customization) {
        this.customization = customization;
        emoticonPickerView.setWithSticker(customization != null && customization.withSticker);
    }

    public void initMsgSentCallback(MsgSentCallback callback) {
        this.msgSentCallback = callback;
    }

    public void setGetMsgListCallback(GetMsgListCallback callback) {
        this.getMsgListCallback = callback;
    }

    public void initItemsCallback(ItemsMsgCallback callback) {
        this.itemsMsgCallback = callback;
    }

    /**
     * 交易平台群对应的成交单
     */
    public void initCjListBean(CjListBean cjListBean) {
        this.cjListBean = cjListBean;
    }

    /**
     * 交易平台群显示交易进度的条数
     */
    public void initJiaoYiJinDuCount(int count) {
        jyptCountView.setText(String.valueOf(count));
        jyptCountView.setVisibility(count > 0 && cjListBean != null ? View.VISIBLE : View.GONE);
    }

    /**
     * 交易平台群由底部的交易栏提供操作，不显示“更多”
     */
    public void showJyptView(boolean show) {
        moreFunctionButton.setVisibility(show ? View.GONE : View.VISIBLE);
        if (!show) {
            jyptCountView.setVisibility(View.GONE);
        }
    }

    /**
     * @param isInput 为 false 时接下来的文字变化不当作用户输入
     */
    public void isInput(boolean isInput) {
        this.isInput = isInput;
    }

    /**
     * 本面板不录语音
     */
    public boolean isRecording() {
        return false;
    }

    /**
     * 输入框里 @ 一个人
     *
     * @param name 显示的文字
     */
    public void setremindList(String account, String name) {
        RemindMsg remind = new RemindMsg();
        remind.setWorkerNo(account);
        remind.setWorkerName(name);
        remindList.add(remind);
        insertText(name);
    }

    /**
     * 从 @ 选择页选了人和乐文档
     */
    public void setRemindWordAndMembers(RemindMsgList remindMsgList) {
        if (remindMsgList.getSelMember() != null) {
            for (ContactsInfoEntity member : remindMsgList.getSelMember()) {
                RemindMsg remind = new RemindMsg();
                remind.setWorkerNo(member.getWorkerNo());
                remind.setWorkerName(" @" + member.getWorkerName() + " (" + member.getDeptName() + ") ");
                remindList.add(remind);
            }
        }
        if (remindMsgList.getSelDoc() != null) {
            docList.addAll(remindMsgList.getSelDoc());
        }
        insertText(remindMsgList.getMsgContent());
    }

    /**
     * 快捷回复：填入输入框
     */
    public void setreplyList(String content) {
        setString(content);
    }

    /**
     * 撤回后重新编辑：恢复文字和 @ 的人
     */
    public void setrevokeList(RevokeEditEvent event) {
        if (!TextUtils.isEmpty(event.getRemindList())) {
            List<RemindMsg> reminds = JSON.parseArray(event.getRemindList(), RemindMsg.class);
            if (reminds != null) {
                remindList.addAll(reminds);
            }
        }
        setString(event.getRevokeEditEventStr());
    }

    /**
     * 用这段文字替换输入框内容
     */
    public void setString(String content) {
        isInput = false;
        messageEditText.setText(content);
        messageEditText.setSelection(messageEditText.getText().length());
        messageEditText.requestFocus();
    }

    /**
     * 引用一条消息回复，发送时带上引用信息
     */
    public void setQuoteMessage(String quoteTxt, long serverID, String quoteType, long time, List<QuoteImageListBean> quoteImageList,
                                int quoteImageLength, String from, String scene, String clientID) {
        quote = new JSONObject();
        quote.put("quoteTxt", quoteTxt);
        quote.put("serverID", serverID);
        quote.put("quoteType", quoteType);
        quote.put("time", time);
        quote.put("quoteImageList", quoteImageList);
        quote.put("quoteImageLength", quoteImageLength);
        quote.put("from", from);
        quote.put("scene", scene);
        quote.put("clientID", clientID);
        quoteTextView.setText(quoteTxt);
        quoteLayout.setVisibility(View.VISIBLE);
        messageEditText.requestFocus();
    }

    private void clearQuote() {
        quote = null;
        quoteLayout.setVisibility(View.GONE);
    }

    private void insertText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        isInput = false;
        int index = Math.max(messageEditText.getSelectionStart(), 0);
        messageEditText.getText().insert(index, text);
        messageEditText.requestFocus();
    }

    private void openAitPicker() {
        if (container.sessionType != SessionTypeEnum.Team && container.sessionType != SessionTypeEnum.SUPER_TEAM) {
            return;
        }
        try {
            Class<?> clazz = Class.forName("com.belrario.mobileoa.ui.chat.activity.WordAndGroupMembersActivity");
            Intent intent = new Intent(container.activity, clazz);
            intent.putExtra("imGroupId", sessionId);
            intent.putExtra("creator", getTeamCreator());
            intent.putExtra("type", container.sessionType == SessionTypeEnum.SUPER_TEAM ? "superGroup" : "group");
            if (getMsgListCallback != null) {
                intent.putExtra("messageList", (Serializable) new ArrayList<>(getMsgListCallback.onGetMsgList()));
            }
            container.activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private String getTeamCreator() {
        if (container.sessionType == SessionTypeEnum.SUPER_TEAM) {
            SuperTeam team = SuperTeamDataCache.getInstance().getTeamById(sessionId);
            return team == null ? null : team.getCreator();
        }
        Team team = TeamDataCache.getInstance().getTeamById(sessionId);
        return team == null ? null : team.getCreator();
    }

    private void onTextMessageSendButtonPressed() {
        String text = messageEditText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        IMMessage message = null;
        if (!docList.isEmpty()) {
            message = DocMsgUtil.getMultiIMMessage(container.account, container.sessionType, text, docList, remindList);
        }
        if (message == null) {
            message = MessageBuilder.createTextMessage(container.account, container.sessionType, text);
        }
        Map<String, Object> extension = new HashMap<>();
        List<String> aits = new ArrayList<>();
        for (RemindMsg remind : remindList) {
            if (text.contains(remind.getWorkerName().trim()) && !aits.contains(remind.getWorkerNo())) {
                aits.add(AIT_ALL.equals(remind.getWorkerNo()) ? AIT_ALL : remind.getWorkerNo());
            }
        }
        if (!aits.isEmpty()) {
            extension.put("hait", aits);
        }
        if (quote != null) {
            extension.put("quote", quote.toJSONString());
        }
        if (!extension.isEmpty()) {
            message.setRemoteExtension(extension);
        }
        message = PushContentUtil.setPushContent(container.activity, message);
        if (container.proxy.sendMessage(message)) {
            clearInput();
            if (msgSentCallback != null) {
                msgSentCallback.onMsgSent(message);
            }
            if (itemsMsgCallback != null) {
                itemsMsgCallback.itemMsg(message);
            }
        }
    }

    private void clearInput() {
        isInput = false;
        messageEditText.setText("");
        remindList.clear();
        docList.clear();
        clearQuote();
    }

    private void toggleEmojiLayout() {
        if (emoticonPickerView.getVisibility() == View.VISIBLE) {
            emoticonPickerView.setVisibility(View.GONE);
            return;
        }
        actionsLayout.setVisibility(View.GONE);
        hideInputMethod();
        emoticonPickerView.show(this);
        container.proxy.onInputPanelExpand();
    }

    private void toggleActionsLayout() {
        if (actionsLayout.getVisibility() == View.VISIBLE) {
            actionsLayout.setVisibility(View.GONE);
            return;
        }
        emoticonPickerView.setVisibility(View.GONE);
        hideInputMethod();
        actionsLayout.setVisibility(View.VISIBLE);
        container.proxy.onInputPanelExpand();
    }

    private void hidePanels() {
        emoticonPickerView.setVisibility(View.GONE);
        actionsLayout.setVisibility(View.GONE);
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) container.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        messageEditText.clearFocus();
    }

    /**
     * 收起表情、更多和软键盘
     *
     * @return 有面板被收起时为 true
     */
    public boolean collapse(boolean immediately) {
        boolean collapsed = emoticonPickerView.getVisibility() == View.VISIBLE || actionsLayout.getVisibility() == View.VISIBLE;
        hidePanels();
        hideInputMethod();
        return collapsed;
    }

    public void onPause() {
        hideInputMethod();
    }

    /**
     * 把结果交给发起请求的操作，请求码的高位为操作序号加一
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
        if (customization != null) {
            customization.onActivityResult(container.activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable editable = messageEditText.getText();
        if ("/DEL".equals(key)) {
            int start = messageEditText.getSelectionStart();
            if (start > 0) {
                editable.delete(start - 1, start);
            }
            return;
        }
        int start = Math.max(messageEditText.getSelectionStart(), 0);
        isInput = false;
        editable.insert(start, key);
        MoonUtil.replaceEmoticons(container.activity, editable, start, key.length(), 0.6f);
        EmojiManager.recordUse(key);
        EventBus.getDefault().post("query_often_emoji");
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
        if (customization == null) {
            return;
        }
        MsgAttachment attachment = customization.createStickerAttachment(categoryName, stickerName);
        if (attachment != null) {
            container.proxy.sendMessage(MessageBuilder.createCustomMessage(container.account, container.sessionType, attachment));
        }
    }

    private class ActionsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return actions.size();
        }

        @Override
        public Object getItem(int position) {
            return actions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = convertView != null ? convertView
                    : LayoutInflater.from(container.activity).inflate(R.layout.nim_actions_item, parent, false);
            BaseAction action = actions.get(position);
            ((ImageView) itemView.findViewById(R.id.action_icon)).setImageResource(action.getIconResId());
            ((TextView) itemView.findViewById(R.id.action_title)).setText(action.getTitleId());
            return itemView;
        }
    }
}
