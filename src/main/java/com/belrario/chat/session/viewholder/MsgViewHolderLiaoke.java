/*
 * Renders a card from a LiaokeAttachment. On each bind, its JSON data string is parsed into
 * LiaokeData and the user name and inlet rate are written into two text views. Tapping the card
 * opens LiaokeActivity unless the base class's onViewHolderClick reports the click as handled. A
 * long press goes to the base longClickListener. Separate selector drawables are returned for left
 * and right rows.
 */
package com.belrario.chat.session.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.chat.session.activity.LiaokeActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.LiaokeAttachment;
import com.netease.nim.uikit.session.extensiondao.LiaokeData;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderLiaoke extends MsgViewHolderBase {
    private TextView tv_into_line;
    private LinearLayout layout_liaoke;
    private TextView tv_user_name;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_liaoke;
    }

    @Override
    protected void inflateContentView() {
        layout_liaoke = (LinearLayout) view.findViewById(R.id.layout_liaoke);
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        tv_into_line = (TextView) view.findViewById(R.id.tv_into_line);
    }

    @Override
    protected void bindContentView() {
        LiaokeAttachment liankeAtta = (LiaokeAttachment) message.getAttachment();
        // Parsed again on every bind with fastjson. Nothing is cached between binds, so each row
        // reflects its own message.
        final LiaokeData data = JSON.parseObject(liankeAtta.getData(), LiaokeData.class);
        // An empty user name or inlet rate clears the TextView's text.
        if (!TextUtils.isEmpty(data.getUserName())) {
            // A name of "abc" displays as "用户:abc".
            tv_user_name.setText("用户:" + data.getUserName());
        } else {
            // Clearing matters because the views are reused. Without it, a message with no name
            // would keep the previous row's text.
            tv_user_name.setText("");
        }
        if (!TextUtils.isEmpty(data.getInletRate())) {
            // The value is a CharSequence, as the TextUtils.isEmpty check requires, and appending
            // "" turns it into a String before it is set.
            tv_into_line.setText(data.getInletRate() + "");
        } else {
            tv_into_line.setText("");
        }
        layout_liaoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // If onViewHolderClick returns true, the base class has handled the click and the
                // activity is not started.
                if (!MsgViewHolderLiaoke.this.onViewHolderClick()) {//item布局整个区域是点击区域
                    Intent intent = new Intent(context, LiaokeActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        // The long press reuses the base class listener, so the card behaves like other rows, for
        // example in showing a menu.
        layout_liaoke.setOnLongClickListener(longClickListener);
    }

    /**
     * Selector background used when the row is drawn on the left side.
     */
    @Override
    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    /**
     * Selector background used when the row is drawn on the right side.
     */
    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_write_selector;
    }
}
