/*
 * Shows a confirmation dialog before a message or share card is forwarded. Each constructor stores
 * one target (a contact, a Team, a SuperTeam, a TeamMemberEntity or a list of them), the text to
 * show and, in some cases, a ShareCustom card. onCreate inflates the layout and fills the avatar
 * and name from the first non-null target. The body shows msgContent, or the card title when
 * msgContent is null. OK hands control to the caller's listener, which does the sending and can
 * read editMessage or the leave message copied into shareCustom; Cancel only dismisses.
 */
package com.belrario.mobileoa.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustom;
import com.netease.nim.uikit.common.Common;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * @desc 转发对话框
 */
public class ForwardDialog extends Dialog implements DialogInterface.OnKeyListener {
    private Context context;
    /** 用户信息 */
    private ImageView userHead;
    /** 用户名称 */
    private TextView name;
    /** 具体信息 */
    private TextView bodys;
    /** 留言框 */
    public EditText editMessage;
    /** 灰色分界线 */
    private View viewMessage;
    /** 取消 */
    private Button btnCancle;
    /** 确定 */
    private Button btnOk;
    /**
     * Caller's handler for the OK button. The dialog does not dismiss itself on OK, so this
     * handler must close it if that is wanted.
     */
    private View.OnClickListener clickListener;
    /** 用来判断群聊的头像：讨论组是1，群是2 */
    private int teamType = 2;
    /**
     * Each constructor sets only one of bean, team, superTeam, teamContact and forwardIds.
     * onCreate picks the header from the first non-null one in the order bean, team, superTeam,
     * teamContact.
     */
    private Team team;
    private SuperTeam superTeam;
    private ContactsInfoEntity bean;
    private TeamMemberEntity teamContact;
    /** 被转发者id集合 */
    ArrayList<TeamMemberEntity> forwardIds;
    /**
     * Optional card data. When present, every edit of the leave-message box is copied into its
     * getOther(). onCreate reads its title when msgContent is null, so at least one of the two
     * must be given.
     */
    private ShareCustom shareCustom;
    /**
     * onCreate only checks for the value 9, which hides the message box and its separator.
     * Constructors other than the seven-argument one leave it at 0; being public, it can also be
     * set before the dialog is shown.
     */
    public int messageComeFrom;

    /**
     * Text for the body view; it takes priority over the card title whenever it is non-null.
     */
    private String msgContent;

    /**
     * @desc 单聊转发
     *
     * @param context 上下文
     * @param clickListener 点击事件
     * @param bean 单聊信息
     * @param msgContent 分享信息
     */
    public ForwardDialog(Context context, View.OnClickListener clickListener, int theme, ContactsInfoEntity bean, String msgContent) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
        this.bean = bean;
        this.msgContent = msgContent;
    }

    /**
     * @desc 单聊卡片分享--转发
     *
     * @param context 上下文
     * @param clickListener 点击事件
     * @param bean 单聊信息
     * @param msgContent 分享信息
     * @param shareCustom 分享数据
     */
    public ForwardDialog(Context context, View.OnClickListener clickListener, int theme, ContactsInfoEntity bean, String msgContent,
                         ShareCustom shareCustom) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
        this.bean = bean;
        this.msgContent = msgContent;
        this.shareCustom = shareCustom;
    }
    /**
     * @desc 讨论组聊天消息转发
     *
     * @param context 上下文
     * @param clickListener 点击事件
     * @param team 群聊信息
     * @param msgContent 分享信息
     */
    public ForwardDialog(Context context, View.OnClickListener clickListener, int theme, Team team, String msgContent) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
        this.team = team;
        this.msgContent = msgContent;
    }
    /**
     * @desc 讨论组--卡片分享--转发
     *
     * @param context 上下文
     * @param clickListener 点击事件
     * @param team 群聊信息
     * @param msgContent 分享信息
     * @param shareCustom 分享数据
     */
    public ForwardDialog(Context context, View.OnClickListener clickListener, int theme, Team team, String msgContent,
                         ShareCustom shareCustom) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
        this.team = team;
        this.msgContent = msgContent;
        this.shareCustom = shareCustom;
    }

    /**
     * @desc 群聊--卡片分享--转发
     *
     * @param context 上下文
     * @param clickListener 点击事件
     * @param superTeam 群聊信息
     * @param msgContent 分享信息
     * @param shareCustom 分享数据
     */
    public ForwardDialog(Context context, View.OnClickListener clickListener, int theme, SuperTeam superTeam, String msgContent,
                         ShareCustom shareCustom) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
        this.superTeam = superTeam;
        this.msgContent = msgContent;
        this.shareCustom = shareCustom;
    }

    /**
     * @desc 单聊卡片分享--转发，带消息来源
     *
     * @param context 上下文
     * @param clickListener 点击事件
     * @param bean 单聊信息
     * @param msgContent 分享信息
     * @param shareCustom 分享数据
     * @param messageComeFrom 消息来源，9 时隐藏留言框
     */
    public ForwardDialog(Context context, View.OnClickListener clickListener, int theme, ContactsInfoEntity bean, String msgContent,
                         ShareCustom shareCustom, int messageComeFrom) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
        this.bean = bean;
        this.msgContent = msgContent;
        this.shareCustom = shareCustom;
        this.messageComeFrom = messageComeFrom;
    }

    /**
     * @desc 群聊卡片分享--转发
     *
     * @param context 上下文
     * @param clickListener 点击事件
     * @param teamContact 收到的群聊消息
     * @param shareCustom 分享数据
     */
    public ForwardDialog(Context context, View.OnClickListener clickListener, int theme, TeamMemberEntity teamContact, String msgContent,
                         ShareCustom shareCustom) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
        this.teamContact = teamContact;
        this.msgContent = msgContent;
        this.shareCustom = shareCustom;
    }

    /**
     * @desc 群聊或者讨论组转发
     *
     * @param context 上下文
     * @param clickListener 点击事件
     * @param teamContact 群聊信息
     * @param msgContent 分享信息
     */
    public ForwardDialog(Context context, View.OnClickListener clickListener, int theme, TeamMemberEntity teamContact, String msgContent) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
        this.teamContact = teamContact;
        this.msgContent = msgContent;
    }

    /**
     * @desc 多人转发
     *
     * @param context 上下文
     * @param clickListener 点击事件
     * @param forwardIds 被转发者Id集合
     * @param msgContent 分享信息
     * @param shareCustom 分享数据
     */
    public ForwardDialog(Context context, View.OnClickListener clickListener, int theme, ArrayList<TeamMemberEntity> forwardIds,
                         String msgContent, ShareCustom shareCustom) {
        super(context, theme);
        this.context = context;
        this.clickListener = clickListener;
        // No header branch in onCreate handles forwardIds, so in this case the name and avatar
        // views keep whatever the layout gives them.
        this.forwardIds = forwardIds;
        this.msgContent = msgContent;
        this.shareCustom = shareCustom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; calling it after the content is set
        // throws an AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_forward_dialog);
        userHead = (ImageView) findViewById(R.id.userHead);
        name = (TextView) findViewById(R.id.name);
        bodys = (TextView) findViewById(R.id.bodys);
        editMessage = (EditText) findViewById(R.id.edit_leave_message);
        viewMessage = findViewById(R.id.view_leave_message);
        btnCancle = (Button) findViewById(R.id.close);
        btnOk = (Button) findViewById(R.id.submint);

        btnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                dismiss();
            }
        });
        // OK is wired straight to the caller's listener and receives no message text, so the
        // caller reads editMessage (public) or the copy held in shareCustom.
        btnOk.setOnClickListener(clickListener);

        if (bean != null) {// 发送单聊
            name.setText(bean.getWorkerName());
            if (!TextUtils.isEmpty(bean.getHeadPic())) {
                ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(bean.getHeadPic()), userHead);
            } else {
                // A contact without a head picture gets a bundled avatar: names starting with
                // "fcwhx" get one image, all others get avatar_def. getWorkerName must be non-null
                // here.
                if (bean.getWorkerName().startsWith("fcwhx")) {
                    ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.fcw_head_nor, userHead);
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.drawable.avatar_def, userHead);
                }
            }
        } else if (team != null) {
            name.setText(team.getName());
            // The returned kind chooses the avatar: 1 shows the discussion icon, 2 shows the team
            // icon or the default group icon, and any other value leaves the avatar unset.
            teamType = Common.loadTeamIcons(team);
            if (teamType == 1) {// 讨论组
                ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.new_discuss_icon, userHead);
            } else if (teamType == 2) {
                if (!TextUtils.isEmpty(team.getIcon())) {
                    ImageLoader.getInstance().displayImage(team.getIcon(), userHead);
                } else {
                    ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.new_group_icon, userHead);
                }
            }
        } else if (superTeam != null) {
            name.setText(superTeam.getName());
            if (!TextUtils.isEmpty(superTeam.getIcon())) {
                ImageLoader.getInstance().displayImage(superTeam.getIcon(), userHead);
            } else {
                ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.new_group_icon, userHead);
            }
        } else if (teamContact != null) {
            // A TeamMemberEntity holds either a team or a single contact. With no team, the
            // contact's name and head picture are used, so getContactsInfoEntity must then be
            // non-null.
            if (teamContact.getTeam() != null) {
                name.setText(teamContact.getTeam().getName());
                if (!TextUtils.isEmpty(teamContact.getTeam().getIcon())) {
                    ImageLoader.getInstance().displayImage(teamContact.getTeam().getIcon(), userHead);

                } else {
                    // A team without an icon falls back to the discussion icon here, while the
                    // Team branch above falls back to the group icon.
                    ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.new_discuss_icon, userHead);

                }
            } else {
                name.setText(teamContact.getContactsInfoEntity().getWorkerName());
                ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(teamContact.getContactsInfoEntity().getHeadPic()),
                        userHead);

            }
        }
        /** 设置用户转发信息，有不同的图文。。 */
        bodys.setVisibility(View.VISIBLE);
        editMessage.setVisibility(View.VISIBLE);
        viewMessage.setVisibility(View.VISIBLE);
        // A non-null msgContent wins even when it is empty. Only null falls back to the card
        // title: msgContent "" shows a blank body, and null with title "Report" shows "Report".
        if (msgContent != null) {
            bodys.setText(msgContent);
        } else {
            bodys.setText(shareCustom.getTitle());
        }

        editMessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Without a card the watcher does nothing, so a plain text forward keeps the typed
                // message only in editMessage.
                if (shareCustom != null) {
                    if (!TextUtils.isEmpty(editMessage.getText().toString())) {
                        // The limit is checked on the trimmed text, but the cut is made on the raw
                        // text. For example, 52 characters without spaces trims to 52, which is
                        // over 50, so the box is cut to its first 50. setText then calls back into
                        // onTextChanged, where the length is now 50, so no further cut happens.
                        if (editMessage.getText().toString().trim().length() > 50) {
                            ToastUtil.showSingletonToast("最多可留言50字");
                            editMessage.setText(s.subSequence(0, 50));
                            // setText moves the cursor to the start; this puts it back at the end
                            // so typing continues after the cut text.
                            editMessage.setSelection(editMessage.getText().toString().length());
                        }
                    }
                    // Runs for an emptied box too, so the last message is not sent anyway.
                    shareCustom.getOther().setShareLeaveMessage(editMessage.getText().toString());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // This runs after the visibility setup above, so source 9 overrides the VISIBLE state set
        // earlier for the message box.
        if (messageComeFrom == 9) {
            findViewById(com.netease.nim.demo.R.id.line1).setVisibility(View.GONE);
            editMessage.setVisibility(View.GONE);
        } else {
            editMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back dismisses the dialog and returns false, leaving the event unconsumed. This runs
        // only when this object is registered as the dialog's key listener.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }
        return false;
    }
}
