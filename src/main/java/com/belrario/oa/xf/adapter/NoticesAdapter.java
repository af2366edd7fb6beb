/*
 * Shows a paged list of notices with a load-more footer in the slot after the last notice.
 * getItemCount is the list size plus one, and getItemViewType puts the footer at position
 * mList.size(). The footer is visible only when the list is non-empty and isEndPage is false.
 * addItems either replaces the list or appends a page, sets isEndPage and picks the matching
 * notify call. Each notice row shows its formatted update time, its department and worker names,
 * and its title prefixed with "[type name] ", with the bracketed part coloured R.color.C8_FF0000.
 * Taps on a row go to OnItemClickListener with the row's adapter position.
 */
package com.belrario.oa.xf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.FooterViewHolder;
import com.belrario.oa.xf.entity.Notices;
import com.belrario.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class NoticesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Package-private and may be null; row taps are ignored until it is set.
     */
    OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view , int position);
    }
    private List<Notices> mList;
    /**
     * View type for a notice row.
     */
    protected static final int TYPE_ITEM = 1;
    /**
     * View type for the single load-more footer.
     */
    protected static final int TYPE_FOOTER = 2;

    /**
     * True means no further page exists, which hides the footer.
     */
    protected boolean isEndPage = false;

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public NoticesAdapter(Context mContext,List<Notices> list) {
        this.mList = list;
        this.mContext = mContext;
    }

    public void setIsEndPage(boolean endPage){
        isEndPage=endPage;
    }

    /**
     * Returns the adapter's own list, so changes made through it show up only after a notify call.
     */
    public List<Notices> getItems(){
        return mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(view);
        }
        // 指定自己的ViewHolder
        View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xf_notice,
                parent, false);
        return new NoticeHolder(holderView);
    }

    @Override
    public void onBindViewHolder(
            final RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof NoticeHolder) {
            Notices bean=mList.get(position);
            // A null entry returns early, so a recycled row keeps the previous notice's text.
            if(bean == null) {
                return;
            }
            NoticeHolder noticeHolder= (NoticeHolder) holder;
            // getUpdateDate is passed to Date(long), so it is read as epoch milliseconds.
            noticeHolder.mTvSystemTime.setText(DateUtil.formatDate(new Date(bean.getUpdateDate()), "yyyy年MM月dd日 HH:mm"));

            if(bean.getAttributes()!=null){
                StringBuffer buffer = new StringBuffer();
                // Department name, then a space, then the worker name. If only the department is
                // present, the text ends with a trailing space.
                if (!TextUtils.isEmpty(bean.getAttributes().getFollowDeptName())) {
                    buffer.append(bean.getAttributes().getFollowDeptName());
                    buffer.append(" ");
                }
                if (!TextUtils.isEmpty(bean.getAttributes().getFollowWorkerName())) {
                    buffer.append(bean.getAttributes().getFollowWorkerName());
                }
                noticeHolder.mTvSystemDesc.setText(buffer.toString());
            } else {
                noticeHolder.mTvSystemDesc.setText("");
            }

            StringBuffer buffer = new StringBuffer();
            // getType() must be non-null. A non-empty type name N adds the prefix "[N] ".
            if (!TextUtils.isEmpty(bean.getType().getName())) {
                buffer.append("[");
                buffer.append(bean.getType().getName());
                buffer.append("]");
                buffer.append(" ");

            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                buffer.append(bean.getTitle());
            }

            String mTitle=buffer.toString();
            int index = -1;
            // Finds the first "]". If there is no type prefix, a "]" inside the title itself sets
            // the span end instead.
            if (mTitle.contains("]")) {
                index = mTitle.indexOf("]");
            }
            if (index !=-1) {
                // The span covers index 0 through the bracket. For example, type "A" with title
                // "B" builds "[A] B", and the colour covers positions 0 to 3, which is "[A]".
                SpannableStringBuilder style=new SpannableStringBuilder(mTitle);
                ForegroundColorSpan foregroundcolorspan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.C8_FF0000));
                style.setSpan(foregroundcolorspan,0,index+1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                noticeHolder.mTvSystemTitle.setText(style);
            } else {
                noticeHolder.mTvSystemTitle.setText(mTitle);
            }
        }else if(holder instanceof FooterViewHolder){
            // With no notices the footer stays hidden, even though it still takes one slot in the
            // count.
            if(mList.size()>0&&!isEndPage){
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.VISIBLE);
            }else{
                ((FooterViewHolder) holder).rLLoadMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the list, because of the footer slot, even when the list is empty.
        return mList.size()+1;
    }

    /**
     * isFinish becomes the new end-of-paging flag. isClearAll replaces the list, and a null datas
     * list then leaves it empty. Otherwise datas is appended.
     */
    public void addItems(List<Notices> datas,boolean isClearAll,boolean isFinish){
        isEndPage = isFinish;
        if(isClearAll){
            mList.clear();
            if(datas!=null)
                mList.addAll(datas);
            notifyDataSetChanged();
        }else if(datas!=null){
            // The insert start is captured before appending. For example, with 10 notices and 5
            // new ones, rows 10 to 14 are inserted and the footer moves to 15.
            int pos=mList.size();
            mList.addAll(datas);
            notifyItemRangeInserted(pos,datas.size());
        }
        // Rebinds the footer slot so it hides once paging ends.
        if(isFinish){
            // footer sits right after the last item
            notifyItemChanged(mList.size());
        }
    }


    class NoticeHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.tv_system_time)
        TextView mTvSystemTime;
        @BindView(R.id.tv_system_title)
        TextView mTvSystemTitle;
        @BindView(R.id.tv_system_desc)
        TextView mTvSystemDesc;
        @BindView(R.id.tv_system_divider)
        View mTvSystemDivider;



        public NoticeHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView before onBindViewHolder reads them.
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            int position=getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, so taps on a holder without a current position are
            // dropped.
            if (mItemClickListener != null&&-1!=position) {
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }







    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (position == mList.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }
}
