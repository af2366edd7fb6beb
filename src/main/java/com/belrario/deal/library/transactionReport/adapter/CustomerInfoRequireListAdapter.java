/*
 * Lists customer requirements, each row with region, area and price texts and a radio button, and
 * lets the user mark one row by tapping either the row body or its radio. getView both reads and
 * seeds the states map as rows are bound. The click handlers rewrite the map and refresh the list,
 * and getSelectPosition scans it to report the choice. setSelect and setData replace the map's
 * contents from outside.
 */
package com.belrario.deal.library.transactionReport.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.deal.library.transactionReport.entity.CustomerRequireEntity;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Single-choice list of customer requirements. Selection lives in states, keyed by position as a
 * string rather than by entity, so setData clears it.
 */
public class CustomerInfoRequireListAdapter extends BaseAdapter {

    private Context context;
    private List<CustomerRequireEntity> mList = new ArrayList<>();
    private int selectPosition = -1;
    private LayoutInflater inflater;

    public CustomerInfoRequireListAdapter(Context context, List<CustomerRequireEntity> mList) {
        this.context = context;
        // Keeps the caller's list itself, not a copy, so setData later clears and refills that
        // same list object.
        this.mList = mList;
    }

    public void setData(List<CustomerRequireEntity> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        // Clearing states and selectPosition together keeps an old choice from pointing at a row
        // of the new data.
        states.clear();
        selectPosition = -1;
        if (list != null) {
            mList.addAll(list);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    /**
     * Maps position-string keys to checked state. Each bound row gets an entry, false by default.
     */
    HashMap<String, Boolean> states = new HashMap<>();

    static class ViewHolder {
        //============客户需求相关======
        LinearLayout mRadioBtnXqLayout;
        RadioButton mRadioBtnXq;
        View mLineXq;
        TextView mTvXqQy, mTvXqMj, mTvXqPrice;
        LinearLayout mContentLayout;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (view == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_customer_info_xq_list_deallib, null);
            viewHolder = new ViewHolder();
            viewHolder.mRadioBtnXqLayout = (LinearLayout) view.findViewById(R.id.radio_btn_xq_layout);
            viewHolder.mLineXq = view.findViewById(R.id.line_xq);

            viewHolder.mTvXqQy = (TextView) view.findViewById(R.id.tv_xq_qy);
            viewHolder.mTvXqMj = (TextView) view.findViewById(R.id.tv_xq_mj);
            viewHolder.mTvXqPrice = (TextView) view.findViewById(R.id.tv_xq_price);
            viewHolder.mContentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        // The radio button is looked up on every bind instead of being cached when the holder is
        // created.
        final RadioButton radio = viewHolder.mRadioBtnXq = (RadioButton) view.findViewById(R.id.radio_btn_xq);
        if (mList != null && mList.size() > 0) {
            CustomerRequireEntity customerRequireEntity = mList.get(position);

            // An empty text leaves its view untouched, so a recycled row can still show the
            // previous entry's region, area or price.
            if (!TextUtils.isEmpty(customerRequireEntity.getRqCscqpqName())) {
                viewHolder.mTvXqQy.setText(customerRequireEntity.getRqCscqpqName());
            }

            if (!TextUtils.isEmpty(customerRequireEntity.getRqAreaStr())) {
                viewHolder.mTvXqMj.setText(customerRequireEntity.getRqAreaStr());
            }

            if (!TextUtils.isEmpty(customerRequireEntity.getRqPriceStr())) {
                viewHolder.mTvXqPrice.setText(customerRequireEntity.getRqPriceStr());
            }

            viewHolder.mContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view); //数据统计
                    // Resetting every key first leaves a single true entry, which gives single
                    // choice across the list.
                    for (String key : states.keySet()) {
                        states.put(key, false);

                    }
                    states.put(String.valueOf(position), true);
                    CustomerInfoRequireListAdapter.this.notifyDataSetChanged();

                }
            });

            viewHolder.mRadioBtnXq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view); //数据统计
                    for (String key : states.keySet()) {
                        states.put(key, false);

                    }
                    // A click always leaves a RadioButton checked, so this marks the row just as
                    // tapping the row body does.
                    states.put(String.valueOf(position), radio.isChecked());
                    CustomerInfoRequireListAdapter.this.notifyDataSetChanged();

                }
            });
            boolean res = false;
            // A missing or false entry is stored as false, so after binding, each shown position
            // has a key that the click handlers can reset.
            if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
                res = false;
                states.put(String.valueOf(position), false);
            } else {
                res = true;
            }
            viewHolder.mRadioBtnXq.setChecked(res);
        }

        return view;
    }

    /**
     * 获取当前选中的 position
     *
     * @return
     */
    public int getSelectPosition() {

        // If several keys are true, the one visited last in HashMap order wins. If none is true,
        // the value from an earlier call is returned, or -1 after setData.
        for (String key : states.keySet()) {
            if (states.get(key)) {

                selectPosition = Integer.parseInt(key);
            }
        }
        return selectPosition;
    }

    /**
     * 获取当前列表数据
     *
     * @return
     */
    public List<CustomerRequireEntity> getList() {
        return mList;
    }

    /**
     * 设置当前选中条目
     */
    public void setSelect(CustomerRequireEntity entity) {
        // A null list ends the call without touching the current marks.
        if (mList == null) {
            return;
        }
        // Clears earlier marks, then marks every row whose id matches ignoring case. The
        // entity id and row ids must be non-null.
        states.clear();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId().equalsIgnoreCase(entity.getId())) {
                states.put(String.valueOf(i), true);
            }
        }
        notifyDataSetChanged();

    }
}
