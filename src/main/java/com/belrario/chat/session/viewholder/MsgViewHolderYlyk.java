/*
 * Shows a custom chat message that carries a title, a tip text and a customer phone number, with a
 * button that opens a customer-entry screen prefilled from that message. inflateContentView looks
 * the views up once, and bindContentView then fills them from the message attachment and wires the
 * button. The target activity is resolved by class name only when the button is tapped.
 */
package com.belrario.chat.session.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.MsgManage;
import com.netease.nim.uikit.model.YlykAttachmentBean;
import com.netease.nim.uikit.session.extension.YlykAttachment;
import com.netease.nim.uikit.session.viewholder.LinkMovementClickMethod;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * 乐有领客消息，可一键录客
 */
public class MsgViewHolderYlyk extends MsgViewHolderBase {

    protected TextView tvnotificat;
    protected LinearLayout linearAgree;
    protected LinearLayout linearHint;

    protected TextView tvTitle;
    protected TextView tvContent;
    protected TextView lukebtn;
    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_ylyk;
    }

    @Override
    protected void inflateContentView() {
        linearHint = view.findViewById(R.id.linear_hint);
        tvnotificat = view.findViewById(R.id.message_item_notification);
        linearAgree = view.findViewById(R.id.linear_agree);
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        lukebtn = view.findViewById(R.id.lukebtn);
        // Auto-linking for tvContent is set once here, while tvTitle gets its auto-link mask and
        // click-aware movement method again on every bind.
        tvContent.setAutoLinkMask(Linkify.ALL);
    }

    @Override
    protected void bindContentView() {
        // If the attachment is not a YlykAttachment or is null, the cast or the call below throws
        // and the catch only prints it, so the views keep whatever the previous bind left.
        try {
            YlykAttachmentBean entity = ((YlykAttachment) message.getAttachment()).getYlykAttachmentBean();
            linearAgree.setVisibility(View.VISIBLE);
            tvTitle.setText(entity.getContent());
            tvTitle.setAutoLinkMask(Linkify.ALL);
            tvTitle.setMovementMethod(new LinkMovementClickMethod());
            tvContent.setText(entity.getContentTip());
            lukebtn.setVisibility(View.VISIBLE);
            lukebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // A null or empty phone stops here with a toast, because the entry screen is
                    // always opened with a phone extra.
                    if (TextUtils.isEmpty(entity.getPhone())){
                        ToastUtil.showSingletonToast(context, "客户号码为空，无法一键录客");
                        return;
                    }
                    Class<?> cls;
                    try {
                        // A ClassNotFoundException or a failing startActivity is caught below and
                        // only printed, so the tap then does nothing visible.
                        cls = Class.forName("com.belrario.cus.activity.AddCusDialogActivity");
                        Intent intent = new Intent(context, cls);
                        intent.putExtra("position", 0);
                        intent.putExtra("type", 1);
                        intent.putExtra("phone",entity.getPhone());
                        // The name extra is resolved from the sender's account through MsgManage,
                        // not taken from the attachment.
                        intent.putExtra("name", MsgManage.getFcwNickName(context,message.getFromAccount()));
                        intent.putExtra("selectTags", "乐有家网");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isMiddleItem() {
        return false;
    }

    @Override
    protected boolean isShowBubble() {
        return true;
    }

}
