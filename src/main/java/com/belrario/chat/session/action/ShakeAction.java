/*
 * Sends a custom shake message to the current conversation, limited per peer through app
 * preferences. onClick asks canSend, which reads the last shaken account and the time saved after
 * each send. If allowed, it builds a ShakeAttachment whose JSON content names the sender and
 * department, sends it, then records this account and the current time; otherwise it shows a
 * toast.
 */
package com.belrario.chat.session.action;

import android.text.TextUtils;

import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.extension.ShakeAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ShakeAction extends BaseAction {

    public ShakeAction() {
        super(R.drawable.icon_shake_icon,
                R.string.input_panel_shake);
    }

    @Override
    public void onClick() {
        if (canSend()) {
            ShakeAttachment attachment = new ShakeAttachment();
            String name = UserPreferenceUtils.getInstance(getActivity()).getWorkerName();
            String dept = UserPreferenceUtils.getInstance(getActivity()).getDeptName();
            dept = " (" + dept + ")";
            name = name + dept;
            // Content is a one-key JSON object; e.g. name N and dept D give {"value":"N
            // (D)+发送了一个窗口抖动"}.
            String content = "{\"value\":\"" + name + "+发送了一个窗口抖动" + "\"}";
            attachment.setContent(content);
            IMMessage chatMsg = MessageBuilder.createCustomMessage(
                    getAccount(), getSessionType(), "抖一抖", attachment);
            sendMessage(chatMsg);
            // Only one account/time pair is stored, so shaking another conversation lifts the
            // limit for the previous one.
            AppPrefs.get(getActivity())
                    .putString("last_Shake_name", getAccount());
            AppPrefs.get(getActivity()).putLong("last_shake_time", System.currentTimeMillis());
        } else {
            ToastUtil.showSingletonToast(getActivity(), "您发送窗口抖动过于频繁，请稍后再发");
        }
    }

    /**
     * Allowed when nothing is stored, when the last shake went to a different account, or when
     * more than 10000 ms have passed since the last shake to this account; e.g. a shake at t
     * blocks a retry at t+9000 but allows one at t+10001.
     */
    private boolean canSend() {
        String name = AppPrefs.get(getActivity()).getString("last_Shake_name", "");
        long time = AppPrefs.get(getActivity()).getLong("last_shake_time", 0);
        if (TextUtils.isEmpty(name)) {
            return true;
        } else {
            if (!name.equals(getAccount())) {
                return true;
            } else {
                if (System.currentTimeMillis() - time > 10000) {
                    return true;
                }
                return false;
            }
        }
    }
}
