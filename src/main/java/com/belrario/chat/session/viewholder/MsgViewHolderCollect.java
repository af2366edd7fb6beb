/*
 * Shows a collected-item card from a message whose attachment holds a JSON string. Each bind
 * parses that string with fastjson into CollectData, then fills the title, summary and image. It
 * falls back to a fixed title, a hidden summary or a default drawable when the matching field is
 * empty. A tap opens CollectWebViewActivity with the item id and the message unless the base
 * holder consumes it; a long press goes to the base class's longClickListener.
 */
package com.belrario.chat.session.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.chat.main.activity.CollectWebViewActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.CollectAttachment;
import com.netease.nim.uikit.session.extensiondao.CollectData;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MsgViewHolderCollect extends MsgViewHolderBase {
    private TextView tvTitleCollect;
    private TextView tvContentCollect;
    private ImageView ImgCollect;
    private LinearLayout LinearCollect;
    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_collect;
    }

    @Override
    protected void inflateContentView() {
        tvTitleCollect = (TextView) view.findViewById(R.id.tv_title_collect);
        tvContentCollect = (TextView) view.findViewById(R.id.tv_content_collect);
        ImgCollect = (ImageView) view.findViewById(R.id.img_collect);
        LinearCollect = (LinearLayout) view.findViewById(R.id.relative_collect);
    }

    @Override
    protected void bindContentView() {
        CollectAttachment attachment = (CollectAttachment) message.getAttachment();
        // Parsed anew on every bind; nothing is cached between messages.
        CollectData data = JSON.parseObject(attachment.getData(), CollectData.class);
        if (!TextUtils.isEmpty(data.getTitle())) {
            tvTitleCollect.setText(data.getTitle());
        } else {
            tvTitleCollect.setText("无标题收藏");
        }
        if (!TextUtils.isEmpty(data.getPushContent())) {
            tvContentCollect.setVisibility(View.VISIBLE);
            tvContentCollect.setText(data.getPushContent());
        } else {
            // GONE rather than INVISIBLE, so an empty summary takes no space in the card.
            tvContentCollect.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            ImageLoader.getInstance().displayImage(data.getImgUrl(), ImgCollect);
        } else {
            // Set explicitly so that a recycled ImageView does not keep the picture of a previous
            // message.
            ImgCollect.setImageResource(R.drawable.collect_default);
        }
        LinearCollect.setOnClickListener(new CollectlayoutListener(data.getId()));
        LinearCollect.setOnLongClickListener(longClickListener);
    }
    /**
     * Captures the id at bind time, while message is read from the holder when the tap happens.
     */
    class CollectlayoutListener implements View.OnClickListener {
        private int id;
        public CollectlayoutListener(int id){
            this.id=id;
        }
        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // When onViewHolderClick returns true, the tap is treated as handled and no page
            // opens.
            if (onViewHolderClick()) {
                return;
            }
            Intent intent = new Intent(context, CollectWebViewActivity.class);
            intent.putExtra("id",id);
            intent.putExtra("forwardMessage",message);
            context.startActivity(intent);
        }
    }

    @Override
    protected int leftBackground() {
        return R.drawable.message_left_white_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.message_right_write_bg;
    }
}
