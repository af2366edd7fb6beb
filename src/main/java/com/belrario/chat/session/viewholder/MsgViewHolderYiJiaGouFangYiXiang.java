/*
 * Renders a buyer intention form message: a bold title, then one inflated row per item in the
 * data's content list, each row showing a title and bold content. bindContentView returns early
 * when the attachment has no data. Otherwise it sets the title, clears the content area and has
 * addItem rebuild the rows from the list.
 */
package com.belrario.chat.session.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.utils.TextViewUtils;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.session.extension.YiJiaGouFangYiXiangAttachment;
import com.netease.nim.uikit.session.extensiondao.YiJiaGouFangYiXiangData;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * 一价购房者意向表
 */
public class MsgViewHolderYiJiaGouFangYiXiang extends MsgViewHolderBase {
    private TextView mTvTitle;
    private LinearLayout mLayoutContent;
    // 实体类
    private YiJiaGouFangYiXiangData mData;

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_yijiagfyx;
    }

    @Override
    protected void inflateContentView() {
        mLayoutContent = (LinearLayout) findViewById(R.id.layout_content);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        // Bold is applied once at inflate time, because the same title view is reused across
        // binds.
        TextViewUtils.setBoldText(mTvTitle);
    }

    @Override
    protected void bindContentView() {
        YiJiaGouFangYiXiangAttachment sskShareAttachment = (YiJiaGouFangYiXiangAttachment) message.getAttachment();
        mData = sskShareAttachment.getData();
        if (mData == null) {
            return;
        }

        // 标题
        mTvTitle.setText(mData.title);
        // 内容
        mLayoutContent.removeAllViews();
        if (mData.contentList != null && mData.contentList.size() > 0) {
            // Rows are rebuilt only when the list has items. A null or empty list leaves the
            // content area empty.
            addItem();

        }

    }

    private void addItem() {
        mLayoutContent.removeAllViews();
        for (YiJiaGouFangYiXiangData.Item item : mData.contentList) {
            // With a null parent, layout attributes on the row's root are dropped, and addView
            // gives the row default LinearLayout params.
            View view = LayoutInflater.from(context).inflate(R.layout.item_yi_jia_goufangyixiang, null);
            TextView title = view.findViewById(R.id.title);
            TextView content = view.findViewById(R.id.content);
            title.setText(item.title);
            content.setText(item.content);
            // Only the item content is made bold, not the item title.
            TextViewUtils.setBoldText(content);
            mLayoutContent.addView(view);
        }
    }

}
