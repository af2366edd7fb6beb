/*
 * Renders contract schedule entries as a vertical timeline in a ListView. Each row shows its
 * entry's text and time, and draws the marker and connector lines according to its position. The
 * first row gets a filled marker and no line above it, and the last row has no line below it.
 * setList swaps in a new list and redraws, while getView reuses rows through the ViewHolder stored
 * in the view's tag.
 */
package com.belrario.oa.contract.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.contract.entity.ContractScheduleEntity;

import java.util.ArrayList;
import java.util.List;

public class ContractScheduleAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Shares the list passed to the constructor or to setList, and a null list counts as empty.
     */
    private List<ContractScheduleEntity> mList = new ArrayList<>();

    public ContractScheduleAdapter(Context context, List<ContractScheduleEntity> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_contract_schedule, null);
            holder = new ViewHolder();
            holder.mLayoutMain = (LinearLayout) view.findViewById(R.id.layout_main);
            holder.mCenterIcon = (ImageView) view.findViewById(R.id.center_icon);
            holder.mContentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
            holder.mTvName = (TextView) view.findViewById(R.id.tv_name);
            holder.mTvContent = (TextView) view.findViewById(R.id.tv_content);
            holder.mTvTime = (TextView) view.findViewById(R.id.tv_time);
            holder.mLine1 = view.findViewById(R.id.line1);
            holder.mLine2 = view.findViewById(R.id.line2);
            holder.lineTop = view.findViewById(R.id.lineTop);
            holder.lineBottom = view.findViewById(R.id.lineBottom);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (mList != null) {
            ContractScheduleEntity bean = mList.get(i);

            // Null or empty strings are set as blank text. Because both texts are set on every
            // bind, a recycled row never keeps an earlier entry's values.
            holder.mTvContent.setText(TextUtils.isEmpty(bean.getLogNrStr()) ? "" : bean.getLogNrStr());
            holder.mTvTime.setText(TextUtils.isEmpty(bean.getInsertDateStr()) ? "" : bean.getInsertDateStr());

            // Only position 0 gets the filled marker, and every other row gets the empty one.
            if (i == 0) {
                holder.mCenterIcon.setBackgroundResource(R.drawable.entrust_schedule_red_full);
            } else {
                holder.mCenterIcon.setBackgroundResource(R.drawable.entrust_schedule_red_empty);
            }

            // INVISIBLE hides the line but keeps its space in the layout.
            if (i == 0) {
                holder.lineTop.setVisibility(View.INVISIBLE);
            } else {
                holder.lineTop.setVisibility(View.VISIBLE);
            }

            // With 3 entries, row 2 hides its bottom line. With a single entry, row 0 hides both
            // its top and bottom lines.
            if (i == mList.size() - 1) {
                holder.lineBottom.setVisibility(View.INVISIBLE);
            } else {
                holder.lineBottom.setVisibility(View.VISIBLE);
            }

        }
        return view;
    }


    /**
     * Caches the row's views. getView changes only the marker, the top and bottom lines, and the
     * content and time texts.
     */
    class ViewHolder {
        ImageView mCenterIcon;

        View lineTop;
        View lineBottom;
        TextView mTvName;
        TextView mTvContent;
        TextView mTvTime;
        View mLine1;
        View mLine2;
        LinearLayout mLayoutMain;
        LinearLayout mContentLayout;
    }


    public void setList(List<ContractScheduleEntity> list) {
        // Stores the new reference rather than a copy, then redraws every row.
        this.mList = list;
        notifyDataSetChanged();
    }
}
