/*
 * Shows a payment message as a white bubble with a title and description from the attached
 * PaymentBean. Tapping the bubble opens a web view screen with the bean's URL and title.
 */
package com.belrario.chat.session.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.model.PaymentBean;
import com.netease.nim.uikit.session.extension.PaymentAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * 支付
 */
public class MsgViewHolderPayment extends MsgViewHolderBase {

    protected TextView title;
    private TextView tvContent;
    private LinearLayout avchatLayout;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_avchat;
    }

    @Override
    protected void inflateContentView() {
        title = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        avchatLayout = (LinearLayout) view.findViewById(R.id.avchatLayout);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes the message carries a PaymentAttachment; the bean read from it is not
        // null-checked.
        PaymentAttachment paymentAttachment = (PaymentAttachment) message
                .getAttachment();
        PaymentBean paybean = paymentAttachment.getPaymentBean();
        title.setText(paybean.getTitle());
        tvContent.setText(paybean.getDes());
        // Final copies are made so the listener keeps this message's URL and title; the listener
        // is replaced on every bind.
        final String url = paybean.getUrl();
        final String titleStr = paybean.getTitle();
        avchatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                try {
                    // The target screen is found by class name at run time; if that class is
                    // absent, the exception is printed and the tap does nothing.
                    Class<?> aClass = Class.forName("com.belrario.oa.activity.MemberWebViewActivity");
                    Intent userPayment = new Intent(context, aClass);
                    userPayment.putExtra("advers", url);
                    userPayment.putExtra("title", titleStr);
                    // The extras pass the URL under "advers" and the title, and turn off the
                    // screen's own title bar.
                    userPayment.putExtra("showTitle", false);
                    context.startActivity(userPayment);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both sides use white bubbles instead of the base class defaults.
     */
    @Override
    protected int leftBackground() {
        return R.drawable.message_left_white_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.message_right_write_bg;
    }
}
