/*
 * Shows a tip telling the agent that a user has shared a phone number. The number from the
 * attachment is embedded in a colored font tag and rendered through Html.fromHtml. The adapter's
 * check flag decides whether links are auto-detected.
 */
package com.belrario.chat.session.viewholder;

import android.graphics.Color;
import android.text.Html;
import android.text.util.Linkify;
import android.widget.TextView;

import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.CommunityStrategyTipAttachment;
import com.netease.nim.uikit.session.viewholder.LinkMovementClickMethod;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderCommunityStrategyTip extends MsgViewHolderBase {
    TextView tvTip;
    TextView tvTipTitle;

    @Override
    protected int getContentResId() {
        return R.layout.community_strategy_tip;
    }

    @Override
    protected void inflateContentView() {
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        tvTipTitle = (TextView) view.findViewById(R.id.tv_tip_title);
    }

    @Override
    protected void bindContentView() {
        CommunityStrategyTipAttachment attachment = (CommunityStrategyTipAttachment) message.getAttachment();
        String content = "用户已同意将手机号<font color='#3D5688'>" + attachment.getData().getMobile() + "</font>授权给您，请在合适的时候为客户详细解读小区，并同时保障用户的个人信息。";
        tvTip.setText(Html.fromHtml(content));
        tvTip.setTextColor(Color.BLACK);
        tvTipTitle.setTextColor(Color.BLACK);
        // When the adapter's issetneedShowCheck is true, auto-linking is switched off and numbers
        // and URLs stay plain text; otherwise Linkify.ALL marks them.
        if (getAdapter().issetneedShowCheck()) {
            tvTip.setAutoLinkMask(0);
        } else {
            tvTip.setAutoLinkMask(Linkify.ALL);
        }

        // Set on both views so that the spans in them respond to taps.
        tvTipTitle.setMovementMethod(new LinkMovementClickMethod());
        tvTip.setMovementMethod(new LinkMovementClickMethod());
    }
}
