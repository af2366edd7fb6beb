package com.netease.nim.uikit.session.viewholder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nim.uikit.superteam.SuperTeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息列表一行的基类：时间、头像、昵称、状态和多选框由这里处理，消息内容由子类填充
 */
public abstract class MsgViewHolderBase extends TViewHolder {

    protected IMMessage message;
    protected MsgAdapter adapter;

    protected TextView timeTextView;
    protected CheckBox checkBox;
    protected HeadImageView avatarLeft;
    protected HeadImageView avatarRight;
    protected TextView nameTextView;
    protected LinearLayout bodyLayout;
    protected FrameLayout contentContainer;
    protected ImageView alertButton;
    protected ProgressBar progressBar;
    /**
     * 消息下方的文字链接，默认隐藏，子类需要时显示
     */
    protected TextView tv_modify;

    protected View.OnLongClickListener longClickListener;

    /**
     * 消息内容的布局
     */
    protected abstract int getContentResId();

    /**
     * 查找消息内容里的控件
     */
    protected abstract void inflateContentView();

    /**
     * 用 message 刷新消息内容
     */
    protected abstract void bindContentView();

    /**
     * 居中显示，没有头像和昵称
     */
    protected boolean isMiddleItem() {
        return false;
    }

    /**
     * 是否给消息内容加气泡背景
     */
    protected boolean isShowBubble() {
        return true;
    }

    /**
     * 是否隐藏头像
     */
    public boolean hideHeadImageView() {
        return false;
    }

    /**
     * 收到的消息的气泡，0 表示没有
     */
    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    /**
     * 发出的消息的气泡，0 表示没有
     */
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }

    /**
     * 点击消息内容
     */
    protected void onItemClick(View view) {
    }

    /**
     * 多选时点击消息只切换选中状态
     *
     * @return true 表示点击已处理
     */
    protected boolean onViewHolderClick() {
        if (getAdapter().issetneedShowCheck()) {
            getAdapter().toggleChecked(message);
            checkBox.setChecked(getAdapter().isChecked(message));
            return true;
        }
        return false;
    }

    @Override
    protected int getResId() {
        return R.layout.nim_message_item;
    }

    @Override
    protected void inflate() {
        timeTextView = findView(R.id.message_item_time);
        checkBox = findView(R.id.message_item_checkbox);
        avatarLeft = findView(R.id.message_item_portrait_left);
        avatarRight = findView(R.id.message_item_portrait_right);
        nameTextView = findView(R.id.message_item_nickname);
        bodyLayout = findView(R.id.message_item_body);
        contentContainer = findView(R.id.message_item_content);
        alertButton = findView(R.id.message_item_alert);
        progressBar = findView(R.id.message_item_progress);
        tv_modify = findView(R.id.tv_modify);

        LayoutInflater.from(view.getContext()).inflate(getContentResId(), contentContainer, true);
        inflateContentView();
    }

    @Override
    protected void refresh(Object item) {
        message = (IMMessage) item;

        setTimeTextView();
        setCheckBox();
        setLayoutDirection();
        setHeadImageView();
        setNameTextView();
        setStatus();
        setOnClickListener();
        setLongClickListener();
        tv_modify.setVisibility(View.GONE);

        bindContentView();
    }

    @Override
    public void setAdapter(TAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = (MsgAdapter) adapter;
    }

    @Override
    public MsgAdapter getAdapter() {
        return adapter;
    }

    /**
     * 收到的消息
     */
    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    /**
     * 跳转定位到的消息，没有时为 null
     */
    protected IMMessage getMsg() {
        return getAdapter().getAnchor();
    }

    /**
     * 跳转定位到的消息中需要标示的文字
     */
    protected String getTets() {
        IMMessage anchor = getMsg();
        return anchor == null ? null : anchor.getContent();
    }

    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /**
     * 设置控件的宽高
     */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }
            v.setLayoutParams(params);
        }
    }

    /**
     * 下载附件
     */
    protected void downloadAttachment() {
        NIMClient.getService(MsgService.class).downloadAttachment(message, false);
    }

    /**
     * 扩展名对应的 MIME 类型，不认识时为 *&#47;*
     */
    protected String getMIMEType(String extension) {
        String type = null;
        if (!TextUtils.isEmpty(extension)) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        return type == null ? "*/*" : type;
    }

    private void setTimeTextView() {
        if (getAdapter().needShowTime(message)) {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(TimeUtil.getTimeShowString(message.getTime(), false));
        } else {
            timeTextView.setVisibility(View.GONE);
        }
    }

    private void setCheckBox() {
        if (getAdapter().issetneedShowCheck() && !isMiddleItem()) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(getAdapter().isChecked(message));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapter().toggleChecked(message);
                    checkBox.setChecked(getAdapter().isChecked(message));
                }
            });
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    private void setLayoutDirection() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bodyLayout.getLayoutParams();
        if (isMiddleItem()) {
            bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (isReceivedMessage()) {
            bodyLayout.setGravity(Gravity.LEFT);
        } else {
            bodyLayout.setGravity(Gravity.RIGHT);
        }
        bodyLayout.setLayoutParams(params);
        if (isShowBubble() && !isMiddleItem()) {
            int background = isReceivedMessage() ? leftBackground() : rightBackground();
            if (background != 0) {
                contentContainer.setBackgroundResource(background);
            } else {
                contentContainer.setBackgroundDrawable(null);
            }
        } else {
            contentContainer.setBackgroundDrawable(null);
        }
    }

    public boolean isShowHeadImage() {
        return true;
    }

    /** Whether the holder took a long click itself; the message menu opens when it did not. */
    protected boolean onItemLongClick() {
        return false;
    }

    private void setHeadImageView() {
        avatarLeft.setVisibility(View.GONE);
        avatarRight.setVisibility(View.GONE);
        if (isMiddleItem() || hideHeadImageView() || !isShowHeadImage()) {
            return;
        }
        HeadImageView show = isReceivedMessage() ? avatarLeft : avatarRight;
        show.setVisibility(View.VISIBLE);
        show.loadBuddyAvatar(message.getFromAccount(), context);
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionEventListener listener = NimUIKit.getSessionListener();
                if (listener != null) {
                    listener.onAvatarClicked(context, message, getAdapter().getCid(), getAdapter().getLatentId(),
                            getAdapter().getKehuType(), getAdapter().isDianZhangSeach());
                }
            }
        });
        show.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SessionEventListener listener = NimUIKit.getSessionListener();
                if (listener != null) {
                    listener.onAvatarLongClicked(context, message);
                    return true;
                }
                return false;
            }
        });
    }

    private void setNameTextView() {
        if (isMiddleItem() || !isReceivedMessage() || message.getSessionType() == SessionTypeEnum.P2P) {
            nameTextView.setVisibility(View.GONE);
            return;
        }
        nameTextView.setVisibility(View.VISIBLE);
        String name;
        if (message.getSessionType() == SessionTypeEnum.Team) {
            name = TeamDataCache.getInstance().getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount());
        } else if (message.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
            name = SuperTeamDataCache.getInstance().getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount());
        } else {
            name = NimUserInfoCache.getInstance().getUserDisplayName(message.getFromAccount());
        }
        nameTextView.setText(name);
    }

    private void setStatus() {
        MsgStatusEnum status = message.getStatus();
        if (isReceivedMessage() || isMiddleItem()) {
            progressBar.setVisibility(View.GONE);
            alertButton.setVisibility(View.GONE);
            return;
        }
        progressBar.setVisibility(status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alertButton.setVisibility(status == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        alertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAdapter().getEventListener() != null) {
                    getAdapter().getEventListener().onFailedBtnClick(message);
                }
            }
        });
    }

    private void setOnClickListener() {
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewHolderClick()) {
                    return;
                }
                onItemClick(v);
                if (getAdapter().getEventListener() != null) {
                    getAdapter().getEventListener().onViewHolderClick(position, context, message);
                }
            }
        });
    }

    private void setLongClickListener() {
        longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!getAdapter().issetneedShowCheck() && onItemLongClick()) {
                    return true;
                }
                if (getAdapter().issetneedShowCheck() || getAdapter().getEventListener() == null) {
                    return false;
                }
                return getAdapter().getEventListener().onViewHolderLongClick(contentContainer, view, message);
            }
        };
        contentContainer.setOnLongClickListener(longClickListener);
    }
}
