/*
 * Backs a RecyclerView list of FkpBean requirement rows, each with a rent/buy tag, status badges,
 * a prompt line, an unread dot and one operation button. Callers hand in the list in the
 * constructor, pick the display mode with setType and then grow or replace the data through
 * addItems. Each bind reads one bean and sets every view both ways, because holders are recycled
 * between rows. A press on the operation button goes through MyViewHolder.onClick to the
 * OnFkpItemClickListener with the row's adapter position. isEndPage and getItemViewType together
 * decide the load-more footer's type and visibility.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.adapter.FooterViewHolder;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.FkpBean;
import com.belrario.widget.BorderTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName FkpListAdapter
 * @Description 需求列表适配器
 */

public class FkpListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set by setIsEndPage; the footer's load-more view shows only while this is false and the list
     * has items.
     */
    protected boolean isEndPage = false;//是否是最后一页
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    private List<FkpBean> mList;
    private Context mContext;
    /**
     * Display mode chosen by setType. 0 shows the fkp tag and caps the name at 7 ems; any other
     * value hides the tag and allows 10 ems.
     */
    private int type;

    /**
     * Receives operation-button presses; may stay null, in which case presses are only reported to
     * DSAgent.
     */
    OnFkpItemClickListener mItemClickListener;

    public void setType(int type) {
        this.type = type;
    }

    public interface OnFkpItemClickListener {
        void onOperationClick(View view, int position);
    }

    /**
     * A null list is swapped for an empty one so later size() and get() calls never hit null. A
     * non-null list is kept as the same object, so the caller's list and this adapter's list
     * change together.
     */
    public FkpListAdapter(Context context, List<FkpBean> fkpBeanList) {
        if (fkpBeanList == null) {
            fkpBeanList = new ArrayList<>();
        }
        mList = fkpBeanList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer rows inflate the shared load-more layout into FooterViewHolder; every other view
        // type gets a requirement row.
        if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more, parent, false);
            return new FooterViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kfp, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * Returns the live backing list rather than a copy; changing it directly needs a matching
     * notify call.
     */
    public List<FkpBean> getItems() {
        return mList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders are told apart by class, not by view type, so the footer branch below runs only
        // for FooterViewHolder instances.
        if (viewHolder instanceof MyViewHolder) {
            final MyViewHolder holder = (MyViewHolder) viewHolder;
            FkpBean fkpBean = mList.get(position);
            holder.mName.setText(fkpBean.getShowTitle());
            // rqType 1 marks a rental (租, green tag); every other value, including 0, is treated
            // as a purchase (购, blue tag).
            if (fkpBean.getRqType() == 1) {
                holder.tvTag.setText("租");
                holder.tvTag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.layout_green_shape_corner));
            } else {
                holder.tvTag.setText("购");
                holder.tvTag.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.layout_blue_shape_corner));
            }
            // For fkp rows the prompt area is shown, the state badge only when zjStatus is 2 and
            // the fkp tag only in mode 0. For other rows all three are hidden. Both branches set
            // every view so a recycled holder never keeps a previous row's badges.
            if (fkpBean.getIsFkp() == 1) {
                if (fkpBean.getZjStatus() == 2) {
                    holder.tvState.setVisibility(View.VISIBLE);
                } else {
                    holder.tvState.setVisibility(View.GONE);
                }
                holder.rlPrompt.setVisibility(View.VISIBLE);
                if (type == 0) {
                    holder.tvFkp.setVisibility(View.VISIBLE);
                } else {
                    holder.tvFkp.setVisibility(View.GONE);
                }
            } else {
                holder.tvState.setVisibility(View.GONE);
                holder.rlPrompt.setVisibility(View.GONE);
                holder.tvFkp.setVisibility(View.GONE);
            }
            // Mode 0 leaves room for the extra fkp tag beside the name by capping it at 7 ems
            // instead of 10.
            if (type == 0) {
                holder.mName.setMaxEms(7);
            } else {
                holder.mName.setMaxEms(10);
            }
            // zjStatus 1 labels the button 去接单; any other status, including 2, labels it 查看详情.
            if (fkpBean.getZjStatus() == 1) {
                holder.btOperation.setText("去接单");
            } else {
                holder.btOperation.setText("查看详情");
            }
            // isView 1 shows the small red dot; any other value hides it.
            if (fkpBean.getIsView() == 1) {
                holder.red_point_min.setVisibility(View.VISIBLE);
            } else {
                holder.red_point_min.setVisibility(View.GONE);
            }
            // An empty or null status string falls back to the fixed prompt text, so the prompt
            // view is always rewritten on rebind.
            if (!TextUtils.isEmpty(fkpBean.getShowStatusStr())) {
                holder.promptView.setText(fkpBean.getShowStatusStr());
            } else {
                holder.promptView.setText("此需求可满足房客匹配，快快点击“查看详情”查看吧~");
            }
        } else if (viewHolder instanceof FooterViewHolder) {

            // Example: 20 rows loaded and isEndPage false shows the load-more view; an empty list
            // or isEndPage true hides it.
            if (mList.size() > 0 && !isEndPage) {
                ((FooterViewHolder) viewHolder).rLLoadMore.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder) viewHolder).rLLoadMore.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is the number of beans alone; no extra slot is added here for the footer.
        return mList.size();
    }

    /**
     * Returns TYPE_FOOTER only for a position equal to the list size, one past the last bean;
     * every smaller position is TYPE_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        //最后一个item设置为footerView
        if (position == mList.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Only stores the flag; the footer picks it up the next time it is bound.
     */
    public void setIsEndPage(boolean isEndPage) {
        this.isEndPage = isEndPage;
    }

    /**
     * With clear, the list is emptied (and refilled if data is non-null) and the whole adapter
     * refreshed; a null data with clear leaves an empty list. Without clear, null data does
     * nothing and non-null data is appended.
     */
    public void addItems(List<FkpBean> data, boolean clear) {
        if (clear) {
            mList.clear();
            if (data != null) {
                mList.addAll(data);
            }
            notifyDataSetChanged();
        } else if (data != null) {
            // The old size is where the new rows start. Example: 20 rows plus 10 new gives
            // notifyItemRangeInserted(20, 10), so the existing rows are not rebound.
            int curSize = mList.size();
            mList.addAll(data);
            notifyItemRangeInserted(curSize, data.size());
        }
    }

    public void setItemClickListener(OnFkpItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Holds the row's views, looked up once per inflated row. An inner class, so it can reach
     * mItemClickListener on the adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mName;//名称
        TextView tvTag;//标签
        BorderTextView tvState;//接单状态
        BorderTextView tvFkp;//fkp标签
        Button btOperation;//操作按钮
        RelativeLayout rlPrompt;//提示区域
        ImageView red_point_min;//是否查看
        TextView promptView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.tv_nama);
            tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            tvState = (BorderTextView) itemView.findViewById(R.id.tv_state);
            tvFkp = (BorderTextView) itemView.findViewById(R.id.tv_fkp);
            btOperation = (Button) itemView.findViewById(R.id.bt_operation);
            rlPrompt = (RelativeLayout) itemView.findViewById(R.id.rl_prompt);
            red_point_min = (ImageView) itemView.findViewById(R.id.red_point_min);
            promptView = (TextView) itemView.findViewById(R.id.promptView);
            // Only the operation button is wired to this holder, so onClick runs for that button
            // alone.
            btOperation.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Every click is reported to DSAgent first, even when no listener is set.
            DSAgent.onClickView(view);
            if (view.getId() == btOperation.getId()) {
                if (mItemClickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or relaid out; it is passed on as is.
                    mItemClickListener.onOperationClick(view, getAdapterPosition());
                }
            }
        }
    }
}
