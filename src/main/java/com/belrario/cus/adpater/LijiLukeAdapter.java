/*
 * Binds a RecyclerView list of CluesBean records; each row shows an image, a name, a message and a
 * separate action view. The image comes from the record's head picture when one is present,
 * otherwise from a drawable chosen by its intention level. Taps on the action view or on the row
 * are resolved to the record at the holder's adapter position and passed to an OnCluesListener;
 * until one is set, a tap is only reported to DSAgent.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.cus.bean.CluesBean;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;

import java.util.List;

public class LijiLukeAdapter extends BaseRecycleViewAdapter<CluesBean> {

    public LijiLukeAdapter(Context mContext, List<CluesBean> mList) {
        super(mContext, mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_yhm_ljlk, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CluesBean cluesBean = mList.get(position);
        // Image choice, in order: a non-empty head picture first; otherwise the intention level,
        // upper-cased before comparing, so "b" loads clues_b; any other level, or no level at all,
        // loads clues_default.
        if (!TextUtil.isEmptyContent(cluesBean.getHeadPic())) {
            Glide.with(mContext).load(cluesBean.getHeadPic()).into(((ViewHolder) holder).imClues);
        } else if (!TextUtil.isEmptyContent(cluesBean.getIntentionLevel())) {
            if ("A".equals(cluesBean.getIntentionLevel().toUpperCase())) {
                Glide.with(mContext).load(R.drawable.clues_a).into(((ViewHolder) holder).imClues);
            } else if ("B".equals(cluesBean.getIntentionLevel().toUpperCase())) {
                Glide.with(mContext).load(R.drawable.clues_b).into(((ViewHolder) holder).imClues);
            } else if ("C".equals(cluesBean.getIntentionLevel().toUpperCase())) {
                Glide.with(mContext).load(R.drawable.clues_c).into(((ViewHolder) holder).imClues);
            } else {
                Glide.with(mContext).load(R.drawable.clues_default).into(((ViewHolder) holder).imClues);
            }
        } else {
            Glide.with(mContext).load(R.drawable.clues_default).into(((ViewHolder) holder).imClues);
        }

        // Empty names and messages are set to an empty string explicitly, so a recycled holder
        // does not keep the previous record's text.
        if (!TextUtil.isEmptyContent(cluesBean.getRemarkName())) {
            ((ViewHolder) holder).tvName.setText(cluesBean.getRemarkName());
        } else {
            ((ViewHolder) holder).tvName.setText("");
        }
        if (!TextUtil.isEmptyContent(cluesBean.getMessageContent())) {
            ((ViewHolder) holder).tvContent.setText(cluesBean.getMessageContent());
        } else {
            ((ViewHolder) holder).tvContent.setText("");
        }
    }


    /**
     * Holds the row's views and handles clicks for both the action view yijianlk and the whole
     * item.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imClues;
        private TextView tvName, yijianlk;
        private TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            imClues = itemView.findViewById(R.id.im_clues);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            yijianlk = itemView.findViewById(R.id.yijianlk);
            yijianlk.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            int position = getAdapterPosition();

            // 这里检测一下，（视图获取ID失败）position有可能是-1
            if (position == RecyclerView.NO_POSITION || position >= mList.size()) {
                return;
            }
            // NO_POSITION and any index past the end of the list are rejected above, so this
            // lookup stays in range.
            CluesBean cluesBean = mList.get(position);
            // The action view always notifies onYijianlk. A tap elsewhere on the row notifies
            // onItem only when the record has a non-empty yxId; otherwise it does nothing.
            if (v.getId() == R.id.yijianlk) {
                if (onCluesListener != null) {
                    onCluesListener.onYijianlk(cluesBean);
                }
            } else {
                if (!TextUtil.isEmptyContent(cluesBean.getYxId())) {
                    if (onCluesListener != null) {
                        onCluesListener.onItem(cluesBean);
                    }
                }
            }
        }
    }

    /**
     * Callbacks for the two tap targets; both receive the tapped record.
     */
    public interface OnCluesListener {
        void onYijianlk(CluesBean cluesBean);

        void onItem(CluesBean cluesBean);
    }

    /**
     * Null until setOnCluesListener is called; every callback site checks for null first.
     */
    private OnCluesListener onCluesListener;

    public void setOnCluesListener(OnCluesListener onCluesListener) {
        this.onCluesListener = onCluesListener;
    }
}
