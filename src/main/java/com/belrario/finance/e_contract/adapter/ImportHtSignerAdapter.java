/*
 * Lists signers in a ListView, showing each one's name and phone number plus a status label and
 * actions chosen by the status code. Row views are reused through a holder stored as the view's
 * tag. Taps on the share and see-share actions both go to the single ViewClick callback with the
 * row's entity. updateListView swaps in a new list and redraws.
 */
package com.belrario.finance.e_contract.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.e_contract.entity.ImportHtSingerEntity;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class ImportHtSignerAdapter extends BaseAdapter {

    private List<ImportHtSingerEntity> list;
    private Context mContext;
    private ViewClick mViewClick;

    public ImportHtSignerAdapter(Context context, List<ImportHtSingerEntity> list) {
        this.mContext = context;
        this.list = list;
    }

    public void updateListView(List<ImportHtSingerEntity> list) {
        if (this.list != list) {
            this.list.clear();
        }
        // The list held until now is emptied first unless it is the list passed in, then the new
        // list is used as given, not copied.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so a caller needing a row's entity gets it through the
        // ViewClick callback instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids are not stable across list changes.
        return i;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvStatus;
        TextView tvShare;
        TextView mTvSeeShare;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        // Inflation and view lookup happen only for a new row. A reused row takes its views from
        // the tag, which keeps getView cheap while scrolling.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.finance_item_import_ht_sign, parent, false);
            vh = new ViewHolder();
            vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            vh.tvShare = (TextView) convertView.findViewById(R.id.tv_share);
            vh.mTvSeeShare = (TextView) convertView.findViewById(R.id.tv_see_share);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listeners made during this bind capture this row's entity.
        // They are set again on each bind, so a reused view never reports the entity of the row it
        // showed before.
        final ImportHtSingerEntity bean = list.get(position);
        if (bean != null) {
            vh.tvName.setText(bean.getName() + ":" + bean.getTel());
            // Status 0 shows only the share action. Status 7 shows the pending label and the
            // see-share action. Statuses 8, 9 and 3 show a label only. Any other status shows
            // neither label nor action.
            if (bean.getStatus() == 0) {
                // Each branch sets all three views, because a reused row may still show what its
                // previous status turned on.
                vh.tvShare.setVisibility(View.VISIBLE);
                vh.tvStatus.setVisibility(View.GONE);
                vh.mTvSeeShare.setVisibility(View.GONE);
            } else if (bean.getStatus() == 7) {
                vh.tvShare.setVisibility(View.GONE);
                vh.tvStatus.setVisibility(View.VISIBLE);
                vh.tvStatus.setText("待签署");
                vh.tvStatus.setTextColor(Color.parseColor("#F5A623"));
                vh.mTvSeeShare.setVisibility(View.VISIBLE);
            } else if (bean.getStatus() == 8) {
                vh.tvShare.setVisibility(View.GONE);
                vh.tvStatus.setVisibility(View.VISIBLE);
                vh.tvStatus.setText("已签署");
                vh.tvStatus.setTextColor(Color.parseColor("#000000"));
                vh.mTvSeeShare.setVisibility(View.GONE);
            } else if (bean.getStatus() == 9) {
                vh.tvShare.setVisibility(View.GONE);
                vh.tvStatus.setVisibility(View.VISIBLE);
                vh.tvStatus.setText("已过期");
                vh.tvStatus.setTextColor(Color.parseColor("#999999"));
                vh.mTvSeeShare.setVisibility(View.GONE);
            } else if (bean.getStatus() == 3) {
                vh.tvShare.setVisibility(View.GONE);
                vh.tvStatus.setVisibility(View.VISIBLE);
                vh.tvStatus.setText("已作废");
                vh.tvStatus.setTextColor(Color.parseColor("#999999"));
                vh.mTvSeeShare.setVisibility(View.GONE);
            } else {
                vh.tvShare.setVisibility(View.GONE);
                vh.tvStatus.setVisibility(View.GONE);
                vh.mTvSeeShare.setVisibility(View.GONE);
            }

            // The listener is set even when the view is GONE; a GONE view receives no taps, so
            // only the visible action can fire.
            vh.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (mViewClick != null) {
                        // Both listeners pass the same entity. The receiver tells share apart from
                        // see-share by the clicked view's id.
                        mViewClick.onViewClick(v, bean);
                    }
                }
            });

            vh.mTvSeeShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (mViewClick != null) {
                        mViewClick.onViewClick(v, bean);
                    }
                }
            });
        }
        return convertView;
    }

    public interface ViewClick {
        void onViewClick(View v, ImportHtSingerEntity entity);
    }

    public void setViewClick(ViewClick l) {
        // Replaces any previous callback. A null value makes both action taps do nothing beyond
        // the DSAgent report.
        this.mViewClick = l;
    }

}
