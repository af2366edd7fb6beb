/*
 * Renders a chat message that shows an area name in a title and a button that opens one image full
 * screen. bindContentView copies the attachment's data into the data field and sets the button
 * listener, which reads that field when clicked. The item is always a middle item with no head
 * image.
 */
package com.belrario.chat.session.viewholder;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MidBlackTextView;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.ImJiFenRuXueAttachment;
import com.netease.nim.uikit.session.extensiondao.ImJiFenRuXue;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import java.util.ArrayList;

public class MsgViewHolderImJiFenRuXue extends MsgViewHolderBase {

    /**
     * Replaced on every bind; the click listener reads this field rather than a captured copy, so
     * it acts on the message bound most recently.
     */
    ImJiFenRuXue data;

    private ConstraintLayout xiaoleRootLayout;
    private MidBlackTextView title;
    private TextView tips;
    private MidBlackTextView btn;

    public MsgViewHolderImJiFenRuXue() {
    }

    @Override
    public boolean hideHeadImageView() {
        return true;
    }
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_jifenruxue;
    }

    @Override
    protected void inflateContentView() {
        xiaoleRootLayout = (ConstraintLayout) findViewById(R.id.xiaole_root_layout);
        title = findViewById(R.id.title);
        tips = findViewById(R.id.tips);
        btn = findViewById(R.id.btn);
    }

    @Override
    protected void bindContentView() {
        ImJiFenRuXueAttachment attachment = (ImJiFenRuXueAttachment) message.getAttachment();
        data = attachment.getData();
        // When data is null, this bind sets neither the title nor the button listener.
        if (data != null) {
            // A null areaName prints as "null" in front of the fixed suffix.
            title.setText(data.areaName + "入学积分规则");

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // Missing data or an empty url shows a toast instead of navigating.
                    if (data != null && !TextUtils.isEmpty(data.url)) {
                        ArrayList<String> images = new ArrayList<>();
                        images.add(data.url);
                        // The viewer gets a one-element list with position 0, so it opens on that
                        // single url; ARouter resolves the route path at runtime.
                        ARouter.getInstance().build("/basic/pic/BasicPicFullActivity").withStringArrayList("picList", images).withInt("position", 0).withBoolean("isFullScreen", true).navigation();
                    }else{
                        ToastUtil.showSingletonToasts("数据有误");
                    }

                }
            });
        }
    }

    /**
     * Packs the view's on-screen left and top from getLocationOnScreen, plus its width and height,
     * into a Bundle. For example, a 200x100 view at (40, 300) gives left=40, top=300, width=200,
     * height=100; width and height read 0 before layout.
     */
    private Bundle createViewInfoBundle(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Bundle bundle = new Bundle();
        int left = location[0];
        int top = location[1];
        int width = view.getWidth();
        int height = view.getHeight();
        bundle.putInt("left", left);
        bundle.putInt("top", top);
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        return bundle;
    }
}
