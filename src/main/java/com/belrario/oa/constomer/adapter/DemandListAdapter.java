/*
 * Shows a list of demand records in a RecyclerView, with one row layout for every item. Callers
 * load pages through addItems, which either replaces or extends the backing list and then
 * refreshes the whole view. onBindViewHolder builds a one-line summary from whichever optional
 * text fields are present, shows or hides the type and status badges, and hides the divider on the
 * last row. A click on a row is first passed to DSAgent.onClickView and then, if a listener has
 * been set through setItemClickListener, reported to it with the row's adapter position.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.interfaces.OnItemClickListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.RequireEntity;
import com.belrario.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class DemandListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only value getItemViewType returns, so onCreateViewHolder ignores viewType and always
     * inflates the same layout.
     */
    protected static final int TYPE_ITEM = 1;
    Context context;
    LayoutInflater inflater;
    /**
     * Starts empty and is never reassigned; getItems hands out this same list, so changes made
     * through it are not followed by any notify call.
     */
    List<RequireEntity> list=new ArrayList<>();
    OnItemClickListener mItemClickListener;
    boolean isEndPage;
    int textColor;
    int strokeColor;

    public DemandListAdapter(Context context){
        this.context = context;
        inflater=LayoutInflater.from(context);
        textColor =context.getResources().getColor(R.color.condition_yes);
        strokeColor =context.getResources().getColor(R.color.color_FFCCCCCC);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the XML layout params, and RecyclerView
        // attaches the view itself.
        View view = inflater.inflate(R.layout.customer_item_demand, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            RequireEntity requireEntity = list.get(position);
            // Empty fields are skipped along with their separators, e.g. need "A", city "B",
            // district "C" and nothing else gives "A/B C"; if the district is empty, the text ends
            // with the space added after the city.
            StringBuffer names=new StringBuffer();
            if(!TextUtils.isEmpty(requireEntity.getUserNeedStr())){
                names.append(requireEntity.getUserNeedStr()+"/");
            }
            if(!TextUtils.isEmpty(requireEntity.getRqCsName())){
                names.append(requireEntity.getRqCsName());
                names.append(" ");
            }
            if(!TextUtils.isEmpty(requireEntity.getCqpqName())){
                names.append(requireEntity.getCqpqName());
            }
            if(!TextUtils.isEmpty(requireEntity.getRqHxStr())){
                names.append(" " + requireEntity.getRqHxStr());
            }
            if(!TextUtils.isEmpty(requireEntity.getRqAreaStr())){
                names.append(" " + requireEntity.getRqAreaStr());
            }
            if(!TextUtils.isEmpty(requireEntity.getRePriceStr())){
                names.append(" " + requireEntity.getRePriceStr());
            }
            itemHolder.mTvName.setText(names.toString());

            //需求类型显示
            if (requireEntity.getTypeStr() != null){
                itemHolder.mTvRqType.setText(requireEntity.getTypeStr());
                itemHolder.mTvRqType.setVisibility(View.VISIBLE);
            }else {
                itemHolder.mTvRqType.setVisibility(View.GONE);
            }

            // Each branch sets both badges explicitly because holders are recycled: mTvkfp appears
            // whenever isFkp is 1, and mTvState only when zjStatus is also 2.
            int isFkp = requireEntity.getIsFkp();
            if (isFkp == 1) {
                if (requireEntity.getZjStatus() == 2 ) {
                    itemHolder.mTvState.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mTvState.setVisibility(View.GONE);
                }
                itemHolder.mTvkfp.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mTvState.setVisibility(View.GONE);
                itemHolder.mTvkfp.setVisibility(View.GONE);
            }
            // The divider is hidden only on the final row; because addItems refreshes everything,
            // the row that used to be last gets its divider back once more items are appended.
            if (position == list.size() -1 ) {
                itemHolder.mV1.setVisibility(View.GONE);
            } else {
                itemHolder.mV1.setVisibility(View.VISIBLE);

            }
            // A missing update date shows as blank text rather than the string "null".
            itemHolder.mTvDate.setText((requireEntity.getUpdateDate() == null) ? "" : requireEntity.getUpdateDate());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //获取item类型
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * When isFirst is true the current contents are dropped, so the result is a fresh first page;
     * otherwise items are appended, e.g. 10 rows plus 10 gives 20; a null items list makes
     * ArrayList.addAll throw.
     */
    public void addItems(List<RequireEntity> items, boolean isFirst) {
        if (isFirst){
            list.clear();
        }
        if (list != null){
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<RequireEntity> getItems() {
        return list;
    }


    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTvName;
        TextView mTvDate;
        View mV1;
        TextView mTvRqType;
        TextView mTvkfp;
        TextView mTvState;

        FlowLayout mFlowLayout ;

        public ItemHolder(View itemView) {
            super(itemView);
            // The whole row is the click target; the child views register no listeners of their
            // own.
            itemView.setOnClickListener(this);
            mTvName = (TextView) itemView.findViewById(R.id.tvName);
            mTvDate = (TextView) itemView.findViewById(R.id.tvDate);
            mV1 = itemView.findViewById(R.id.v1);

            mTvRqType = (TextView) itemView.findViewById(R.id.tvRqType);
            mTvkfp = (TextView) itemView.findViewById(R.id.tvkfp);
            mTvState = (TextView) itemView.findViewById(R.id.tv_state);
            mTvDate = (TextView) itemView.findViewById(R.id.tvDate);
            mV1 = itemView.findViewById(R.id.v1);
            mTvRqType = (TextView) itemView.findViewById(R.id.tvRqType);
            mTvkfp = (TextView) itemView.findViewById(R.id.tvkfp);
            mTvState = (TextView) itemView.findViewById(R.id.tv_state);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending,
            // and that value is still passed to the listener.
            DSAgent.onClickView(v);
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(v, getAdapterPosition());//点击整个item响应
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
