/*
 * Shows a removable list of selected customers through a ListView-style adapter; each row has a
 * display name and a delete icon. The given entries are copied into the adapter's own list, so
 * deletions change only that list. Each deletion redraws the list and reports the remaining count
 * and the removed entity to an OnMultiCusListener.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.cus.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.ArrayList;
import java.util.List;

public class MultiCusAdapter extends BaseAdapter {

    private Context context;
    private List<CusListEntity> list = new ArrayList<>();

    public MultiCusAdapter(Context context, List<CusListEntity> list) {
        this.context = context;
        // The entries are copied, so deletes made here never remove anything from the caller's
        // list.
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CusListEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Holder pattern: a recycled row reuses, through its tag, the views looked up when it was
        // first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.multi_pop_cus_item, null);
            holder.tvCusName = (TextView) convertView.findViewById(R.id.tv_cus_name);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CusListEntity item = getItem(position);

        // Shows the remark name, or the user name when the remark name is null or empty.
        holder.tvCusName.setText(TextUtils.isEmpty(item.getRemarkName()) ? item.getUserName() : item.getRemarkName());
        // The listener is replaced on every bind and captures this call's position and item; after
        // the removal, the redraw rebinds the later rows with their shifted positions. The
        // reported size is the count after removal, so deleting one of three rows reports 2.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                list.remove(position);
                notifyDataSetChanged();
                if (onMultiCusListener != null) {
                    onMultiCusListener.onDelete(list.size(), item);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tvCusName;
        ImageView ivDelete;
    }

    public interface OnMultiCusListener {
        void onDelete(int selectSize, CusListEntity cusListEntity);
    }

    private OnMultiCusListener onMultiCusListener;

    public void setOnMultiCusListener(OnMultiCusListener onMultiCusListener) {
        this.onMultiCusListener = onMultiCusListener;
    }
}
