package com.netease.nim.uikit.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.model.AvChatData;
import com.netease.nim.uikit.model.ForwardEvent;
import com.netease.nim.uikit.session.AvChatItemListener;
import com.netease.nim.uikit.session.ImWeakDataHolder;
import com.netease.nim.uikit.session.LyjHelper;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 与同事的单聊界面
 */
public class P2PMessageActivity extends BaseMessageActivity {

    private TextView title;

    private final UserInfoObservable.UserInfoObserver userInfoObserver = new UserInfoObservable.UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            if (accounts.contains(sessionId)) {
                title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
            }
        }
    };

    public static void start(Context context, String account, SessionCustomization customization, IMMessage anchor, RecentContact recent) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        if (recent != null) {
            intent.putExtra("recent", recent);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        UserInfoHelper.registerObserver(userInfoObserver);
        LyjHelper.setSessionavchatListener(new MyAvChatMsgListener());
        EventBus.getDefault().post("finishTeam");
        EventBus.getDefault().post("finishSuperTeam");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserInfoHelper.unregisterObserver(userInfoObserver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected MessageFragment fragment() {
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.titleBar);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_top_view;
    }

    @Override
    protected void topView() {
        title = findView(R.id.top_text);
        title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        findView(R.id.relative_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView rightBtn = findView(R.id.right_btn);
        rightBtn.setImageResource(R.drawable.group_chat_setting);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Class<?> cls = Class.forName("com.belrario.mobileoa.ui.chat.activity.P2PChatSettingMainActivity");
                    Intent intent = new Intent(P2PMessageActivity.this, cls);
                    intent.putExtra("users", new String[]{sessionId});
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 其他聊天界面打开时关闭本界面；转发之后退出多选
     */
    public void onEventMainThread(String event) {
        if ("finishP2P".equals(event)) {
            finish();
        } else if ("scroll_bottom".equals(event) || "not_scroll".equals(event)) {
            duoXuan(false);
            if ("scroll_bottom".equals(event)) {
                messageFragment.messageListPanel.scrollToBottom();
            }
        }
    }

    /**
     * 多选：底部按钮栏代替输入栏，标题栏显示取消
     */
    public void onEventMainThread(ForwardEvent forwardEvent) {
        if (forwardEvent != null) {
            duoXuan(true);
        }
    }

    private void duoXuan(boolean on) {
        if (!on) {
            messageFragment.messageListPanel.adapter.setneedShowCheck(false);
            messageFragment.messageListPanel.adapter.resetAdapter1();
        }
        messageFragment.bottomBtnLayout.setVisibility(on ? View.VISIBLE : View.GONE);
        messageFragment.messageActivityBottomLayout.setVisibility(on ? View.GONE : View.VISIBLE);
        findView(R.id.right_btn).setVisibility(on ? View.GONE : View.VISIBLE);
        TextView cancel = findView(R.id.right_text);
        cancel.setVisibility(on ? View.VISIBLE : View.GONE);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                duoXuan(false);
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    class MyAvChatMsgListener implements AvChatItemListener {

        @Override
        public void onAvatarClicked(AvChatData data) {
            try {
                Class<?> cls = Class.forName("com.belrario.chat.TeamAVChatActivity");
                Intent intent = new Intent(P2PMessageActivity.this, cls);
                intent.putExtra("roomId", data.getRoomName());
                intent.putExtra("creater", data.getCreater());
                intent.putExtra("userType", 1);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onImageClicked(IMMessage message, String url, Bundle bundle) {
            ImWeakDataHolder.getInstance().saveData(messageFragment.messageListPanel.items);
            NewWatchMessagePictureActivity.start(P2PMessageActivity.this, message, url, bundle);
        }
    }
}
