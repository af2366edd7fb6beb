/*
 * Renders a VR viewing message. bindContentView takes the VrDaiKanData from the attachment,
 * preferring its JSON data string and falling back to its ready object. The sender sees a finished
 * notice with no button, while the receiver sees the house name and a button. Pressing the button
 * posts a room status query for the room id. On a successful reply, the viewing activity opens
 * through ARouter only if stats is 2, total is at least 1 and FloatVideoWindowService is not
 * running. Otherwise a toast explains why. isPost blocks repeat taps until either callback
 * answers.
 */
package com.belrario.chat.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.model.AvChatInfoBean;
import com.netease.nim.uikit.session.extension.VrDaikanAttachment;
import com.netease.nim.uikit.session.extensiondao.VrDaiKanData;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import java.util.HashMap;
import java.util.Map;

public class MsgViewHolderVR extends MsgViewHolderBase {
    private TextView mTvContent;
    private TextView mTvBtn;
    private VrDaiKanData mVrDaiKanData;
    private boolean isPost;//防止被连续点击

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_vrdaikan;
    }

    @Override
    protected void inflateContentView() {
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvBtn = (TextView) findViewById(R.id.tv_btn);
    }

    @Override
    protected void bindContentView() {

        VrDaikanAttachment sskShareAttachment = (VrDaikanAttachment) message.getAttachment();
        String data = sskShareAttachment.getData();
        // An empty data string means the attachment already holds a parsed object. Otherwise the
        // string is parsed and takes precedence.
        if (TextUtils.isEmpty(data)) {
            mVrDaiKanData = sskShareAttachment.getVrDaiKanData();
        } else {
            mVrDaiKanData = JSON.parseObject(data, VrDaiKanData.class);
        }

        // With no data nothing is bound, and the views are cleared of what a previous bind set.
        if (mVrDaiKanData == null) {
            mTvContent.setText("");
            mTvBtn.setVisibility(View.GONE);
            mTvBtn.setOnClickListener(null);
            return;
        }

        if (!isReceivedMessage()) {
            // 你是发送方
            mTvContent.setText("VR带看已结束");
            // Hiding the button is enough on this path, because a listener left by an earlier bind
            // cannot be tapped while the view is gone.
            mTvBtn.setVisibility(View.GONE);
        } else {
            // 你是接收方
            mTvContent.setText("正在" + mVrDaiKanData.houseName + "的VR带看");
            mTvBtn.setVisibility(View.VISIBLE);
            mTvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Further taps are ignored while a request is in flight, and both network
                    // callbacks clear the flag.
                    if (!isPost) {
                        isPost = true;
                        // The numeric roomId becomes a string by concatenation, e.g. 42 becomes
                        // "42".
                        postChatInfo("" + mVrDaiKanData.roomId);
                    }
                }
            });
        }

    }

    private void postChatInfo(String roomId) {
        String TAG_URL = "query_room_status";
        // These values are captured now because the holder may be rebound to another message
        // before the reply arrives. The callback must open the room that was actually tapped.
        final VrDaiKanData vrData = mVrDaiKanData;
        final String sessionId = message.getSessionId();
        Map<String, String> params = new HashMap<>();
        // msgBody carries the JSON built by getChatInfoMsgBodys. For room 42 it is
        // {"roomId":"42"}.
        params.put("msgBody", "" + getChatInfoMsgBodys(roomId));

        final String url = IMApi.getHost(context) + "/aicp/mainremote";
        // The request goes to the host's /aicp/mainremote path under the group service code, with
        // TAG_URL naming the remote operation.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(), TAG_URL, ASEComm.ASE_V, params, new OAAseFastJsonCallback(context, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                // The flag is cleared before any check, so the button works again even when the
                // reply is unsuccessful or empty.
                isPost = false;
                if (response.isSuccess()) {
                    AvChatInfoBean bean = JSON.parseObject(response.getData(), AvChatInfoBean.class);
                    if (bean != null) {
                        // Only stats 2 together with a total of at least 1 counts as a live room.
                        // For example, stats 2 with total 0 shows the same exit toast as stats 1.
                        if (bean.getStats() != 2) {
                            ToastUtil.showSingletonToast(context, "用户已经退出带看");
                        } else if (bean.getTotal() < 1) {
                            ToastUtil.showSingletonToast(context, "用户已经退出带看");
                        } else {
                            // While FloatVideoWindowService is running, no second session is
                            // started and a busy toast is shown instead.
                            if (!CommonUtils.isServiceWork(context, "com.belrario.chat.service.FloatVideoWindowService")) {
                                // The roomId extra carries roomName, while chatId carries the
                                // numeric roomId, and type is fixed at 2.
                                ARouter.getInstance().build("/main/VrDaiKanActivity")//拼装数据
                                    .withString("roomId", vrData.roomName)
                                        .withString("userAccount", sessionId)
                                        .withString("fhId", vrData.fhId)
                                        .withString("houseName", vrData.houseName)
                                        .withString("vrUrl", vrData.vrUrl)
                                        .withLong("chatId", vrData.roomId)
                                        .withInt("type", 2)//发起带看类型，1用户、2经纪人
                                        .navigation();
                            }else{
                                ToastUtil.showSingletonToasts("正在VR带看/视频商谈，请稍后再试");
                            }
                        }
                    } else {
                        ToastUtil.showSingletonToast(context, "用户已经退出带看");
                    }

                }
            }

            @Override
            public void _onError(Throwable exception) {
                isPost = false;
                // The exception's message is shown as-is in a toast.
                ToastUtil.showSingletonToast(context, exception.getMessage());
            }
        });
    }

    /**
     * Wraps the room id as a string value in a one-key JSON object.
     */
    private String getChatInfoMsgBodys(String roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        return JSON.toJSONString(params);
    }

}
