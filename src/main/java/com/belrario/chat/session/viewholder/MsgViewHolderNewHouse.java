/*
 * Shows a new-house card and opens its page in WebViewActivity on tap. bindContentView parses the
 * attachment's JSON with fastjson into NewHoseData and fills the title, content, price text and
 * image straight from its fields, without empty checks. The tap sends url, title and type 1, and a
 * long press goes to the base class's longClickListener.
 */
package com.belrario.chat.session.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.activity.WebViewActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.NewHouseAttachment;
import com.netease.nim.uikit.session.extensiondao.NewHoseData;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MsgViewHolderNewHouse extends MsgViewHolderBase {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvPrice;
    private ImageView imgHouse;
    private TextView tvType;
    private RelativeLayout layoutHouse;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_newhouse;
    }

    @Override
    protected void inflateContentView() {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        imgHouse = (ImageView) view.findViewById(R.id.img_house);
        tvType = (TextView) view.findViewById(R.id.tv_type);
        layoutHouse = (RelativeLayout) view.findViewById(R.id.layout_house);
    }

    @Override
    protected void bindContentView() {
        NewHouseAttachment newHouseAttachment = (NewHouseAttachment) message.getAttachment();
        final NewHoseData houseData = JSON.parseObject(newHouseAttachment.getData(), NewHoseData.class);
        tvTitle.setText(houseData.getTitle());
        tvContent.setText(houseData.getContent());
        // The price line shows getContentRed exactly as given.
        tvPrice.setText(houseData.getContentRed());
        // Loaded with the loader's default options, so no placeholder or failure image is
        // configured here.
        ImageLoader.getInstance().displayImage(houseData.getImage(), imgHouse);

        layoutHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (onViewHolderClick()) {
                    return;
                }
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", houseData.getUrl());
                intent.putExtra("title", houseData.getTitle());
                // type is 1 for this card, while the merged-forward card sends 2 to its own web
                // view activity.
                intent.putExtra("type", 1);
                context.startActivity(intent);
            }
        });
        layoutHouse.setOnLongClickListener(longClickListener);
    }

    /**
     * Plain white bubble drawables, the same pair the viewing-feedback card uses.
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
