/*
 * Runs as a screen with no layout. It reads an action type and two JSON strings from its intent,
 * hands a mini-app card either to the chat forward screen or to the share helper, and then
 * finishes at once.
 */
package com.belrario.oa.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.chat.ChatUtils;
import com.belrario.chat.forward.ChatForwardActivity;
import com.belrario.mobile.share.model.ShareInfo;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.session.extension.MinAppAttachment;
import com.netease.nim.uikit.session.extensiondao.MinAppDao;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewSmallProgramActivity  extends BaseActivity {

    private MinAppDao minAppDao;
    private int mType;
    private ShareInfo shareInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (getIntent() != null) {
                // Type 1 forwards and type 2 shares; any other value, including the default 0,
                // skips both branches and the activity is not finished.
                mType = getIntent().getIntExtra("types", 0);// 1转发  2分享
                minAppDao = JSON.parseObject(getIntent().getStringExtra("minAppDaoStr"), MinAppDao.class);
                shareInfo = JSON.parseObject(getIntent().getStringExtra("shareInfoStr"), ShareInfo.class);
            }
            if (mType == 1) {//转发
                // Wraps the parsed mini-app data in a custom P2P attachment and sets push text,
                // then passes a one-message list to ChatForwardActivity, which is opened as a
                // separate document task.
                IMMessage mMessage = MessageBuilder.createCustomMessage("test", SessionTypeEnum.P2P, new MinAppAttachment(minAppDao));
                mMessage = PushContentUtil.setPushContent(NewSmallProgramActivity.this, mMessage);
                List<IMMessage> messages = new ArrayList<>();
                messages.add(mMessage);
                Intent intent = new Intent(this, ChatForwardActivity.class);
                intent.putExtra("msgContent", "小程序");
                intent.putExtra("messageList", (Serializable) messages);
                intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messages));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(intent);
                finish();
            } else if (mType == 2) {//分享
                ChatUtils.shareIMMessage(this, shareInfo);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
