/*
 * Shows a list of saved housing preference entries as rows in a RecyclerView, one row per entity.
 * onCreateViewHolder inflates the row layout, and the view holder looks up every label and its
 * container view once. onBindViewHolder then fills the row: a headline built from the entity type
 * and city name, followed by optional fields that are each shown with their value or hidden when
 * empty. A tap on a row is reported to DSAgent, and the handler stops early if the holder no
 * longer has an adapter position.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.UserPreferenceEntity;

import java.util.List;

/**
 * Rows are read from mList and views are inflated with mContext. Both come from
 * BaseRecycleViewAdapter through the constructor's super call.
 */
public class UserPreferenceAdapter extends BaseRecycleViewAdapter<UserPreferenceEntity> {
    String cid;

    public UserPreferenceAdapter(Context context, List<UserPreferenceEntity> mList) {
        super(context, mList);
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself. Passing parent
        // still lets the layout's own layout params take effect.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_user_preference,
                parent, false);
        return new UserPreferenceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes straight into mList, so the list must still hold the entity that the
        // adapter reported for this position.
        UserPreferenceEntity entity = mList.get(position);
        // The type string picks the headline prefix and the price that fills the shared price row
        // linear_006. For example, a "sell" entity with city name C shows "购二手房偏好-C" and its sale
        // price, while "rent" shows "租房偏好-C" and its rent price.
        if (entity.getType().equals("sell")) {
            ((UserPreferenceViewHolder) holder).tv_lp_address_yhph.setText("购二手房偏好-" + entity.getCityName());
            // TextUtils.isEmpty is true for both null and "", so a missing price hides the whole
            // price row, not just its value.
            if (!TextUtils.isEmpty(entity.getHouseSalePrice())) {
                ((UserPreferenceViewHolder) holder).tv_jiage_ll.setText(entity.getHouseSalePrice());
                ((UserPreferenceViewHolder) holder).linear_006.setVisibility(View.VISIBLE);
            } else {
                ((UserPreferenceViewHolder) holder).linear_006.setVisibility(View.GONE);
            }
        } else if (entity.getType().equals("rent")) {
            ((UserPreferenceViewHolder) holder).tv_lp_address_yhph.setText("租房偏好-" + entity.getCityName());
            // Rent entities feed the same tv_jiage_ll and linear_006 pair as sale entities; only
            // the getter differs.
            if (!TextUtils.isEmpty(entity.getHouseRentPrice())) {
                ((UserPreferenceViewHolder) holder).tv_jiage_ll.setText(entity.getHouseRentPrice());
                ((UserPreferenceViewHolder) holder).linear_006.setVisibility(View.VISIBLE);
            } else {
                ((UserPreferenceViewHolder) holder).linear_006.setVisibility(View.GONE);
            }
        }
        // Every optional field sets visibility in both branches. Holders are recycled, so a row
        // hidden for an earlier entity must be made VISIBLE again, and a row shown earlier must be
        // hidden. Otherwise the old state and text would carry over.
        if (!TextUtils.isEmpty(entity.getAreaName())) {
            ((UserPreferenceViewHolder) holder).tv_quyu_ll.setText(entity.getAreaName());
            ((UserPreferenceViewHolder) holder).linear_001.setVisibility(View.VISIBLE);
        } else {
            ((UserPreferenceViewHolder) holder).linear_001.setVisibility(View.GONE);
        }
        // The place name goes in linear_002, directly after the area in linear_001.
        if (!TextUtils.isEmpty(entity.getPlaceName())) {
            ((UserPreferenceViewHolder) holder).tv_pianqu_ll.setText(entity.getPlaceName());
            ((UserPreferenceViewHolder) holder).linear_002.setVisibility(View.VISIBLE);
        } else {
            ((UserPreferenceViewHolder) holder).linear_002.setVisibility(View.GONE);
        }
        // The house type row is linear_003.
        if (!TextUtils.isEmpty(entity.getHouseType())) {
            ((UserPreferenceViewHolder) holder).tv_huxing_ll.setText(entity.getHouseType());
            ((UserPreferenceViewHolder) holder).linear_003.setVisibility(View.VISIBLE);
        } else {
            ((UserPreferenceViewHolder) holder).linear_003.setVisibility(View.GONE);
        }
        // getHouseArea is the size field, shown in linear_004. The district name comes from
        // getAreaName above.
        if (!TextUtils.isEmpty(entity.getHouseArea())) {
            ((UserPreferenceViewHolder) holder).tv_mianji_ll.setText(entity.getHouseArea());
            ((UserPreferenceViewHolder) holder).linear_004.setVisibility(View.VISIBLE);
        } else {
            ((UserPreferenceViewHolder) holder).linear_004.setVisibility(View.GONE);
        }
        // Orientation uses linear_005; linear_006 is skipped here because it holds the price set
        // above.
        if (!TextUtils.isEmpty(entity.getHouseOrientation())) {
            ((UserPreferenceViewHolder) holder).tv_chaoxiang_ll.setText(entity.getHouseOrientation());
            ((UserPreferenceViewHolder) holder).linear_005.setVisibility(View.VISIBLE);
        } else {
            ((UserPreferenceViewHolder) holder).linear_005.setVisibility(View.GONE);
        }
        // The floor/layer value goes in linear_007, after the price slot.
        if (!TextUtils.isEmpty(entity.getHouseLayer())) {
            ((UserPreferenceViewHolder) holder).tv_louceng_ll.setText(entity.getHouseLayer());
            ((UserPreferenceViewHolder) holder).linear_007.setVisibility(View.VISIBLE);
        } else {
            ((UserPreferenceViewHolder) holder).linear_007.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entity.getHouseDecoration())) {
            ((UserPreferenceViewHolder) holder).tv_zhuangxiu_ll.setText(entity.getHouseDecoration());
            ((UserPreferenceViewHolder) holder).linear_008.setVisibility(View.VISIBLE);
        } else {
            ((UserPreferenceViewHolder) holder).linear_008.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entity.getHouseFeature())) {
            ((UserPreferenceViewHolder) holder).tv_tese_ll.setText(entity.getHouseFeature());
            ((UserPreferenceViewHolder) holder).linear_009.setVisibility(View.VISIBLE);
        } else {
            ((UserPreferenceViewHolder) holder).linear_009.setVisibility(View.GONE);
        }
        // getHouseCurrent fills linear_010, and getAttach below fills linear_011.
        if (!TextUtils.isEmpty(entity.getHouseCurrent())) {
            ((UserPreferenceViewHolder) holder).tv_xianzhuang_ll.setText(entity.getHouseCurrent());
            ((UserPreferenceViewHolder) holder).linear_010.setVisibility(View.VISIBLE);
        } else {
            ((UserPreferenceViewHolder) holder).linear_010.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entity.getAttach())) {
            ((UserPreferenceViewHolder) holder).tv_biaoqian_ll.setText(entity.getAttach());
            ((UserPreferenceViewHolder) holder).linear_011.setVisibility(View.VISIBLE);
        } else {
            ((UserPreferenceViewHolder) holder).linear_011.setVisibility(View.GONE);
        }

        // The rent method and tenancy fields are checked for every entity, not only "rent" ones. A
        // "sell" entity with these values set also shows them.
        if (!TextUtils.isEmpty(entity.getHouseRentMethod())) {
            ((UserPreferenceViewHolder) holder).tv_czfs_ll.setText(entity.getHouseRentMethod());
            ((UserPreferenceViewHolder) holder).linear_012.setVisibility(View.VISIBLE);
        } else {
            ((UserPreferenceViewHolder) holder).linear_012.setVisibility(View.GONE);
        }
        // Tenancy type is the last field and uses linear_013, the highest-numbered container.
        if (!TextUtils.isEmpty(entity.getTenancyType())) {
            ((UserPreferenceViewHolder) holder).tv_zdzq_ll.setText(entity.getTenancyType());
            ((UserPreferenceViewHolder) holder).linear_013.setVisibility(View.VISIBLE);
        } else {
            ((UserPreferenceViewHolder) holder).linear_013.setVisibility(View.GONE);
        }


    }

    /**
     * The holder implements both click and long-click interfaces, but its constructor only
     * registers the click listener.
     */
    class UserPreferenceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Each tv_*_ll label sits inside one linear_NNN container, and onBindViewHolder always
         * toggles the container, never the label. The headline tv_lp_address_yhph has no container
         * and is never hidden.
         */
        private TextView tv_lp_address_yhph, tv_quyu_ll, tv_pianqu_ll, tv_huxing_ll, tv_mianji_ll,
                tv_chaoxiang_ll, tv_jiage_ll, tv_louceng_ll, tv_zhuangxiu_ll, tv_tese_ll,
                tv_xianzhuang_ll, tv_biaoqian_ll, tv_czfs_ll, tv_zdzq_ll;
        /**
         * The container numbers follow field order: 001 area, 002 place, 003 house type, 004 size,
         * 005 orientation, 006 price, 007 floor, 008 decoration, 009 feature, 010 current state,
         * 011 attach, 012 rent method, 013 tenancy.
         */
        private LinearLayout linear_001, linear_002, linear_003, linear_004, linear_005,
                linear_006, linear_007, linear_008, linear_009, linear_010, linear_011,
                linear_012, linear_013;

        public UserPreferenceViewHolder(View view) {
            super(view);
            // The lookups run once per holder, so onBindViewHolder can update recycled rows
            // without searching the view tree again.
            tv_lp_address_yhph = (TextView) view.findViewById(R.id.tv_lp_address_yhph);
            tv_quyu_ll = (TextView) view.findViewById(R.id.tv_quyu_ll);
            tv_pianqu_ll = (TextView) view.findViewById(R.id.tv_pianqu_ll);
            tv_huxing_ll = (TextView) view.findViewById(R.id.tv_huxing_ll);
            tv_mianji_ll = (TextView) view.findViewById(R.id.tv_mianji_ll);
            tv_chaoxiang_ll = (TextView) view.findViewById(R.id.tv_chaoxiang_ll);
            tv_jiage_ll = (TextView) view.findViewById(R.id.tv_jiage_ll);
            tv_louceng_ll = (TextView) view.findViewById(R.id.tv_louceng_ll);/*下标7*/
            tv_zhuangxiu_ll = (TextView) view.findViewById(R.id.tv_zhuangxiu_ll);
            tv_tese_ll = (TextView) view.findViewById(R.id.tv_tese_ll);
            tv_xianzhuang_ll = (TextView) view.findViewById(R.id.tv_xianzhuang_ll);
            tv_biaoqian_ll = (TextView) view.findViewById(R.id.tv_biaoqian_ll);
            tv_czfs_ll = (TextView) view.findViewById(R.id.tv_czfs_ll);
            tv_zdzq_ll = (TextView) view.findViewById(R.id.tv_zdzq_ll);/*下标13*/

            // The container ids carry a _ph suffix that the field names lack; the pairing is 001
            // to linear_001_ph and so on.
            linear_001 = (LinearLayout) view.findViewById(R.id.linear_001_ph);
            linear_002 = (LinearLayout) view.findViewById(R.id.linear_002_ph);
            linear_003 = (LinearLayout) view.findViewById(R.id.linear_003_ph);
            linear_004 = (LinearLayout) view.findViewById(R.id.linear_004_ph);
            linear_005 = (LinearLayout) view.findViewById(R.id.linear_005_ph);
            linear_006 = (LinearLayout) view.findViewById(R.id.linear_006_ph);
            linear_007 = (LinearLayout) view.findViewById(R.id.linear_007_ph);
            linear_008 = (LinearLayout) view.findViewById(R.id.linear_008_ph);
            linear_009 = (LinearLayout) view.findViewById(R.id.linear_009_ph);
            linear_010 = (LinearLayout) view.findViewById(R.id.linear_010_ph);
            linear_011 = (LinearLayout) view.findViewById(R.id.linear_011_ph);
            linear_012 = (LinearLayout) view.findViewById(R.id.linear_012_ph);
            linear_013 = (LinearLayout) view.findViewById(R.id.linear_013_ph);
            // The whole row is clickable. Inner views receive no listeners of their own.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The click is reported before the position check, so a tap on a row that is being
            // removed is still recorded.
            DSAgent.onClickView(view);
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is unbound
            // or its item is pending removal. Any handling added below must stay after this guard
            // so that it only sees valid indexes into mList.
            int parse = getAdapterPosition();
            if (parse < 0) return;

        }

        @Override
        public boolean onLongClick(View view) {
            // Returning false leaves the long press unconsumed, so it falls through to default
            // handling.
            return false;
        }
    }
}
