/*
 * Binds a list of DealDataEntity groups into a RecyclerView, one row per group, and each row holds
 * a title and a nested MyListView driven by its own DealDataItemListAdapter. onBindViewHolder
 * builds a fresh child adapter on every bind. A tap on a child item opens
 * DealDataPhotoGalleryActivity with that item's file array and name. The toggle text view switches
 * the child adapter between its first three items and all of them. The expand state is kept per
 * bind in a one-element array captured by the click listener, and it is copied into the shared
 * isShowAll field.
 */
package com.belrario.deal.library.mydeal.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.deal.library.mydeal.activity.DealDataPhotoGalleryActivity;
import com.belrario.deal.library.mydeal.entity.DealDataEntity;
import com.belrario.deal.library.mydeal.entity.DealInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DealDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The single view type returned by getItemViewType, so every row uses the same layout and
     * ViewHolder.
     */
    protected static final int TYPE_ITEM = 1;
    private Context context;
    /**
     * Written by every bind and every toggle click, so it holds whatever the last bound or last
     * clicked row set; onBindViewHolder only reads it right after assigning it.
     */
    private boolean isShowAll;

    private List<DealDataEntity> list = new ArrayList<>();


    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    /**
     * Keeps the caller's list object rather than copying it, so updateData's clear and addAll act
     * on that same list.
     */
    public DealDataAdapter(Context context, List<DealDataEntity> list) {
        this.context = context;
        this.isShowAll = false;
        this.list = list;
    }

    /**
     * Empties the held list and refills it from the argument, then redraws the whole RecyclerView;
     * a null argument leaves the adapter empty.
     */
    public void updateData(List<DealDataEntity> list) {
        this.list.clear();
        if (list != null)
            this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deal_data_list_deallib, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding is skipped for other holder types or a null list; a null entry at the position
        // leaves the row showing what it last held.
        if (holder instanceof ViewHolder && list != null) {
            final DealDataEntity bean = list.get(position);
            if (bean != null) {
                final ViewHolder itemHolder = (ViewHolder) holder;
                itemHolder.mTitleName.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
                // A new child adapter is created on every bind, so a recycled row's expand state
                // starts over; the toggle listener below holds this exact instance.
                final DealDataItemListAdapter mDealDataItemListAdapter = new DealDataItemListAdapter(context, bean.getList());
                itemHolder.mItemList.setAdapter(mDealDataItemListAdapter);
                itemHolder.mItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int onePosition, long id) {
                        DSAgent.onAdapterClickView(parent, view, onePosition);
                        // The gallery opens only when the tapped child entry exists and has at
                        // least one file; otherwise the tap is only reported to DSAgent.
                        if (bean.getList() != null && bean.getList().size() != 0 && bean.getList().get(onePosition) != null &&
                                bean.getList().get(onePosition).getFileJsonArray() != null && bean.getList().get(onePosition).getFileJsonArray().size() != 0) {
                            Intent intent = new Intent(context, DealDataPhotoGalleryActivity.class);
                            // The file array goes in as a Serializable extra; the cast throws if
                            // the list returned by getFileJsonArray is not Serializable.
                            intent.putExtra("images", (Serializable) bean.getList().get(onePosition).getFileJsonArray());
                            intent.putExtra("name", bean.getList().get(onePosition).getFileName());
                            context.startActivity(intent);
                        }
                    }
                });

                // With more than three children the row starts collapsed and shows the toggle with
                // the down arrow, e.g. five children show three until tapped. With three or fewer
                // the toggle is hidden, because the child adapter already shows them all.
                if (bean.getList() != null && bean.getList().size() > 3) {
                    itemHolder.mTvOpen.setVisibility(View.VISIBLE);
                    mDealDataItemListAdapter.setIsShowAll(false);
                    itemHolder.mTvOpen.setText("展开更多");
                    itemHolder.mTvOpen.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.arrow_down), null);
                    isShowAll = false;
                } else {
                    itemHolder.mTvOpen.setVisibility(View.GONE);
                    isShowAll = true;
                }
                // A one-element array lets the anonymous listener flip state private to this bind;
                // the shared field cannot do this, because other rows overwrite it.
                final boolean[] rowShowAll = {isShowAll};
                itemHolder.mTvOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        // When collapsed, the tap sets the label and the up arrow and lets the
                        // child list show every item. When expanded, it returns to three items and
                        // the down arrow.
                        if (!rowShowAll[0]) {
                            ((ViewHolder) holder).mTvOpen.setText("收起");
                            ((ViewHolder) holder).mTvOpen.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.uilibraty_arrow_up), null);
                            mDealDataItemListAdapter.setIsShowAll(true);
                        } else {
                            mDealDataItemListAdapter.setIsShowAll(false);
                            ((ViewHolder) holder).mTvOpen.setText("展开更多");
                            ((ViewHolder) holder).mTvOpen.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.arrow_down), null);
                        }
                        // The flag flips after the views are updated, so the next tap takes the
                        // other branch.
                        rowShowAll[0] = !rowShowAll[0];
                        isShowAll = rowShowAll[0];
                    }
                });
            }
        }
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Holds the row views, looked up once in the constructor so that rebinding avoids repeated
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout mLayoutMain;
        private TextView mTitleName;
        private MyListView mItemList;
        private TextView mTvOpen;

        public ViewHolder(View itemView) {
            super(itemView);
            mLayoutMain = itemView.findViewById(R.id.layout_main);
            mTitleName = itemView.findViewById(R.id.title_name);
            mItemList = itemView.findViewById(R.id.item_list);
            mTvOpen = itemView.findViewById(R.id.tv_open);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);

        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Callback type stored by setOnItemClickListener; it receives a DealInfo and the position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(DealInfo projectBean, int position);
    }


}
