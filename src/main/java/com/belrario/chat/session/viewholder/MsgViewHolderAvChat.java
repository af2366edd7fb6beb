/*
 * Shows an audio/video chat attachment as a message bubble and can start a team video call from
 * it. Tapping the bubble logs the click with DSAgent and hands the attachment's chat data to
 * LyjHelper.listener when one is set. getPermissions starts the call if the camera permission is
 * held, and otherwise requests it with code 999. The system result must be forwarded through
 * onRequestPermissionsResult so that EasyPermissions can call onPermissionsGranted or
 * onPermissionsDenied and, on a grant for 999, run getPermissions again.
 */
package com.belrario.chat.session.viewholder;

import android.Manifest;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.chat.avchatkit.AVChatKit;
import com.belrario.chat.avchatkit.TeamAVChatProfile;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.LyjHelper;
import com.netease.nim.uikit.session.extension.AvChatAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MsgViewHolderAvChat extends MsgViewHolderBase implements EasyPermissions.PermissionCallbacks {


    // contentView
    protected TextView title;
    /**
     * Looked up in inflateContentView; bindContentView attaches its listener here, so inflation
     * must come first.
     */
    private LinearLayout avchatLayout;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_avchat;
    }


    @Override
    protected void inflateContentView() {
        title = (TextView) view.findViewById(R.id.title);
        avchatLayout = (LinearLayout) view.findViewById(R.id.avchatLayout);
    }

    @Override
    protected void bindContentView() {
        AvChatAttachment attachment = (AvChatAttachment) message.getAttachment();
        // A new listener is attached on every bind, so a recycled view carries the attachment of
        // the message now shown, not an earlier one.
        avchatLayout.setOnClickListener(new MyAvChatListener(attachment));
    }


    @Override
    protected int leftBackground() {
        return R.drawable.message_left_white_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.message_right_write_bg;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The camera permission is checked again before the call is started, since this callback
        // only reports which permissions were granted. Request code 999 is left to getPermissions,
        // which runs through @AfterPermissionGranted.
        if (requestCode != 999 && EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {
            //已授权权限，发起群视频通话
            AvChatAttachment attachment = (AvChatAttachment) message.getAttachment();
            String data=attachment.getAvChatData().getRoomName();
            TeamAVChatProfile.sharedInstance().setTeamAVChatting(true);
            // The shared TeamAVChatProfile flag is set before the call starts, so it is already
            // true when AVChatKit begins the call.
            AVChatKit.outgoingTeamCall(context,data, attachment.getAvChatData().getCreater(), 0);

        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial, whatever the request code, ends in the same fixed toast, and no call is
        // started.
        ToastUtil.showSingletonToast("为了乐办公功能正常安装使用，请前往权限管理页授予定位权限");
    }


    //将结果传回给EasyPermissions，并使其触发注册的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //申请权限,使用 EasyPermissions
    @AfterPermissionGranted(999)//标记执行成功后的逻辑
    public void getPermissions() {
        //申请权限判断
        if (EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)) {//检查是否有了权限，无权限申请权限
            //已授权权限，发起群视频通话
            AvChatAttachment attachment = (AvChatAttachment) message.getAttachment();
            String data=attachment.getAvChatData().getRoomName();
            TeamAVChatProfile.sharedInstance().setTeamAVChatting(true);
            AVChatKit.outgoingTeamCall(context, data, attachment.getAvChatData().getCreater(), 0);
        } else {//申请权限
            // The cast requires the holder's context to be an Activity; any other context throws
            // ClassCastException here. The rationale text comes from
            // R.string.avchat_audio_call_request.
            EasyPermissions.requestPermissions((Activity) context,
                    context.getString(R.string.avchat_audio_call_request),
                    999,
                    Manifest.permission.CAMERA);
        }
    }


    private void chatIdIsOk(){
    }


    /**
     * Keeps the attachment captured at bind time; the click does not start a call itself.
     */
    class MyAvChatListener implements View.OnClickListener {

        AvChatAttachment attachment;

        private MyAvChatListener(AvChatAttachment attachment) {
            this.attachment = attachment;
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            if (LyjHelper.listener != null) {
                // Without a registered listener, the tap only reaches DSAgent and has no other
                // effect.
                LyjHelper.listener.onAvatarClicked(attachment.getAvChatData());
            }

        }
    }

}
