/*
 * Lists deal data still waiting for upload as RecyclerView rows, one per section, each showing its
 * entries through a DealDataItemWaitUploadListAdapter in a MyListView. The selection is kept in
 * mListSelect as separate DealDataEntity copies, each holding a section's key and name plus only
 * its chosen entries. Every bind rebuilds the child adapter's SparseBooleanArray from that list by
 * matching entry ids. Tapping an entry toggles it in both the child's array and mListSelect, then
 * passes the whole selection list to the listener. selectAll fills or empties mListSelect and
 * binds every row again, and getSelect hands out the list as it is.
 */
package com.belrario.deal.library.mydeal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.deal.library.mydeal.entity.DealDataEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.MyListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @desc: 待上传
 */

public class DealDataWaitUploadAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the rows shown. The constructor and updateData copy into this same list, so the
     * constructor needs a non-null data list.
     */
    private List<DealDataEntity> list = new ArrayList<>();
    protected static final int TYPE_ITEM = 1;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * 是否全选
     */
    private boolean isSelectAll = false;
    /**
     * 选中集合
     */
    private List<DealDataEntity> mListSelect = new ArrayList<>();
    private Context context;
    public DealDataWaitUploadAdapter(Context context, List<DealDataEntity> data) {
        this.context=context;
        this.list.addAll(data);

    }
    /**
     * Refills the list in place and leaves mListSelect untouched, so entries whose keys and ids
     * still exist show as selected again when the rows are bound.
     */
    public void updateData(List<DealDataEntity> datas) {
        list.clear();
        if (datas != null) list.addAll(datas);
        notifyDataSetChanged();
    }
    class ViewHolder
            extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout mLayoutMain;
        private TextView mTitleName;
        private MyListView mItemList;
        private TextView mTvOpen;
        public ViewHolder(View view) {
            super(view);
            mLayoutMain = view.findViewById(R.id.layout_main);
            mTitleName =  view.findViewById(R.id.title_name);
            mItemList =  view.findViewById(R.id.item_list);
            mTvOpen = view.findViewById(R.id.tv_open);
        }
        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_deal_data_list_deallib, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        if(holder instanceof ViewHolder){
            if (list != null) {
                final DealDataEntity bean = list.get(position);
                if(bean != null) {
                    final ViewHolder holder1=(ViewHolder)holder;
                    holder1.mTitleName.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
                    final DealDataItemWaitUploadListAdapter mDealDataItemListAdapter = new DealDataItemWaitUploadListAdapter(context, bean.getList());
                    holder1.mItemList.setAdapter(mDealDataItemListAdapter);
                    // With no selection, the child gets an empty array. Otherwise the matching
                    // section's selected ids are turned into child indexes, comparing ids without
                    // regard to case. Example: row ids [a, b, c] with a selection holding c give
                    // {2: true}.
                    if (mListSelect == null || mListSelect.size() == 0) {
                        mDealDataItemListAdapter.setSelectItems(new SparseBooleanArray());
                    } else {
                        for (DealDataEntity mDealEntity : mListSelect) {
                            if (mDealEntity.getKey() == bean.getKey()) {
                                SparseBooleanArray selectItems = new SparseBooleanArray();
                                for (DealDataEntity.ListEntity mEntity : mDealEntity.getList()) {
                                    for (int i = 0; i < bean.getList().size(); i++) {
                                        if (mEntity.getId().equalsIgnoreCase(bean.getList().get(i).getId())) {
                                            selectItems.put(i, true);
                                        }
                                    }
                                }
                                mDealDataItemListAdapter.setSelectItems(selectItems);
                            }
                        }
                    }
                    // Each tap flips one entry. A set flag is cleared and the entry is removed
                    // from the selection; an unset flag is set and the entry is added.
                    holder1.mItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            DSAgent.onAdapterClickView(parent,view,position);
                            SparseBooleanArray mSelectItems = mDealDataItemListAdapter.getSelectItems();
                            DealDataEntity.ListEntity mEntity = bean.getList().get(position);
                            // Removes the entry by id from this section's copy. The empty check
                            // then runs for every copy, dropping any copy that holds no entries.
                            if (mSelectItems.get(position, false)) {
                                mSelectItems.delete(position);
                                Iterator<DealDataEntity> mIterator = mListSelect.iterator();
                                while (mIterator.hasNext()) {
                                    DealDataEntity mDataEntity = mIterator.next();
                                    if (mDataEntity.getKey() == bean.getKey()) {
                                        for (Iterator<DealDataEntity.ListEntity> iterator = mDataEntity.getList().iterator(); iterator.hasNext(); ) {
                                            DealDataEntity.ListEntity mList = iterator.next();
                                            if (mList.getId().equalsIgnoreCase(mEntity.getId())) {
                                                iterator.remove();
                                            }
                                        }
                                    }
                                    if (mDataEntity.getList() == null || mDataEntity.getList().size() == 0) {
                                        mIterator.remove();
                                    }
                                }
                            } else {
                                mSelectItems.put(position, true);
                                // First pick overall: creates the list if it is null and adds a
                                // new copy for this section holding only the tapped entry.
                                if (mListSelect == null || mListSelect.size() == 0) {
                                    if (mListSelect == null)
                                        mListSelect = new ArrayList<>();
                                    DealDataEntity mDealData = new DealDataEntity();
                                    mDealData.setKey(bean.getKey());
                                    mDealData.setName(bean.getName());
                                    mDealData.setList(new ArrayList<DealDataEntity.ListEntity>());
                                    mDealData.getList().clear();
                                    mDealData.getList().add(mEntity);
                                    mListSelect.add(mDealData);
                                } else {
                                    boolean isTrue = false;
                                    // Adds the entry to every copy whose key matches; a new copy
                                    // is made only when none matched.
                                    for (DealDataEntity mDealEntity : mListSelect) {
                                        if (mDealEntity.getKey() == bean.getKey()) {
                                            mDealEntity.getList().add(mEntity);
                                            isTrue = true;
                                        }
                                    }
                                    if (!isTrue) {
                                        DealDataEntity mDealData = new DealDataEntity();
                                        mDealData.setKey(bean.getKey());
                                        mDealData.setName(bean.getName());
                                        mDealData.setList(new ArrayList<DealDataEntity.ListEntity>());
                                        mDealData.getList().clear();
                                        mDealData.getList().add(mEntity);
                                        mListSelect.add(mDealData);
                                    }
                                }
                            }
                            // The same array, now changed, is handed back to the child adapter.
                            mDealDataItemListAdapter.setSelectItems(mSelectItems);
                            if (mOnItemClickListener != null) {
                                // The listener gets the live mListSelect rather than a copy, so it
                                // also sees later changes.
                                mOnItemClickListener.onItemClick(mListSelect);
                            }
                        }
                    });
                    holder1.mTvOpen.setVisibility(View.GONE);
                }
            }
        }
    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(List<DealDataEntity> list);
    }
    /**
     * 设置Item点击监听
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    /**
     * true rebuilds one copy per row holding all of that row's entries, replacing any earlier
     * picks; false clears the selection. notifyDataSetChanged then binds each row again, so the
     * matching loop in onBindViewHolder marks every entry or none.
     */
    public void selectAll(boolean isSelectA) {
        isSelectAll = isSelectA;
        if (mListSelect == null) {
            mListSelect = new ArrayList<>();
        }
        if (isSelectAll) {
            mListSelect.clear();
            for (DealDataEntity mDealData : list) {
                DealDataEntity mDealEntity = new DealDataEntity();
                mDealEntity.setKey(mDealData.getKey());
                mDealEntity.setName(mDealData.getName());
                mDealEntity.setList(new ArrayList<DealDataEntity.ListEntity>());
                mDealEntity.getList().clear();
                mDealEntity.getList().addAll(mDealData.getList());
                mListSelect.add(mDealEntity);
            }
        } else {
            mListSelect.clear();
        }
        notifyDataSetChanged();
    }
    /**
     * Returns the live selection list, so changes made by the caller alter what later binds and
     * taps see.
     */
    public List<DealDataEntity> getSelect() {
        return mListSelect;
    }


    @Override
    public int getItemViewType(int position) {
        // There is only one row type, because this adapter has no footer.
        return TYPE_ITEM;
    }
}
