/*
 * Renders a message card of suggested replies: a marquee of two fixed tips, a list of answers from
 * the attached AiAnswerListBean, and two fixed option rows. Tapping an answer's copy button posts
 * a MsgInputContentEvent with that answer's text through EventBus. Tapping an option row calls
 * LyjHelper.imXlLzCardOptionListener with the entity and code 1 or 2. MyAdapter renders the
 * answers and forwards copy taps to the ItemClick set in bindContentView. Views are found in
 * inflateContentView, which must run before bindContentView.
 */
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.MyListView;
import com.belrario.widget.marqueeview.MarqueeView;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.model.AiAnswerListBean;
import com.netease.nim.uikit.model.MsgInputContentEvent;
import com.netease.nim.uikit.session.LyjHelper;
import com.netease.nim.uikit.session.extension.LocalXiaoLeLiuZiCardAttachment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义消息ViewHolder
 */
public class MsgViewHolderLocalXiaoLeLiuZi extends MsgViewHolderBase {
    private MarqueeView marqueeview;
    /**
     * Kept across binds and cleared before refilling, so after each bind it holds exactly the two
     * tips.
     */
    private List<String> bannerList = new ArrayList<>();
    MyListView listView;
    LinearLayout ll_option;
    MyAdapter adapter;

    @Override
    protected int getContentResId() {
        return R.layout.nim_msg_local_xiaole_liuzi_card;
    }

    @Override
    protected void inflateContentView() {
        marqueeview = (MarqueeView) view.findViewById(R.id.marqueeview);
        listView = (MyListView) view.findViewById(R.id.message);
        ll_option = (LinearLayout) view.findViewById(R.id.ll_option);
    }

    @Override
    protected void bindContentView() {
        try {
            LocalXiaoLeLiuZiCardAttachment attachment = (LocalXiaoLeLiuZiCardAttachment) message.getAttachment();
            final AiAnswerListBean entity = attachment.getData();
            if (entity != null) {
                // 设置头部轮播文案
                bannerList.clear();
                bannerList.add("这样回复，留资率高达80%");
                bannerList.add("前两句很重要，切勿答非所问");
                // Flipping is stopped before startWithList so the marquee restarts with the
                // refreshed list.
                marqueeview.stopFlipping();
                marqueeview.startWithList(bannerList, R.anim.anim_bottom_in, R.anim.anim_top_out);

                // A fresh adapter is built on every bind. Its callback posts only non-empty answer
                // text, so a null answer or an empty one does nothing.
                adapter = new MyAdapter(context);
                adapter.setData(entity.answerList);
                listView.setAdapter(adapter);
                adapter.setItemClick(new MyAdapter.ItemClick() {
                    @Override
                    public void onItemClick(AiAnswerListBean.Answer bean) {
                        if (bean != null && !TextUtils.isEmpty(bean.answerMsg)) {
                            MsgInputContentEvent event = new MsgInputContentEvent();
                            event.msgContent = bean.answerMsg;
                            EventBus.getDefault().post(event);
                        }
                    }
                });
                // Clearing first keeps the option area at exactly two rows when the holder is
                // rebound; without it each bind would append two more.
                ll_option.removeAllViews();
                View view = LayoutInflater.from(context).inflate(R.layout.item_xl_lz_option, null);
                ((TextView) view.findViewById(R.id.text)).setText("小区售成交");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Code 1 marks the sale row and 2 the rent row. The static listener field
                        // is read when the row is tapped, not when it is bound.
                        LyjHelper.imXlLzCardOptionListener.onClick(entity, 1);
                    }
                });
                ll_option.addView(view);
                View view1 = LayoutInflater.from(context).inflate(R.layout.item_xl_lz_option, null);
                ((TextView) view1.findViewById(R.id.text)).setText("小区租成交");
                view1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        LyjHelper.imXlLzCardOptionListener.onClick(entity, 2);
                    }
                });
                ll_option.addView(view1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    /**
     * Renders each answer with a copy button and a divider, and forwards copy taps to the single
     * ItemClick it holds.
     */
    public static class MyAdapter extends BaseAdapter<AiAnswerListBean.Answer> {
        public ItemClick mItemClick;

        public MyAdapter(Context mContext) {
            this.mContext = mContext;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a layout is inflated only when convertView is null, and the child
            // views are looked up again on every call.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_xl_lz_msg_content, null);
            }
            // 获取控件
            TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            TextView tvCopy = (TextView) convertView.findViewById(R.id.tv_copy);
            View line = convertView.findViewById(R.id.line);
            // The divider is hidden only on the last row; with three answers, rows 0 and 1 show it
            // and row 2 does not. Both branches set it because a recycled row may carry the other
            // state.
            if (position == mList.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            final AiAnswerListBean.Answer bean = mList.get(position);
            tvContent.setText(bean.answerMsg);
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // With no callback set, the tap is only recorded by DSAgent.
                    if (mItemClick != null)
                        mItemClick.onItemClick(bean);
                }
            });

            return convertView;
        }

        public interface ItemClick {
            public void onItemClick(AiAnswerListBean.Answer bean);
        }

        /**
         * Holds one callback; a later call replaces the earlier one.
         */
        public void setItemClick(ItemClick itemClick) {
            mItemClick = itemClick;
        }
    }

}
