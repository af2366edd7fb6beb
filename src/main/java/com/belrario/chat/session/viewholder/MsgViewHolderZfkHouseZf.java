/*
 * Shows a rental house-listing card that opens a house-detail activity when tapped.
 * bindContentView widens the content container, reads the attachment and sets a click listener on
 * the root view found in inflateContentView. Taps are ignored while the adapter reports
 * isDianZhangSeach. The entity always travels under the zfZfk extra, with isZfk set to true.
 */
package com.belrario.chat.session.viewholder;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.model.SendZfkEntity;
import com.netease.nim.uikit.session.extension.ZfkHouseZfAttachment;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * 租房房源消息，点击打开 HalfZfkHouseActivity
 */
public class MsgViewHolderZfkHouseZf extends MsgViewHolderBase {

    ConstraintLayout root;
    TextView tvSee;
    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_zfk_house;
    }

    @Override
    protected void inflateContentView() {
        root = findViewById(R.id.root);
        tvSee = findViewById(R.id.tv_see);
    }

    @Override
    protected void bindContentView() {
        // The content container takes the full row width, with its height following the card.
        setLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,contentContainer);

        final ZfkHouseZfAttachment attachment = (ZfkHouseZfAttachment) message.getAttachment();
        // A null attachment leaves root without a new listener, so any earlier one stays.
        if (attachment!=null){
            final SendZfkEntity entity = attachment.getEntity();
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    /**
                     * 店长查看聊天记录时不跳转
                     */
                    if (adapter.isDianZhangSeach()) return;

                    // A null entity makes the tap a no-op after the click has been logged.
                    if (entity!=null){
                        Class<?> cls;
                        try {
                            cls = Class.forName("com.belrario.oa.imhouse.HalfZfkHouseActivity");
                            Intent intent = new Intent(context, cls);
                            intent.putExtra("sessionId",message.getSessionId());
                            // The entity is always sent under zfZfk, whatever its type field
                            // holds.
                            intent.putExtra("zfZfk",entity);
                            intent.putExtra("isZfk",true);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    public boolean hideHeadImageView() {
        return true;
    }

}
