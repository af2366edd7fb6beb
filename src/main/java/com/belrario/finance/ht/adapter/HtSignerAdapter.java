/*
 * Lists the signers of one group, each with a name and a coloured status label. Tapping a status
 * reports that view and its signer through ViewClick. HtCommonSignerAdapter builds one of these
 * for each group row and passes down its yysqSpzt flag and callback. A null list gives zero rows.
 */
package com.belrario.finance.ht.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.ht.bean.HtSingerEntity;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class HtSignerAdapter extends BaseAdapter {

    private final List<HtSingerEntity> list;
    /**
     * Only changes the colour of status 0 rows.
     */
    private boolean yysqSpzt;
    /**
     * Read when a status is tapped, not at bind time, so setViewClick may come after the rows are
     * drawn.
     */
    private ViewClick mViewClick;

    public HtSignerAdapter(List<HtSingerEntity> list, boolean yysqSpzt) {
        this.list = list;
        this.yysqSpzt = yysqSpzt;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row gets the parent's layout
            // params while the list view adds it itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_item_ai_ht_sign,
                    parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            viewHolder.tvStatus = convertView.findViewById(R.id.tv_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HtSingerEntity bean = list.get(position);
        // A null entry skips binding entirely, including the click listener.
        if (null != bean) {
            viewHolder.tvName.setText(bean.getName());
            // Status 0 is red only when yysqSpzt is true, otherwise grey. Status 7 is red.
            // Statuses 8, 9 and 3 are grey. Any other code clears the label's text.
            if (bean.getStatus() == 0) {
                viewHolder.tvStatus.setText("邀请签署");
                if (yysqSpzt) {
                    viewHolder.tvStatus.setTextColor(Color.parseColor("#FFE03236"));
                } else {
                    viewHolder.tvStatus.setTextColor(Color.parseColor("#999999"));
                }
            } else if (bean.getStatus() == 7) {
                viewHolder.tvStatus.setText("待签署");
                viewHolder.tvStatus.setTextColor(Color.parseColor("#FFE03236"));
            } else if (bean.getStatus() == 8) {
                viewHolder.tvStatus.setText("已签署");
                viewHolder.tvStatus.setTextColor(Color.parseColor("#999999"));
            } else if (bean.getStatus() == 9) {
                viewHolder.tvStatus.setText("已过期");
                viewHolder.tvStatus.setTextColor(Color.parseColor("#999999"));
            } else if (bean.getStatus() == 3) {
                viewHolder.tvStatus.setText("已作废");
                viewHolder.tvStatus.setTextColor(Color.parseColor("#999999"));
            } else {
                viewHolder.tvStatus.setText("");
            }

            // Each bind replaces the listener with one that captures this row's bean, so a
            // recycled view never reports the signer it showed before. The listener is set for
            // every status, including those whose text is cleared, so their taps still reach
            // mViewClick.
            viewHolder.tvStatus.setOnClickListener(new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (null != mViewClick) {
                        mViewClick.onViewClick(v,bean);
                    }
                }
            });

        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvStatus;
    }

    public interface ViewClick {
        void onViewClick(View v,HtSingerEntity bean);
    }

    public void setViewClick(ViewClick mViewClick) {
        this.mViewClick = mViewClick;
    }
}
