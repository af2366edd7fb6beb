/*
 * Binds a chat message carrying an invitation to fill in a search card, and wires its two actions.
 * tv_remind sends a fixed reminder text into the session of the shown message and announces it on
 * the EventBus. tv_write opens the same findHome web form that MsgViewHolderConfirmBwzf opens,
 * built from the entity in the attachment. Both listeners are set only when the entity is
 * non-null. Otherwise, or if the cast fails, the views keep any listeners they already had.
 */
package com.netease.nim.uikit.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.model.IMMessageEvent;
import com.netease.nim.uikit.model.NewBwzfEntity;
import com.netease.nim.uikit.session.extension.InviteToWriteBwzfAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;

public class MsgViewHolderInviteToWriteBwzf extends MsgViewHolderBase {
    TextView tv_remind,tv_write;

    @Override
    protected int getContentResId() {
        return R.layout.nim_msg_invite_to_write_bwzf;
    }

    @Override
    protected void inflateContentView() {
        tv_remind = view.findViewById(R.id.tv_remind);
        tv_write = view.findViewById(R.id.tv_write);
    }

    @Override
    protected void bindContentView() {
        try {
            InviteToWriteBwzfAttachment attachment = (InviteToWriteBwzfAttachment) message.getAttachment();
            final NewBwzfEntity entity = attachment.getData();
            if(entity != null){
               tv_remind.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       DSAgent.onClickView(v);
                       String str = "充分了解您的需求才能帮助您快速找准房子、节省您的时间，邀您完善找房卡；您不方便填写可以打字或者打电话让我来修改哦";
                       // The reminder goes to the session id of the message being shown, always
                       // typed as P2P whatever that session's type is.
                       IMMessage textMessage = MessageBuilder.createTextMessage(message.getSessionId(), SessionTypeEnum.P2P, str);
                       // The message returned by setPushContent, not the one just built, is what
                       // gets sent and posted.
                       IMMessage pushMessage = PushContentUtil.setPushContent(context,textMessage);
                       NIMClient.getService(MsgService.class).sendMessage(pushMessage, false);
                       IMMessageEvent imMessageEvent = new IMMessageEvent(pushMessage, 1);
                       // Posted right after the send call, carrying the same message and code 1,
                       // for subscribers on the default EventBus.
                       EventBus.getDefault().post(imMessageEvent);
                   }
               });
               tv_write.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       DSAgent.onClickView(v);
                      try {
                          String cardType = !TextUtils.isEmpty(entity.getCardId()) ? "&cardId=" + entity.getCardId() : "";
                          String launchIdStr = !TextUtils.isEmpty(entity.getLaunchId()) ? "&launchId=" + entity.getLaunchId() : "";
                          // Resolves to 2 only for type "2"; anything else, null included, gives
                          // 1.
                          int findType = (!"1".equals(entity.getType()) && "2".equals(entity.getType())) ? 2 : 1;
                          // Only the city name is URL-encoded, and the stored city code and city
                          // name default to "000002" and "深圳". Any exception here is swallowed, so
                          // the tap then does nothing.
                          String url = HostManage.getRalravikWap(context) + "/front-wap/findHome?entryType=1&type="+ findType+
                                  cardType+launchIdStr + "&workerId="+ UserPreferenceUtils.getInstance(context).getWorkerId()
                                  + "&cityCode="+ AppPrefs.get(context).getString("citys_code","000002")
                                  + "&cityName="+URLEncoder.encode(AppPrefs.get(context).getString("citys_name","深圳"), "UTF-8")
                                  + "&yxId=" + message.getSessionId();
                          ARouter.getInstance().build("/app/CommonWebActivity")
                                  .withString("url",url)
                                  .withString("title", "找房卡")
                                  .withString("sessionId", message.getSessionId())
                                  .withBoolean("showTitle", false)
                                  .navigation();
                      } catch (Exception e) {
                      }
                   }
               });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_write_selector;
    }
}
