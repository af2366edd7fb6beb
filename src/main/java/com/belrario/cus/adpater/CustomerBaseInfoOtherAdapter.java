/*
 * Shows a list of CustomerBaseInfo entries as RecyclerView rows, one row per entry, each built
 * from item_cus_base_info_other as a stack of label and value sections. onCreateViewHolder
 * inflates a row, and CustomerViewHolder looks up every section container and value TextView once.
 * onBindViewHolder then fills each value and hides any section whose source string is empty, so a
 * row shows only the fields that carry data. The context and the list come from
 * BaseRecycleViewAdapter as mContext and mList.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.ralravik.basicentity.cusbean.CustomerBaseInfo;

import java.util.List;

/**
 * Takes its data list at construction and reads it by position on every bind.
 */
public class CustomerBaseInfoOtherAdapter extends BaseRecycleViewAdapter<CustomerBaseInfo> {
    public CustomerBaseInfoOtherAdapter(Context context, List<CustomerBaseInfo> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout params in the XML resolve against the list.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cus_base_info_other, parent, false);
        return new CustomerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes mList directly, so the list must not change size without the adapter
        // being notified, or get(position) can throw IndexOutOfBoundsException.
        CustomerBaseInfo entity = mList.get(position);
        CustomerViewHolder viewHolder = (CustomerViewHolder) holder;
        // Every section sets its visibility in both branches because holders are recycled. A
        // section hidden for an entry with no value would otherwise stay hidden when the holder is
        // rebound to an entry that has one, and the reverse would leave stale text showing.
        // TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(entity.getBuyAddress())) {
            viewHolder.mLayoutCityYx.setVisibility(View.VISIBLE);
            viewHolder.mTvCityYxBaseInfo.setText(entity.getBuyAddress());
        } else {
            viewHolder.mLayoutCityYx.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entity.getRegisterCity())) {
            viewHolder.mLayoutCityHj.setVisibility(View.VISIBLE);
            viewHolder.mTvCityHjBaseInfo.setText(entity.getRegisterCity());
        } else {
            viewHolder.mLayoutCityHj.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entity.getMarryStatusStr())) {
            viewHolder.mLayoutHyzk.setVisibility(View.VISIBLE);
            viewHolder.mTvHyzkBaseInfo.setText(entity.getMarryStatusStr());
        } else {
            viewHolder.mLayoutHyzk.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entity.getHouseNumStr())) {
            viewHolder.mLayoutHouseCount.setVisibility(View.VISIBLE);
            viewHolder.mTvHouseCountBaseInfo.setText(entity.getHouseNumStr());
        } else {
            viewHolder.mLayoutHouseCount.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entity.getHouseLoanStr())) {
            viewHolder.mLayoutDkqk.setVisibility(View.VISIBLE);
            viewHolder.mTvDkqkBaseInfo.setText(entity.getHouseLoanStr());
        } else {
            viewHolder.mLayoutDkqk.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entity.getRetireStr())) {
            viewHolder.mLayoutIstx.setVisibility(View.VISIBLE);
            viewHolder.mTvIstxBaseInfo.setText(entity.getRetireStr());
        } else {
            viewHolder.mLayoutIstx.setVisibility(View.GONE);
        }
        // The three month-count sections also hide on the exact string "0". For example "12" is
        // shown, while "0", "" and null all collapse the section; "00" is not matched and would
        // still show.
        if (!TextUtils.isEmpty(entity.getSocialMoth()) && !"0".equals(entity.getSocialMoth())) {
            viewHolder.mLayoutSblxjnys.setVisibility(View.VISIBLE);
            // Concatenating "" turns the getter's value into a String before it is set on the
            // TextView.
            viewHolder.mTvSblxjnysBaseInfo.setText(entity.getSocialMoth() + "");
        } else {
            viewHolder.mLayoutSblxjnys.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entity.getRegisterMoth()) && !"0".equals(entity.getRegisterMoth())) {
            viewHolder.mLayoutHjcslhys.setVisibility(View.VISIBLE);
            viewHolder.mTvHjcslhysBaseInfo.setText(entity.getRegisterMoth() + "");
        } else {
            viewHolder.mLayoutHjcslhys.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entity.getHighManStr())) {
            viewHolder.mLayoutIsgjrc.setVisibility(View.VISIBLE);
            viewHolder.mTvIsgjrcBaseInfo.setText(entity.getHighManStr());
        } else {
            viewHolder.mLayoutIsgjrc.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entity.getSoldierStr())) {
            viewHolder.mLayoutIsjr.setVisibility(View.VISIBLE);
            viewHolder.mTvIsjrBaseInfo.setText(entity.getSoldierStr());
        } else {
            viewHolder.mLayoutIsjr.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entity.getTaxMoth()) && !"0".equals(entity.getTaxMoth())) {
            viewHolder.mLayoutGslxjnys.setVisibility(View.VISIBLE);
            viewHolder.mTvGslxjnysBaseInfo.setText(entity.getTaxMoth() + "");
        } else {
            viewHolder.mLayoutGslxjnys.setVisibility(View.GONE);
        }
        // Shows the string as the entity provides it; no date formatting happens here.
        if (!TextUtils.isEmpty(entity.getUpdateTimeStr())) {
            viewHolder.mLayoutWssj.setVisibility(View.VISIBLE);
            viewHolder.mTvWssjBaseInfo.setText(entity.getUpdateTimeStr());
        } else {
            viewHolder.mLayoutWssj.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entity.getPerfectionDegreeStr())) {
            viewHolder.mLayoutWsd.setVisibility(View.VISIBLE);
            // Appends a percent sign to the value unchanged, so "80" displays as "80%" with no
            // scaling.
            viewHolder.mTvWsdBaseInfo.setText(entity.getPerfectionDegreeStr() + "%");
        } else {
            viewHolder.mLayoutWsd.setVisibility(View.GONE);
        }
        // The index label is a fixed prefix followed by position + 1, so the first row ends in 1.
        // It is set on every bind because a recycled holder still carries the previous row's
        // number.
        viewHolder.mTvIndex.setText("归属人" + (position + 1));
    }


    /**
     * Pairs each field with a LinearLayout container, toggled for visibility, and a TextView that
     * holds the value. The views are looked up once per holder so that binding does no
     * findViewById calls.
     */
    class CustomerViewHolder extends RecyclerView.ViewHolder {
        TextView mTvIndex;
        LinearLayout mLayoutCityYx;
        TextView mTvCityYxBaseInfo;
        LinearLayout mLayoutSblxjnys;
        TextView mTvSblxjnysBaseInfo;
        LinearLayout mLayoutGslxjnys;
        TextView mTvGslxjnysBaseInfo;
        LinearLayout mLayoutCityHj;
        TextView mTvCityHjBaseInfo;
        LinearLayout mLayoutHjcslhys;
        TextView mTvHjcslhysBaseInfo;
        LinearLayout mLayoutHyzk;
        TextView mTvHyzkBaseInfo;
        LinearLayout mLayoutHouseCount;
        TextView mTvHouseCountBaseInfo;
        LinearLayout mLayoutDkqk;
        TextView mTvDkqkBaseInfo;
        LinearLayout mLayoutIstx;
        TextView mTvIstxBaseInfo;
        LinearLayout mLayoutIsjr;
        TextView mTvIsjrBaseInfo;
        LinearLayout mLayoutIsgjrc;
        TextView mTvIsgjrcBaseInfo;
        LinearLayout mLayoutWssj;
        TextView mTvWssjBaseInfo;
        LinearLayout mLayoutWsd;
        TextView mTvWsdBaseInfo;

        /**
         * Every id must exist in item_cus_base_info_other with the matching view type. A missing
         * id leaves its field null and makes onBindViewHolder throw NullPointerException, and a
         * different view type makes the cast throw ClassCastException.
         */
        public CustomerViewHolder(View itemView) {
            super(itemView);
            mTvIndex = (TextView) itemView.findViewById(R.id.tv_index);
            mLayoutCityYx = (LinearLayout) itemView.findViewById(R.id.layout_city_yx);
            mTvCityYxBaseInfo = (TextView) itemView.findViewById(R.id.tv_city_yx_base_info);
            mLayoutSblxjnys = (LinearLayout) itemView.findViewById(R.id.layout_sblxjnys);
            mTvSblxjnysBaseInfo = (TextView) itemView.findViewById(R.id.tv_sblxjnys_base_info);
            mLayoutGslxjnys = (LinearLayout) itemView.findViewById(R.id.layout_gslxjnys);
            mTvGslxjnysBaseInfo = (TextView) itemView.findViewById(R.id.tv_gslxjnys_base_info);
            mLayoutCityHj = (LinearLayout) itemView.findViewById(R.id.layout_city_hj);
            mTvCityHjBaseInfo = (TextView) itemView.findViewById(R.id.tv_city_hj_base_info);
            mLayoutHjcslhys = (LinearLayout) itemView.findViewById(R.id.layout_hjcslhys);
            mTvHjcslhysBaseInfo = (TextView) itemView.findViewById(R.id.tv_hjcslhys_base_info);
            mLayoutHyzk = (LinearLayout) itemView.findViewById(R.id.layout_hyzk);
            mTvHyzkBaseInfo = (TextView) itemView.findViewById(R.id.tv_hyzk_base_info);
            mLayoutHouseCount = (LinearLayout) itemView.findViewById(R.id.layout_house_count);
            mTvHouseCountBaseInfo = (TextView) itemView.findViewById(R.id.tv_house_count_base_info);
            mLayoutDkqk = (LinearLayout) itemView.findViewById(R.id.layout_dkqk);
            mTvDkqkBaseInfo = (TextView) itemView.findViewById(R.id.tv_dkqk_base_info);
            mLayoutIstx = (LinearLayout) itemView.findViewById(R.id.layout_istx);
            mTvIstxBaseInfo = (TextView) itemView.findViewById(R.id.tv_istx_base_info);
            mLayoutIsjr = (LinearLayout) itemView.findViewById(R.id.layout_isjr);
            mTvIsjrBaseInfo = (TextView) itemView.findViewById(R.id.tv_isjr_base_info);
            mLayoutIsgjrc = (LinearLayout) itemView.findViewById(R.id.layout_isgjrc);
            mTvIsgjrcBaseInfo = (TextView) itemView.findViewById(R.id.tv_isgjrc_base_info);
            mLayoutWssj = (LinearLayout) itemView.findViewById(R.id.layout_wssj);
            mTvWssjBaseInfo = (TextView) itemView.findViewById(R.id.tv_wssj_base_info);
            mLayoutWsd = (LinearLayout) itemView.findViewById(R.id.layout_wsd);
            mTvWsdBaseInfo = (TextView) itemView.findViewById(R.id.tv_wsd_base_info);
        }
    }

}
