/*
 * Renders a shared-link message card. bindContentView parses the attachment's JSON data into a
 * ShareCustom and sets the title. The content text, source name and image are each shown only when
 * non-empty and hidden otherwise, so a recycled holder shows no stale value. A tap on the card
 * opens SskWebViewActivity with the share's url, title and content plus the message itself, unless
 * onViewHolderClick reports the tap as handled. Long presses go to the inherited
 * longClickListener.
 */
package com.belrario.chat.session.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.chat.session.activity.SskWebViewActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.ralravik.share.model.ShareCustom;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.SskShareAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MsgViewHolderSskShare extends MsgViewHolderBase {
    private TextView tv_title;
    private TextView tv_content;
    private ImageView iv_pic;
    private TextView tv_dept;
    private LinearLayout layout_xfhouse;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_ssk_share;
    }

    @Override
    protected void inflateContentView() {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        tv_dept = (TextView) view.findViewById(R.id.tv_dept);
        // Although the field is named layout_xfhouse, it is bound to R.id.layout_share, the card
        // container that takes both click listeners below.
        layout_xfhouse = (LinearLayout) view.findViewById(R.id.layout_share);
    }

    @Override
    protected void bindContentView() {
        SskShareAttachment sskShareAttachment = (SskShareAttachment) message.getAttachment();
        // The data string is parsed again on every bind, so the click listener below captures this
        // message's share rather than an earlier one.
        final ShareCustom hoseData = JSON.parseObject(sskShareAttachment.getData(), ShareCustom.class);
        tv_title.setText(hoseData.getTitle());
        if (!TextUtils.isEmpty(hoseData.getContent())) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(hoseData.getContent());
        } else {
            tv_content.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(hoseData.getSourceName())) {
            tv_dept.setVisibility(View.VISIBLE);
            tv_dept.setText(hoseData.getSourceName());
        } else {
            tv_dept.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(hoseData.getImage())) {
            iv_pic.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(hoseData.getImage(), iv_pic);
        } else {
            iv_pic.setVisibility(View.GONE);
        }

        layout_xfhouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DSAgent.onClickView receives the view before the holder decides whether to
                // handle the click itself.
                DSAgent.onClickView(v);
                // The default navigation runs only when onViewHolderClick returns false.
                if (!onViewHolderClick()) {
                    Intent intent = new Intent(context, SskWebViewActivity.class);
                    intent.putExtra("url", hoseData.getUrl());
                    intent.putExtra("title", hoseData.getTitle());
                    intent.putExtra("type", 2);
                    intent.putExtra("content",hoseData.getContent());
                    // The message object travels under the key forwardMessage alongside the share
                    // fields.
                    intent.putExtra("forwardMessage", message);
                    context.startActivity(intent);
                }
            }
        });
        layout_xfhouse.setOnLongClickListener(longClickListener);
    }

    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    @Override
    protected int rightBackground() {
        // The outgoing bubble uses a different selector from the incoming one returned by
        // leftBackground.
        return R.drawable.nim_message_item_write_selector;
    }

}
