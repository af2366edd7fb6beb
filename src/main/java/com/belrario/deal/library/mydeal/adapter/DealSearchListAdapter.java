/*
 * Shows deal search results in a RecyclerView as one row per DealInfo, plus a trailing footer row
 * whose text prompts for a search keyword. UpdateData rebuilds the shown list by joining draft
 * entries and finished-deal entries, which it keeps in two separate lists, and then refreshes the
 * view. Binding fills each row from its entity, shows a signed label for status 6, hides the
 * delete icon and forwards row taps to the registered item listener. getItemCount and
 * getItemViewType together put the footer at index list.size(), so every data index lies below it.
 */
package com.belrario.deal.library.mydeal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.oa.adapter.FooterViewHolder;
import com.belrario.deal.library.mydeal.entity.DealInfo;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交列表适配器
 */
public class DealSearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and tested in onCreateViewHolder.
     */
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    private Context context;
    /**
     * Rows actually displayed, drafts first and then finished deals. After construction this is
     * the caller's own list object, so UpdateData clears and refills that object.
     */
    private List<DealInfo> list = new ArrayList<>();
    /**
     * Last finished-deal list passed to UpdateData, kept so that a draft-only update can append it
     * again.
     */
    private List<DealInfo> cjList = new ArrayList<>();
    /**
     * Last draft list passed to UpdateData, kept so that a finished-only update can put it first
     * again.
     */
    private List<DealInfo> draftList = new ArrayList<>();


    /**
     * 构造函数
     */
    public DealSearchListAdapter(Context context, List<DealInfo> dataList) {
        this.context = context;
        this.list = dataList;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer uses the load-more layout, and onBindViewHolder hides its progress bar.
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_include_load_more_deallib, parent, false);
            FooterViewHolder footerViewHolder = new FooterViewHolder(view);
            footerViewHolder.tvLoadMore.setText("请输入关键字检索");
            return new FooterViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deal_list_deallib, parent, false);
            return new ViewHolder(view);
        }


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Footer holders skip this branch, and the size check ignores positions past the end of
        // the list.
        if (holder instanceof ViewHolder) {
            if (list != null && list.size() > position) {
                // The end line shows only under the last data row; with 3 items, only position 2
                // shows it.
                if (list.size() == position + 1) {
                    ((ViewHolder) holder).tv_end_line.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).tv_end_line.setVisibility(View.GONE);
                }
                final DealInfo bean = list.get(position);
                if (bean != null) {
                    ViewHolder holder1 = (ViewHolder) holder;
                    // Every field, not just the number, is blanked when gzdh is empty; otherwise
                    // each field shows its own getter's value.
                    holder1.cjdh.setText(TextUtils.isEmpty(bean.getGzdh()) ? "" : bean.getGzdh());
                    holder1.cjrq.setText(TextUtils.isEmpty(bean.getGzdh()) ? "" : bean.getCjrqY());
                    holder1.wymc.setText(TextUtils.isEmpty(bean.getGzdh()) ? "" : bean.getWymc());
                    holder1.yzxm.setText(TextUtils.isEmpty(bean.getGzdh()) ? "" : bean.getYzxm());
                    holder1.khxm.setText(TextUtils.isEmpty(bean.getGzdh()) ? "" : bean.getKhxm());
                    holder1.cjj.setText(TextUtils.isEmpty(bean.getGzdh()) ? "" : bean.getCjj());
                    holder1.deleteImg.setVisibility(View.GONE);

                    // Only status 6 shows a label; a null or any other status hides it, which also
                    // resets a recycled row.
                    if (bean.getJyzt() != null && bean.getJyzt() == 6) {
                        holder1.status.setVisibility(View.VISIBLE);
                        holder1.status.setText("已签约");
                    } else {
                        holder1.status.setVisibility(View.GONE);
                    }


                    ((ViewHolder) holder).layoutMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DSAgent.onClickView(view);
                            // Taps are still reported to DSAgent when no listener is set.
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(bean);
                            }
                        }
                    });
                }
            }
        }

        if (holder instanceof FooterViewHolder) {
            //加载更多初始化
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.progressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // Adds one slot for the footer: an empty list gives 1 (footer only), and a null list gives
        // 0.
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // With n items, position n is the footer and positions 0 to n-1 are data rows.
        if (position == list.size())
            return TYPE_FOOTER;
        return TYPE_ITEM;
    }

    /**
     * 更新草稿列表和成交列表数据
     */
    public void UpdateData(List<DealInfo> data, List<DealInfo> finisData) {
        // Each non-null argument replaces its stored list, and a null argument keeps the previous
        // one. Traced: drafts D with finished F gives D then F; a later call with (null, F2) gives
        // D then F2; a call with both null leaves the list empty.
        list.clear();
        if (data != null) {
            draftList.clear();
            for (DealInfo dealInfo : data) {
                // Marks each draft entry with type "1", which NewDealListAdapter shows as a draft
                // label when jyzt is null.
                dealInfo.setType("1");
            }
            draftList.addAll(data);
            list.addAll(draftList);
            list.addAll(cjList);
        }
        if (finisData != null) {
            cjList.clear();
            cjList.addAll(finisData);
            // Clears again because the draft branch may already have appended the old finished
            // list.
            list.clear();
            list.addAll(draftList);
            list.addAll(finisData);
        }
        notifyDataSetChanged();
        // Refreshes the footer, which sits at index list.size().
        notifyItemChanged(list.size());
    }

    /**
     * ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView cjdh;
        TextView cjrq;
        TextView wymc;
        TextView yzxm;
        TextView khxm;
        TextView cjj;
        TextView status;

        ImageView deleteImg;
        TextView tv_end_line;
        RelativeLayout layoutMain;

        public ViewHolder(View view) {
            super(view);
            cjdh = (TextView) view.findViewById(R.id.id_content);
            cjrq = (TextView) view.findViewById(R.id.time_ym);
            wymc = (TextView) view.findViewById(R.id.house_name);
            yzxm = (TextView) view.findViewById(R.id.yezhu);
            khxm = (TextView) view.findViewById(R.id.kehu);
            cjj = (TextView) view.findViewById(R.id.price);
            status = (TextView) view.findViewById(R.id.status);
            deleteImg = (ImageView) view.findViewById(R.id.delete_img);
            tv_end_line = (TextView) view.findViewById(R.id.tv_end_line);
            layoutMain = (RelativeLayout) view.findViewById(R.id.layout_main);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
        }
    }

    /**
     * Set through setOnItemClickListener; while it is null, row taps only reach DSAgent.
     */
    OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(DealInfo bean);
    }

}
