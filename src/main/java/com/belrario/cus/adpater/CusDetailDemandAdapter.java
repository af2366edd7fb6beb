/*
 * Lists a customer's demand entries in a RecyclerView, one card each. Each card has a title built
 * from the demand type, objective and city, joined by " | ", then the update time and the price,
 * house type and region, with "暂无" standing in for any empty value. The card's edit icon opens
 * NewAddCustomerActivity with pageType 2 and the row's cid and requireId. The adapter reads rows
 * from the same list object it passes to the base class, so changes the caller makes to that list
 * appear after a notify.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.cus.activity.NewAddCustomerActivity;
import com.belrario.cus.bean.ClientDemandEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.DateUtil;
import com.belrario.widget.MidBlackTextView;

import java.util.List;

/**
 * 客户详情 需求信息 列表
 */

public class CusDetailDemandAdapter extends BaseRecycleViewAdapter<ClientDemandEntity> {
    private Context context;
    /**
     * This is the same list reference given to super. It is not a copy, so both this adapter and
     * the base class read the caller's data.
     */
    private List<ClientDemandEntity> clientDemandEntityList;

    public CusDetailDemandAdapter(Context context, List<ClientDemandEntity> datas) {
        super(context, datas);
        this.context = context;
        this.clientDemandEntityList = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cus_detail_demand_list, parent, false);
        return new DemandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes this list directly. The list must still hold at least position+1
        // entries when a row is bound.
        final ClientDemandEntity entity = clientDemandEntityList.get(position);
        // The title is built from up to three parts. A separator is added only when text is
        // already there, so empty parts leave no stray " | ". For example, type "A", an empty
        // objective and city "C" give "A | C", and all parts empty give an empty title.
        StringBuffer title = new StringBuffer();
        if (!TextUtils.isEmpty(entity.getRequireTypeStr())) {
            title.append(entity.getRequireTypeStr());
        }

        if (!TextUtils.isEmpty(entity.getObjectiveStr())) {
            // This check stops a leading separator when the type was empty but the objective is
            // not.
            if (title.toString().length() > 0) {
                title.append(" | ");
            }
            title.append(entity.getObjectiveStr());
        }

        if (!TextUtils.isEmpty(entity.getPurposeCityNameStr())) {
            // Same guard as above. The city gets a separator only if the type or objective added
            // text.
            if (title.toString().length() > 0) {
                title.append(" | ");
            }
            title.append(entity.getPurposeCityNameStr());
        }
        ((DemandViewHolder) holder).mTitle.setText(title.toString());

        ((DemandViewHolder) holder).mTime.setText(DateUtil.formatTime(entity.getUpdateTime(), "yyyy/MM/dd HH:mm")+"更新");

        ((DemandViewHolder) holder).mTvPrice.setText(TextUtils.isEmpty(entity.getPriceStr())?"暂无": entity.getPriceStr());

        ((DemandViewHolder) holder).mTvHx.setText(TextUtils.isEmpty(entity.getHouseTypeStr())?"暂无":entity.getHouseTypeStr());

        ((DemandViewHolder) holder).mTvQy.setText(TextUtils.isEmpty(entity.getPurposeNameStr())?"暂无":entity.getPurposeNameStr());
    }

    /**
     * The holder looks up the card's views once and sets up the edit click handler a single time
     * for its lifetime.
     */
    class DemandViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvEdit;
        private MidBlackTextView mTitle;
        private TextView mTime,mTvPrice,mTvHx,mTvQy;
        /**
         * Looked up but not otherwise used by this adapter.
         */
        private ImageView iv_zfk;

        public DemandViewHolder(View itemView) {
            super(itemView);
            iv_zfk = itemView.findViewById(R.id.iv_zfk);
            mIvEdit = itemView.findViewById(R.id.iv_edit);
            mTitle = itemView.findViewById(R.id.title);
            mTime = itemView.findViewById(R.id.time);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            mTvHx = itemView.findViewById(R.id.tv_hx);
            mTvQy = itemView.findViewById(R.id.tv_qy);
            // The listener is attached once in the constructor, not on each bind. It therefore
            // finds the row through getAdapterPosition at click time, which gives the entry
            // currently bound to this holder.
            mIvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // NO_POSITION is returned while the holder has no row, for example after its
                    // item was removed. Returning here keeps get from being called with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent intent=new Intent(mContext,NewAddCustomerActivity.class);
                    // pageType 2, together with the cid and requireId extras, is what this adapter
                    // sends to NewAddCustomerActivity for the tapped demand.
                    intent.putExtra("pageType",2);
                    // getAdapterPosition is read again for each extra. Both ids come from the
                    // entry at the position at click time.
                    intent.putExtra("cid",clientDemandEntityList.get(getAdapterPosition()).getCid());
                    intent.putExtra("requireId",clientDemandEntityList.get(getAdapterPosition()).getId());
                    mContext.startActivity(intent);

                }
            });
        }
    }

}
