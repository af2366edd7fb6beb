/*
 * Shows the picked contacts as avatars in a RecyclerView and passes taps on to an
 * OnItemClickListener by adapter position. The list and context come from BaseRecycleViewAdapter
 * as mList and mContext. addItems swaps in a new list and redraws every row.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.interfaces.OnItemClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.okhttp.utils.ImageUtils;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TopAddPersonAdapter extends BaseRecycleViewAdapter<ContactsInfoEntity> {

    public TopAddPersonAdapter(Context context, List<ContactsInfoEntity> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the item take its layout params from
        // the RecyclerView, which attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_forward, parent, false);
        return new ViewHolder(view);


    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ContactsInfoEntity bean = mList.get(position);
            // A contact with no head picture gets the default head drawable; any other loads
            // through ImageLoader from the resolved URL.
            if (TextUtils.isEmpty(bean.getHeadPic())) {
                ((ViewHolder) holder).image.setImageResource(R.drawable.fcw_head_nor);

            } else {
                ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(bean.getHeadPic()), ((ViewHolder) holder).image);

            }
        }


    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name;
        private HeadImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            image = (HeadImageView) itemView.findViewById(R.id.img_head);
            // Each holder listens on its own item view, so one listener per view serves every
            // position later bound to it.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            if (mItemClickListener != null) {
                // getAdapterPosition is -1 (NO_POSITION) while the item is being removed or is
                // waiting for layout, so such taps are dropped.
                int pos = getAdapterPosition();
                if (pos >= 0) {
                    mItemClickListener.onItemClick(v, pos);
                }
            }
        }
    }

    OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;

    }
    public void addItems(List<ContactsInfoEntity> items) {
        // A null list is ignored and the current items stay; otherwise the list is replaced rather
        // than appended to, and every row rebinds.
        if (items == null) {
            return;
        }
        this.mList = items;
        notifyDataSetChanged();
    }
}
