/*
 * Lists files awaiting upload with a selection mark, status, name, optional upload time and, for
 * status 3 or 6, an audit text line. Selection is kept per position in a SparseBooleanArray. The
 * host reads it with getSelectItems and replaces it with setSelectItems, which redraws. getView
 * only reads it to choose the selected or unselected icon.
 */
package com.belrario.deal.library.mydeal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.deal.library.mydeal.entity.BaseDictEntity;
import com.belrario.deal.library.mydeal.entity.DealDataEntity;

import java.util.ArrayList;
import java.util.List;

public class DealDataItemWaitUploadListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Unlike the sibling adapters, this one copies entries into its own list, so updata's clear
     * does not touch the caller's list; a null argument makes addAll throw.
     */
    private List<DealDataEntity.ListEntity> list = new ArrayList<>();
    private LayoutInflater inflater;
    private DealDataItemWaitUploadListAdapter.ItemClickListener mItemClickListener;
    /**
     * Keys are list positions, not entity identities, so after updata reorders or shrinks the list
     * the marks stay on the same positions.
     */
    private SparseBooleanArray mSparseBooleanArray=new SparseBooleanArray();

    public DealDataItemWaitUploadListAdapter(Context context, List<DealDataEntity.ListEntity> list) {
        this.context = context;
        this.list.addAll(list);
    }

    public void updata(List<DealDataEntity.ListEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_deal_data_item_wait_upload_list_deallib, null);

            holder = new ViewHolder();
            holder.mCb = convertView.findViewById(R.id.cb);
            holder.mStatus = convertView.findViewById(R.id.status);
            holder.mName = convertView.findViewById(R.id.name);
            holder.mTime = convertView.findViewById(R.id.time);
            holder.mReason = convertView.findViewById(R.id.reason);

            holder.mImageView = convertView.findViewById(R.id.imag_check);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (list != null) {
            final DealDataEntity.ListEntity bean = list.get(position);

            // The default is false, so any position never set shows as unselected.
            if (mSparseBooleanArray.get(position, false)) {
                holder.mImageView.setImageResource(R.mipmap.selected_icon_blue);
            } else {
                holder.mImageView.setImageResource(R.mipmap.unselected_icon);
            }
            holder.mStatus.setText(bean.getStatusStr());
            holder.mName.setText(bean.getFileName());
            if (!TextUtils.isEmpty(bean.getUploadTime())) {
                holder.mTime.setText("上传时间：" + bean.getUploadTime());
                holder.mTime.setVisibility(View.VISIBLE);
            } else {
                holder.mTime.setVisibility(View.GONE);

            }
            // The reason line appears only for status 3 or 6 with non-empty audit content; every
            // other case hides it, so recycled rows drop old text.
            if (bean.getStatus() == 3 || bean.getStatus() == 6) {
                if (!TextUtils.isEmpty(bean.getAuditContent())) {
                    holder.mReason.setText("不通过原因：" + bean.getAuditContent());
                    holder.mReason.setVisibility(View.VISIBLE);
                } else {
                    holder.mReason.setVisibility(View.GONE);

                }
            } else {
                holder.mReason.setVisibility(View.GONE);

            }

        }

        return convertView;
    }

    /**
     * Returns the live array rather than a copy, so the caller's changes appear after the next
     * redraw.
     */
    public SparseBooleanArray getSelectItems() {
        return mSparseBooleanArray;
    }

    /**
     * Stores the given array itself, so later changes made by the caller affect what getView
     * draws.
     */
    public void setSelectItems(SparseBooleanArray items){
        mSparseBooleanArray = items;
        notifyDataSetChanged();

    }

    /**
     * Row views looked up once at inflation and reused through the view's tag.
     */
    class ViewHolder {
        private CheckBox mCb;
        private ImageView mImageView;
        private TextView mStatus;
        private TextView mName;
        private TextView mTime;
        private TextView mReason;

    }

    /**
     * 设置点击监听
     *
     * @param listener
     */
    public void setItemClickListener(DealDataItemWaitUploadListAdapter.ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(BaseDictEntity item, View view);
    }
}
