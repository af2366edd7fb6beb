/*
 * Shows a live-room notice card. Its OK button fetches the room's details by liveId. It then
 * either navigates into the live video screen through ARouter or shows a toast, depending on
 * whether the current worker is the room's manager and on the live status. bindContentView parses
 * the attachment, bolds the title and OK text, and attaches a listener that captures this bind's
 * parsed bean. The network work happens in getLiveInfo, and the decision is made in its callback.
 */
package com.belrario.chat.session.viewholder;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.LiveManagerAttachment;
import com.netease.nim.uikit.session.extensiondao.LiveManagerData;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import java.util.HashMap;

/**
 * 直播间播课通知
 */
public class MsgViewHolderLiveManager extends MsgViewHolderBase {
    private TextView mTvTitle;
    private TextView mTvContent;
    private View mVLine;
    private TextView mTvOk;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_live_manager;
    }

    @Override
    protected void inflateContentView() {
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mVLine = view.findViewById(R.id.v_line);
        mTvOk = (TextView) view.findViewById(R.id.tv_ok);
    }

    @Override
    protected void bindContentView() {
        LiveManagerAttachment att = (LiveManagerAttachment) message.getAttachment();
        // bean is captured by the click listener, so a tap always uses the liveId of the message
        // bound at that time.
        LiveManagerData bean = JSON.parseObject(att.getData(), LiveManagerData.class);
        // Bolding is applied on every bind, so recycled views keep the style.
        TextViewUtils.setBoldText(mTvTitle);
        TextViewUtils.setBoldText(mTvOk);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The fetch is skipped when onViewHolderClick returns true, meaning the base class
                // consumed the click.
                if (!MsgViewHolderLiveManager.this.onViewHolderClick()) {
                    getLiveInfo(bean.getLiveId());
                }
            }
        });

    }

    @Override
    protected int leftBackground() {
        return R.drawable.message_left_white_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.message_right_write_bg;
    }

    /**
     * 获取直播间信息，可进入时进入直播间
     *
     * @param liveId 直播间id
     */
    private void getLiveInfo(String liveId) {
        // No query parameters are sent. The map is empty and only passed because the call
        // signature needs it.
        HashMap params = new HashMap<>();
        // The liveId is appended as a path segment, so liveId "12" becomes the API host followed
        // by "/fang-api/live/12".
        String url = HostManage.getRalravikApi(context) + "/fang-api/live/" + liveId;
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context, url, params) {
            @Override
            public void _onError(String message) {
                // Request or transport failures surface only as a toast with the callback's
                // message.
                ToastUtil.showSingletonToast(message);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(response.getData());
                        // equals is called on the local worker id, so a missing managerId in the
                        // response compares as false and shows the disqualified toast.
                        if (UserPreferenceUtils.getInstance(context).getWorkerId().equals(jsonObject.getString("managerId"))) {
                            // Status 1 enters the room, 0 means not started, and 2 or 3 means
                            // ended; any other value does nothing. A missing liveStatus unboxes
                            // from null and throws NullPointerException, which is caught below.
                            if (jsonObject.getInteger("liveStatus") == 1) {
                                // Navigation passes the room id and isLive=true so the target
                                // screen opens in live mode.
                                ARouter.getInstance().build("/live/TextureVideoActivity")
                                        .withString("liveId", liveId)
                                        .withBoolean("isLive", true)
                                        .navigation();
                            } else if (jsonObject.getInteger("liveStatus") == 0) {
                                ToastUtil.showSingletonToasts("直播还未开始，暂时无法进入");
                            } else if (jsonObject.getInteger("liveStatus") == 2 || jsonObject.getInteger("liveStatus") == 3) {
                                ToastUtil.showSingletonToasts("直播已结束");
                            }
                        } else {
                            ToastUtil.showSingletonToasts("主播经纪人取消了您的资格，暂时无法进入");
                        }

                    } catch (Exception e) {
                        // Parse errors and missing fields are only printed, so the user gets no
                        // feedback in that case.
                        e.printStackTrace();
                    }
                } else {
                    // The server's error message is appended directly after the fixed failure
                    // text.
                    ToastUtil.showSingletonToast("直播间信息获取失败" + response.getErrorMsg());
                }
            }

        });
    }

}
