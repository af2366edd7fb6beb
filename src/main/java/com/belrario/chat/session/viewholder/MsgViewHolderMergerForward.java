/*
 * Renders a merged-forward card in the chat list and opens it in MergerWebViewActiity on tap.
 * bindContentView picks one of three sources for title, content and URL. The first is the
 * attachment's JSON string parsed with fastjson as MergerForward. The second is the same string
 * parsed again as NewMergerForward when anything in the first attempt throws. The third is the
 * attachment's own getHoseData() object when the string is empty or null. Each path hides an empty
 * title or content, shows tv_dept, and installs the same click and long-click handling, and an
 * outer catch covers failures of all three.
 */
package com.belrario.chat.session.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.chat.session.activity.MergerWebViewActiity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.model.MergerForward;
import com.netease.nim.uikit.model.NewMergerForward;
import com.netease.nim.uikit.session.extension.MergerForwardAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderMergerForward extends MsgViewHolderBase {
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_dept;
    private LinearLayout layout_merger_forward;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_merger_forward;
    }

    @Override
    protected void inflateContentView() {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_dept = (TextView) view.findViewById(R.id.tv_dept);
        layout_merger_forward = (LinearLayout) view.findViewById(R.id.layout_merger_forward);
    }

    @Override
    protected void bindContentView() {
        // The outer catch swallows everything not handled inside. This includes a wrong attachment
        // type, a null getHoseData(), and a failure of the second parse. In those cases, the card
        // texts and click listener are cleared.
        try {
            // Declared final because the else branch's click listener reads attachment when the
            // card is tapped.
            final MergerForwardAttachment attachment = (MergerForwardAttachment) message.getAttachment();
            String data = attachment.getData();
            // TextUtils.isEmpty treats null and an empty string alike, so both take the
            // getHoseData() branch.
            if (!TextUtils.isEmpty(data)) {
                // 如果data 不为空，直接解析
                try {

                    // Any exception in this inner block, not only a parse error, moves control to
                    // the NewMergerForward attempt; views already changed before the failure stay
                    // as they were set.
                    final MergerForward hoseData = JSON.parseObject(data, MergerForward.class);
                    if (!TextUtils.isEmpty(hoseData.getTitle())){
                        tv_title.setVisibility(View.VISIBLE);
                        tv_title.setText(hoseData.getTitle());
                    }else{
                        tv_title.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(hoseData.getContent())){
                        tv_content.setVisibility(View.VISIBLE);
                        tv_content.setText(hoseData.getContent());
                    }else{
                        tv_content.setVisibility(View.GONE);
                    }
                    // tv_dept only has its visibility set; its text is not touched anywhere in
                    // this class.
                    tv_dept.setVisibility(View.VISIBLE);

                    layout_merger_forward.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DSAgent.onClickView(view);
                            if (onViewHolderClick()) {
                                return;
                            }

                            Intent intent = new Intent(context, MergerWebViewActiity.class);
                            // hoseData is captured by the listener, so the extras carry the values
                            // parsed at bind time.
                            intent.putExtra("url", hoseData.getUrl());
                            intent.putExtra("title", hoseData.getTitle());
                            // type is 2 on all three paths of this card.
                            intent.putExtra("type", 2);
                            intent.putExtra("content", hoseData.getContent());
                            // The chat message itself travels with the intent under
                            // forwardMessage, next to the parsed fields.
                            intent.putExtra("forwardMessage",message);
                            context.startActivity(intent);
                        }
                    });
                    layout_merger_forward.setOnLongClickListener(longClickListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 如果data 解析报错，使用新的实体类
                    final NewMergerForward hoseData = JSON.parseObject(data, NewMergerForward.class);
                    if (!TextUtils.isEmpty(hoseData.getTitle())){
                        tv_title.setVisibility(View.VISIBLE);
                        tv_title.setText(hoseData.getTitle());
                    }else{
                        tv_title.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(hoseData.getContent())){
                        tv_content.setVisibility(View.VISIBLE);
                        tv_content.setText(hoseData.getContent());
                    }else{
                        tv_content.setVisibility(View.GONE);
                    }
                    tv_dept.setVisibility(View.VISIBLE);

                    layout_merger_forward.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DSAgent.onClickView(view);
                            if (onViewHolderClick()) {
                                return;
                            }

                            Intent intent = new Intent(context, MergerWebViewActiity.class);
                            intent.putExtra("url", hoseData.getUrl());
                            intent.putExtra("title", hoseData.getTitle());
                            intent.putExtra("type", 2);
                            intent.putExtra("content", hoseData.getContent());
                            intent.putExtra("forwardMessage",message);
                            context.startActivity(intent);
                        }
                    });
                    layout_merger_forward.setOnLongClickListener(longClickListener);
                }

            } else {
                // 如果data 为空，使用默认的获取方式
                if (!TextUtils.isEmpty(attachment.getHoseData().getTitle())){
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(attachment.getHoseData().getTitle());
                }else{
                    tv_title.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(attachment.getHoseData().getContent())){
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(attachment.getHoseData().getContent());
                }else{
                    tv_content.setVisibility(View.GONE);
                }
                tv_dept.setVisibility(View.VISIBLE);

                layout_merger_forward.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        if (onViewHolderClick()) {
                            return;
                        }

                        Intent intent = new Intent(context, MergerWebViewActiity.class);
                        intent.putExtra("url", attachment.getHoseData().getUrl());
                        intent.putExtra("title", attachment.getHoseData().getTitle());
                        intent.putExtra("type", 2);
                        intent.putExtra("content", attachment.getHoseData().getContent());
                        intent.putExtra("forwardMessage",message);
                        context.startActivity(intent);
                    }
                });
                layout_merger_forward.setOnLongClickListener(longClickListener);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The long-click listener and tv_dept are not reset here, so they keep the state an
            // earlier bind on this holder gave them.
            tv_title.setVisibility(View.GONE);
            tv_content.setVisibility(View.GONE);
            layout_merger_forward.setOnClickListener(null);
        }
    }

    @Override
    protected int leftBackground() {
        // Selector drawables for the left and right bubbles, the same pair the two mini-app cards
        // use.
        return R.drawable.nim_message_item_left_selector;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_write_selector;
    }
}
