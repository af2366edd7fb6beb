/*
 * Lists signature groups, each row showing the group's name above a nested list of its signers
 * drawn by HtSignerAdapter. The yysqSpzt flag and the click callback are handed down to every
 * nested adapter, so a status tap in any group reaches the single ViewClick set here. A null list
 * gives zero rows.
 */
package com.belrario.finance.ht.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.finance.R;
import com.belrario.finance.ht.bean.HtSchedule;
import com.belrario.widget.MyListView;

import java.util.List;

public class HtCommonSignerAdapter extends BaseAdapter {

    private final List<HtSchedule.SignerListBean> list;
    private boolean yysqSpzt;
    /**
     * Null until setViewClick; it is copied into each nested adapter when that group's row is
     * bound.
     */
    private HtSignerAdapter.ViewClick mViewClick;

    public HtCommonSignerAdapter(List<HtSchedule.SignerListBean> list, boolean yysqSpzt) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .finance_item_common_ht_sign, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mLabelSigner = convertView.findViewById(R.id.label_signer);
            viewHolder.mImg1 = convertView.findViewById(R.id.img1);
            viewHolder.mV1 = convertView.findViewById(R.id.v1);
            viewHolder.mV2 = convertView.findViewById(R.id.v2);
            viewHolder.mSignerList = convertView.findViewById(R.id.signerList);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HtSchedule.SignerListBean bean = list.get(position);
        // mV1 is hidden on the first row and mV2 on the last. With three groups, row 0 hides mV1,
        // row 2 hides mV2, row 1 shows both, and a single group hides both. Visibility is set both
        // ways because views are recycled.
        if (position == 0) {
            viewHolder.mV1.setVisibility(View.GONE);
        } else {
            viewHolder.mV1.setVisibility(View.VISIBLE);
        }

        if (position == list.size() - 1) {
            viewHolder.mV2.setVisibility(View.GONE);
        } else {
            viewHolder.mV2.setVisibility(View.VISIBLE);
        }
        if (null != bean) {
            viewHolder.mLabelSigner.setText(bean.signatureName);
            // A new nested adapter is built on every getView, so the list always shows the current
            // bean.signerModelList. The callback is set after setAdapter, which still works
            // because HtSignerAdapter reads mViewClick only when a status is tapped.
            HtSignerAdapter adapter = new HtSignerAdapter(bean.signerModelList, yysqSpzt);
            viewHolder.mSignerList.setAdapter(adapter);
            adapter.setViewClick(mViewClick);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView mLabelSigner;
        ImageView mImg1;
        View mV1;
        View mV2;
        MyListView mSignerList;
    }

    /**
     * Only rows bound after this call receive the new callback, because it is copied into the
     * nested adapters during getView.
     */
    public void setViewClick(HtSignerAdapter.ViewClick viewClick) {
        this.mViewClick = viewClick;
    }
}
