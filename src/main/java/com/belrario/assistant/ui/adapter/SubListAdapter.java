/*
 * Shows the followed people of a SubListEntity in one of two modes chosen at construction: type 1
 * shows a header image on each row, type 2 shows a selector that toggles each entry's sel flag.
 * Selection state lives on the FollowInfo objects, so a rebind redraws the selector from
 * info.isSel(). Close and selector taps both go to one OnSubListListener, the selector tap
 * together with its new state.
 */
package com.belrario.assistant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.assistant.R;
import com.belrario.assistant.entity.SubListEntity;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class SubListAdapter extends BaseRecycleViewAdapter<SubListEntity.FollowInfo> {

    private OnSubListListener onSubListListener;
    /**
     * 1 shows ivHeader and hides ivSel, 2 does the reverse, and any other value leaves both as the
     * layout or a recycled row left them.
     */
    private int type = 1;

    public SubListAdapter(Context context, List<SubListEntity.FollowInfo> list, int mtype) {
        super(context, list);
        this.type = mtype;
    }

    /**
     * Ten selected icons picked by position modulo the array length, so position 12 uses index 2.
     */
    public static final int[] IMAGE_SEL = {R.mipmap.icon_sub_list_sel001, R.mipmap.icon_sub_list_sel002,
            R.mipmap.icon_sub_list_sel003, R.mipmap.icon_sub_list_sel004, R.mipmap.icon_sub_list_sel005,
            R.mipmap.icon_sub_list_sel006, R.mipmap.icon_sub_list_sel007, R.mipmap.icon_sub_list_sel008,
            R.mipmap.icon_sub_list_sel009, R.mipmap.icon_sub_list_sel010};

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sub_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SubListEntity.FollowInfo info = mList.get(position);
        ((ViewHolder) holder).tvName.setText(info.getFollowName());
        ((ViewHolder) holder).ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                if (onSubListListener != null) {
                    onSubListListener.onClick(info);
                }
            }
        });
        ((ViewHolder) holder).ivSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                // Flips the entry's flag and swaps the image right away without a rebind, then
                // reports the new state; the icon uses the position captured at bind time.
                if (!info.isSel()) {
                    ((ViewHolder) holder).ivSel.setImageResource(IMAGE_SEL[position % IMAGE_SEL.length]);
                    info.setSel(true);
                } else {
                    ((ViewHolder) holder).ivSel.setImageResource(R.mipmap.icon_sub_list_unsel);
                    info.setSel(false);
                }

                if (onSubListListener != null) {
                    onSubListListener.onSel(info.isSel(), info);
                }
            }
        });

        if (type == 1) {//正常
            ((ViewHolder) holder).ivHeader.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).ivSel.setVisibility(View.GONE);
        } else if (type == 2) {//编辑
            ((ViewHolder) holder).ivHeader.setVisibility(View.GONE);
            ((ViewHolder) holder).ivSel.setVisibility(View.VISIBLE);

            // Edit mode restores the selector image from the stored flag, so selections survive
            // scrolling and recycling.
            if (info.isSel()) {
                ((ViewHolder) holder).ivSel.setImageResource(IMAGE_SEL[position % IMAGE_SEL.length]);
            } else {
                ((ViewHolder) holder).ivSel.setImageResource(R.mipmap.icon_sub_list_unsel);
            }
        }
    }

    /**
     * Looks up the row's four views once; ivClose is wired on every bind whatever the type.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivSel;
        ImageView ivClose;
        TextView tvName;
        ImageView ivHeader;

        public ViewHolder(View itemView) {
            super(itemView);

            ivSel = (ImageView) itemView.findViewById(R.id.iv_sel);
            ivHeader = (ImageView) itemView.findViewById(R.id.iv_header);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivClose = (ImageView) itemView.findViewById(R.id.iv_close);
        }
    }

    public void setOnSubListListener(OnSubListListener onSubListListener) {
        this.onSubListListener = onSubListListener;
    }

    /**
     * onClick carries close taps; onSel carries selector taps with the flag value after the
     * toggle.
     */
    public interface OnSubListListener {
        void onClick(SubListEntity.FollowInfo followInfo);

        void onSel(boolean isSel, SubListEntity.FollowInfo followInfo);
    }
}
