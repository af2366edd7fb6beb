/*
 * Binds a list of NewClientDemandEntity items to RecyclerView rows. Each row shows two lines of
 * joined text and a checkbox. onCreateViewHolder inflates item_client_demand_list into a
 * DemandViewHolder, and onBindViewHolder fills it from the entity at that position. A row tap goes
 * to DSAgent.onClickView and then, if a listener has been set through
 * setOnDemandItemClickListener, to that listener with the row position.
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
import com.belrario.oa.client.activity.entity.NewClientDemandEntity;
import com.belrario.oa.client.activity.myInterface.OnDemandItemClickListener;

import java.util.List;

public class NewClientDemandAdapter extends BaseRecycleViewAdapter<NewClientDemandEntity> {

    private Context context;
    /**
     * This is the same list reference handed to the base adapter, and onBindViewHolder reads from
     * it, so changes the caller makes to that list appear on the next bind.
     */
    private List<NewClientDemandEntity> clientDemandEntityList;
    private OnDemandItemClickListener onDemandItemClickListener;

    public NewClientDemandAdapter(Context context, List<NewClientDemandEntity> clientDemandEntityList) {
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
        final NewClientDemandEntity entity = clientDemandEntityList.get(position);
        DemandViewHolder demandHolder = (DemandViewHolder) holder;
        // Fields are joined with single spaces, so a getter that returns null shows up as the text
        // "null" in the row.
        demandHolder.demandExternal.setText(entity.getRequireTypeStr() + " " + entity.getCsCqPqNameStr() + " " + entity.getHouseTypeStr());
        demandHolder.demandInternal.setText(entity.getHouseAreaStr() + " " + entity.getPriceStr());
        // The checkbox only mirrors entity.isChecked(). Nothing here writes back to the entity, so
        // changing the selection is left to the click listener and a later rebind.
        demandHolder.isDemandChecked.setChecked(entity.isChecked());
        demandHolder.lltemClientDemand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // With no listener set, the tap is still passed to DSAgent but goes no further.
                if (null != onDemandItemClickListener)
                    onDemandItemClickListener.OnDemandItemClick(position);
            }
        });
    }

    public void setOnDemandItemClickListener(OnDemandItemClickListener onDemandItemClickListener) {
        this.onDemandItemClickListener = onDemandItemClickListener;
    }


    class DemandViewHolder extends RecyclerView.ViewHolder {

        private TextView demandExternal, demandInternal;

        private CheckBox isDemandChecked;

        private LinearLayout lltemClientDemand;

        public DemandViewHolder(View view) {
            super(view);
            demandExternal = view.findViewById(R.id.tv_external_demand);
            demandInternal = view.findViewById(R.id.tv_internal_demand);
            isDemandChecked = view.findViewById(R.id.ck_checked);
            lltemClientDemand = view.findViewById(R.id.ll_item_client_demand);
        }
    }
}
