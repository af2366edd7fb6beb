/*
 * Binds a list of client demands into rows that show a summary line, a detail line and a check
 * box. The adapter keeps the same list object it passes to the base class and reads entries from
 * it on each bind. Row taps go to an OnDemandItemClickListener together with the row's position.
 */
package com.belrario.oa.client.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.client.activity.entity.ClientDemandEntity;
import com.belrario.oa.client.activity.myInterface.OnDemandItemClickListener;

import java.util.List;

/**
 * 客户需求列表适配器
 */

public class ClientDemandAdapter extends BaseRecycleViewAdapter<ClientDemandEntity> {
    private Context context;
    /**
     * The caller's own list is referenced here, not copied, so changes the caller makes show up on
     * the next bind after a notify call.
     */
    private List<ClientDemandEntity> clientDemandEntityList;
    private OnDemandItemClickListener onDemandItemClickListener;

    public ClientDemandAdapter(Context context, List<ClientDemandEntity> clientDemandEntityList) {
        super(context, clientDemandEntityList);
        this.context = context;
        this.clientDemandEntityList = clientDemandEntityList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_client_demand_list, parent, false);
        return new DemandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ClientDemandEntity demandEntity = clientDemandEntityList.get(position);
        // rqType 1 maps to "求租" and any other value to "求购". Likewise, houseType 1 maps to "新房"
        // and any other value to "二手房".
        String rqType = (demandEntity.getRqType() == 1) ? "求租" : "求购";
        String houseType = (demandEntity.getHouseType() == 1) ? "新房" : "二手房";

        String rqCscqpqNameStr = demandEntity.getRqCscqpqNameStr();

        DemandViewHolder viewHolder = (DemandViewHolder) holder;
        // String concatenation turns a null name into the text "null" instead of failing.
        viewHolder.demandExternal.setText(rqType + " " + houseType + " " + rqCscqpqNameStr);
        String rqhxStr = demandEntity.getRqHxStr();
        String rqAreaStr = demandEntity.getRqAreaStr();
        viewHolder.demandInternal.setText(rqhxStr + " " + rqAreaStr);
        // The check box only shows the entity's flag; nothing in this adapter changes that flag.
        viewHolder.isDemandChecked.setChecked(demandEntity.isChecked());
        // A new listener is set on each bind and captures that bind's position, which is what
        // OnDemandItemClick receives. A null listener makes the tap log only.
        viewHolder.lltemClientDemand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (onDemandItemClickListener != null) {
                    onDemandItemClickListener.OnDemandItemClick(position);
                }
            }
        });
    }

    public void setOnDemandItemClickListener(OnDemandItemClickListener onDemandItemClickListener) {
        this.onDemandItemClickListener = onDemandItemClickListener;
    }

    class DemandViewHolder extends RecyclerView.ViewHolder {

        private TextView demandExternal;
        private TextView demandInternal;
        private CheckBox isDemandChecked;
        private LinearLayout lltemClientDemand;

        public DemandViewHolder(View itemView) {
            super(itemView);
            demandExternal = (TextView) itemView.findViewById(R.id.tv_external_demand);
            demandInternal = (TextView) itemView.findViewById(R.id.tv_internal_demand);
            isDemandChecked = (CheckBox) itemView.findViewById(R.id.ck_checked);
            lltemClientDemand = (LinearLayout) itemView.findViewById(R.id.ll_item_client_demand);
        }
    }
}
