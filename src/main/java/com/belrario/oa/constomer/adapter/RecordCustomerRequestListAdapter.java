/*
 * Shows record-customer requests in a RecyclerView, with one extra footer row that reports the
 * paging state. The host feeds pages through addItems, which sets both the end-of-page flag and
 * the list mode. Every row bind reads that mode to choose which person, time suffix, status text
 * and buttons to show. Row taps and the agree and refuse buttons all go to one OnItemClickListener
 * along with the entity id. The adapter keeps and changes the list object given to its
 * constructor, and the item count, view type and footer bind all rely on the footer sitting at
 * index mList.size().
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.RecordCustomerEntity;

import java.util.ArrayList;
import java.util.List;

public class RecordCustomerRequestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor overwrites this initializer with its argument, so the adapter works on the
     * caller's list itself, and addItems clears and appends to that same object.
     */
    private List<RecordCustomerEntity.DataBean> mList = new ArrayList<>();
    private Context mContext;
    private static final int TYPE_LIST = 0;
    private static final int TYPE_FOOT = 1;
    /**
     * Starts true, so a non-empty list shows the finished footer until addItems or setEndPage says
     * more pages remain.
     */
    private boolean isEndPage = true;
    /**
     * Rows render in mode 2 until addItems passes another value.
     */
    private int type = 2;//1表示请求列表 2表示来请求的列表
    /**
     * Null until setOnItemClickListener is called; every click handler checks it and does nothing
     * while it is null.
     */
    private OnItemClickListener onItemClickListener;


    public RecordCustomerRequestListAdapter(Context mContext, List<RecordCustomerEntity.DataBean> dataList) {
        this.mContext = mContext;
        this.mList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Stays null for any view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder mHolder = null;
        if (i == TYPE_LIST) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_record_customer_requset_list, viewGroup, false);
            mHolder = new ViewHolder(itemView);
        } else if (i == TYPE_FOOT) {
            View viewFoot = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_list_foot, viewGroup, false);
            mHolder = new FootViewViewHolder(viewFoot);
        }
        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // Rows and the footer share this method, so the holder's class picks the branch rather
        // than the position.
        if (viewHolder instanceof ViewHolder) {
            final ViewHolder mHolder = (ViewHolder) viewHolder;
            // A null entry leaves the recycled views showing whatever they held before.
            final RecordCustomerEntity.DataBean entity = mList.get(position);
            if (entity != null) {

                // 显示人 和  时间
                if (type == 2) {
                    // The department and the name are each skipped when empty; with department "A"
                    // and no name the text is "A " with a trailing space.
                    StringBuffer buffer = new StringBuffer();
                    if (!TextUtils.isEmpty(entity.getShareDeptName())) {
                        buffer.append(entity.getShareDeptName()).append(" ");
                    }
                    if (!TextUtils.isEmpty(entity.getShareName())) {
                        buffer.append(entity.getShareName());
                    }
                    mHolder.mTvName.setText(buffer);
                    mHolder.mTvTime.setText(entity.getInsertDate() + " 请求录客");
                } else {
                    StringBuffer buffer = new StringBuffer();
                    if (!TextUtils.isEmpty(entity.getBelongDeptName())) {
                        buffer.append(entity.getBelongDeptName()).append(" ");
                    }
                    if (!TextUtils.isEmpty(entity.getBelongName())) {
                        buffer.append(entity.getBelongName());
                    }
                    mHolder.mTvName.setText(buffer);
                    mHolder.mTvTime.setText(entity.getInsertDate() + " 我发起录客");
                }

                // 客户名字  客户呼叫类型  区域
                StringBuffer stringBuffer = new StringBuffer();
                // Builds the customer line the same way, joining the non-empty parts with single
                // spaces.
                if (!TextUtils.isEmpty(entity.getBelongUserName())) {
                    stringBuffer.append(entity.getBelongUserName()).append(" ");
                }
                if (!TextUtils.isEmpty(entity.getTypeStr())) {
                    stringBuffer.append(entity.getTypeStr()).append(" ");
                }
                if (!TextUtils.isEmpty(entity.getRqCscqpqName())) {
                    stringBuffer.append(entity.getRqCscqpqName());
                }
                mHolder.mTvDemand.setText(stringBuffer);

                // Visibility is reset on every bind because holders are recycled; otherwise a row
                // that showed buttons for a pending request would keep them after being rebound to
                // an agreed one.
                if (type == 2) { // 来请求录客的列表
                    mHolder.mTvAgree.setVisibility(View.GONE);
                    mHolder.mTvRefuse.setVisibility(View.GONE);
                    mHolder.mTvStatus.setVisibility(View.VISIBLE);

                    // Only status 1 swaps the status text for the agree and refuse buttons; status
                    // 4 shows the same text and colour as status 3.
                    switch (entity.getStatus()) {
                        case 1: // 等待处理
                            mHolder.mTvAgree.setVisibility(View.VISIBLE);
                            mHolder.mTvRefuse.setVisibility(View.VISIBLE);
                            mHolder.mTvStatus.setVisibility(View.GONE);
                            break;
                        case 2: // 已同意
                            mHolder.mTvStatus.setText("已同意");
                            mHolder.mTvStatus.setTextColor(Color.parseColor("#E03236"));
                            break;
                        case 3: // 已拒绝
                            mHolder.mTvStatus.setText("已拒绝");
                            mHolder.mTvStatus.setTextColor(Color.parseColor("#7A90B6"));
                            break;
                        case 4: // （无效）
                            mHolder.mTvStatus.setText("已拒绝");
                            mHolder.mTvStatus.setTextColor(Color.parseColor("#7A90B6"));
                            break;
                    }
                } else if (type == 1) { // 我发起的录客
                    mHolder.mTvAgree.setVisibility(View.GONE);
                    mHolder.mTvRefuse.setVisibility(View.GONE);
                    mHolder.mTvStatus.setVisibility(View.VISIBLE);

                    switch (entity.getStatus()) {
                        case 1: // 等待处理
                            mHolder.mTvStatus.setText("等待中");
                            mHolder.mTvStatus.setTextColor(Color.parseColor("#FF8A66"));
                            break;
                        case 2: // 已同意
                            mHolder.mTvStatus.setText("对方已同意");
                            mHolder.mTvStatus.setTextColor(Color.parseColor("#E03236"));
                            break;
                        case 3: // 已拒绝
                            mHolder.mTvStatus.setText("对方已拒绝");
                            mHolder.mTvStatus.setTextColor(Color.parseColor("#7A90B6"));
                            break;
                        case 4: // （无效）
                            mHolder.mTvStatus.setText("对方已拒绝");
                            mHolder.mTvStatus.setTextColor(Color.parseColor("#7A90B6"));
                            break;
                    }
                }

                // These listeners capture this bind's position and entity, and each rebind
                // replaces them.
                mHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (null != onItemClickListener) {
                            onItemClickListener.onItemClick(position, entity.getId());
                        }
                    }
                });
                // Passes 3, the same code the status field uses for refused.
                mHolder.mTvRefuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        if (null != onItemClickListener) {
                            onItemClickListener.onItemBtn(3, entity.getId());
                        }
                    }
                });
                // Passes 2, the same code the status field uses for agreed.
                mHolder.mTvAgree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        if (null != onItemClickListener) {
                            onItemClickListener.onItemBtn(2, entity.getId());
                        }
                    }
                });
            }
        } else if (viewHolder instanceof FootViewViewHolder) { // 底部进度条
            FootViewViewHolder holder = (FootViewViewHolder) viewHolder;
            // An empty list hides the footer whatever isEndPage says, so an empty screen shows
            // neither loading nor finished text.
            if (mList.size() <= 0) {
                holder.mRlLoadMore.setVisibility(View.GONE);
            } else if (isEndPage) {
                holder.mRlLoadMore.setVisibility(View.VISIBLE);
                holder.mTvLoadMore.setText("已经加载完毕");
                holder.mProgressBar.setVisibility(View.GONE);
            } else {
                holder.mRlLoadMore.setVisibility(View.VISIBLE);
                holder.mTvLoadMore.setText("正在加载");
                holder.mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer takes index mList.size(), one past the last row; with 5 rows, positions 0 to
        // 4 are rows and 5 is the footer.
        if (position == mList.size()) {
            return TYPE_FOOT;
        }
        return TYPE_LIST;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer row, so the count is 1 even when the list is empty.
        return mList.size() + 1;
    }


    /**
     * Both flags are stored before any notify call, because the rows and the footer rebound by
     * those calls read type and isEndPage.
     */
    public void addItems(List<RecordCustomerEntity.DataBean> items, boolean isRefresh, int type, boolean isEndPage) {
        this.isEndPage = isEndPage;
        this.type = type; //1表示请求列表 2表示来请求的列表
        // A refresh empties the list even when items is null or empty, then redraws everything.
        if (isRefresh) { // 刷新
            mList.clear();
            if (null != items && items.size() > 0) {
                mList.addAll(items);
            }
            notifyDataSetChanged();
        } else {
            if (null != items && items.size() > 0) {
                // poi is the old size and so the first inserted index; appending 10 items to 20
                // notifies positions 20 to 29 and moves the footer to 30.
                int poi = mList.size();
                mList.addAll(items);
                notifyItemRangeInserted(poi, items.size());
                // With 0 old items and 10 new ones, this refreshes the footer at index 10 so it
                // turns from hidden to loading.
                if (poi == 0 && !isEndPage) {
                    notifyItemChanged(mList.size());
                }
            }
        }
        // On the last page the footer is rebound at its new position so it shows the finished
        // text. On other pages it keeps its loading state without a rebind, unless the list was
        // empty before and the footer was bound hidden.
        if (isEndPage) {
            notifyItemChanged(mList.size());
        }
    }

    /**
     * Only the footer is rebound; with an empty list nothing is notified, because the footer stays
     * hidden anyway.
     */
    public void setEndPage(boolean isEndPage) {
        this.isEndPage = isEndPage;
        if (mList != null && mList.size() > 0) {
            notifyItemChanged(mList.size());
        }
    }

    /**
     * Holds the row's text views, looked up once per inflated view, plus the root view used for
     * the whole-row click.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvName;
        public TextView mTvTime;
        public TextView mTvDemand;
        public TextView mTvRefuse;
        public TextView mTvAgree;
        public TextView mTvStatus;//==2，已同意；==3，已拒绝(4,已失效);=1,查看(状态：等待中)
        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            mTvName = (TextView) itemView.findViewById(R.id.item_record_customer_tv_name);
            mTvTime = (TextView) itemView.findViewById(R.id.item_record_customer_tv_time);
            mTvRefuse = (TextView) itemView.findViewById(R.id.item_record_customer_tv_refuse);
            mTvAgree = (TextView) itemView.findViewById(R.id.item_record_customer_tv_agree);
            mTvStatus = (TextView) itemView.findViewById(R.id.item_record_customer_tv_status);
            mTvDemand = (TextView) itemView.findViewById(R.id.item_record_customer_tv_demand);
        }
    }

    /**
     * The footer bind toggles the container, the label and the progress bar held here.
     */
    public static class FootViewViewHolder extends RecyclerView.ViewHolder {
        public View mLine;
        public TextView mTvLoadMore;
        public ProgressBar mProgressBar;
        public RelativeLayout mRlLoadMore;
        public View rootView;

        public FootViewViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            mLine = itemView.findViewById(R.id.line);
            mTvLoadMore = (TextView) itemView.findViewById(R.id.tv_load_more);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            mRlLoadMore = (RelativeLayout) itemView.findViewById(R.id.rl_load_more);
        }
    }

    /**
     * onItemClick gets the bound position and the entity id; onItemBtn gets the status code the
     * button stands for (2 agree, 3 refuse) and the entity id.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int id);

        void onItemBtn(int type, int id);
    }

    /**
     * Can be set after binding, since the click handlers read the field when clicked, not when
     * bound.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
