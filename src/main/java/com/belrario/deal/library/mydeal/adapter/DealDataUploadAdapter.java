/*
 * Shows uploaded deal data as a RecyclerView list of titled sections, followed by one footer row
 * that holds a commit button. Each section row builds its own DealDataItemUploadListAdapter over
 * the section's photo entries and shows it in a MyListView inside the row. A photo click inside a
 * section is passed on, together with that section's entity and its row position, to the
 * OnRecyclerViewItemClickListener given to setOnItemClickListener. The commit listener is read
 * each time the footer is bound, so it should be set before the list is shown or be followed by a
 * refresh. The row count is the number of sections plus one, and the footer always sits at index
 * list.size().
 */
package com.belrario.deal.library.mydeal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.deal.library.R;
import com.belrario.deal.library.mydeal.entity.DealDataEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已上传
 */
public class DealDataUploadAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DealDataEntity> list = new ArrayList<>();
    /**
     * Section rows cover positions 0 to list.size()-1, and the single footer row sits at position
     * list.size(), as getItemViewType decides.
     */
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context context;
    private View.OnClickListener mCommitClickListener;

    public DealDataUploadAdapter(Context context, List<DealDataEntity> data) {
        this.context=context;
        // The caller's list is kept, not copied; updateData replaces it with a new list of its own.
        // With null data, getItemCount reports no rows.
        this.list = data;
    }

    public void setCommitClickListener(View.OnClickListener clickListener){
        this.mCommitClickListener = clickListener;
    }
    /**
     * Copies into a fresh list so that later edits to the caller's list do not change the rows
     * shown. Null gives an empty list, which leaves only the footer (count 1).
     */
    public void updateData(List<DealDataEntity> datas) {
        List<DealDataEntity> copy = new ArrayList<>();
        if (datas != null) copy.addAll(datas);
        list = copy;
        notifyDataSetChanged();
    }
    class FooterViewHolder
            extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout mLayoutMain;
        private TextView mCommit;

        public FooterViewHolder(View view) {
            super(view);
            mLayoutMain = view.findViewById(R.id.bottom_layout);
            mCommit = view.findViewById(R.id.btn_commit);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer type inflates the commit layout; every other type falls through to a section
        // row.
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.deal_data_upload_footer_deallib, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_deal_data_upload_list_deallib, parent, false);
        return new ViewHolder(view);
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
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        // Only section holders read list, and their positions stay below list.size(), so list.get
        // stays in range.
        if(holder instanceof ViewHolder){
            if (list != null) {
                final DealDataEntity bean = list.get(position);
                if(bean != null) {
                    final ViewHolder holder1=(ViewHolder)holder;
                    holder1.mTitleName.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
                    // A new child adapter is built on every bind, so any selection made through it
                    // is lost when the row is recycled or bound again.
                    final DealDataItemUploadListAdapter mDealDataItemListAdapter = new DealDataItemUploadListAdapter(context, bean.getList());
                    holder1.mItemList.setAdapter(mDealDataItemListAdapter);
                    mDealDataItemListAdapter.setItemClickListener(new DealDataItemUploadListAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(PhotoInfo view, List<PhotoInfo> multiSelect, int type, int index) {
                            if (mOnItemClickListener != null) {
                                // position is the value captured when the row was bound; the
                                // callback passes the section as beans, its row as index and the
                                // child's index as itemIndex.
                                mOnItemClickListener.onItemClick(view, multiSelect, type, bean, position, index);
                            }
                        }
                        @Override
                        public void onEditClick(int index) {
                            // Edit taps only change the selection inside this child adapter;
                            // nothing is reported to the outer listener.
                            mDealDataItemListAdapter.setSelect(index);
                        }
                    });
                    // The expand label is hidden on every bind.
                    holder1.mTvOpen.setVisibility(View.GONE);
                }
            }
        }
        if(holder instanceof FooterViewHolder){
            FooterViewHolder holder1 = ((FooterViewHolder) holder);
            // Attached again on each footer bind, so a listener set later takes effect only after
            // the footer is bound again.
            holder1.mCommit.setOnClickListener(mCommitClickListener);
        }
    }
    @Override
    public int getItemCount() {
        // One extra row for the footer: three sections give a count of 4, with the footer at
        // position 3.
        return list == null ? 0 : list.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == list.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * item点击回调
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(PhotoInfo view, List<PhotoInfo> multiSelect, int type, DealDataEntity beans, int index, int itemIndex);
    }

    /**
     * 设置Item点击监听
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
