/*
 * Shows a paged RecyclerView of deals with a load-more footer row after the last deal. Rows come
 * from list, which the UpdateData overloads replace or extend. The three-argument form also keeps
 * drafts in listDraft and completed deals in listCj, so either half can be reloaded while the
 * other stays. Binding fills each row from a DealInfo, shortens owner and customer names, turns
 * jyzt codes into status text and forwards taps with an action code. isEndPage, set through
 * setIsEndPage, decides whether the footer shows a spinner or the end message.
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

@SuppressWarnings("ALL")
public class DealListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with the caller's list without copying it, so the clear and
     * addAll calls in UpdateData also change the caller's list.
     */
    private List<DealInfo> list = new ArrayList<DealInfo>();
    /**
     * Drafts and completed deals last passed to the three-argument UpdateData. Resetting one kind
     * rebuilds list from the saved copy of the other.
     */
    private List<DealInfo> listDraft = new ArrayList<DealInfo>();
    private List<DealInfo> listCj = new ArrayList<DealInfo>();
    protected static final int TYPE_ITEM = 1;
    protected static final int TYPE_FOOTER = 2;
    /**
     * Read when the footer is bound. Set it before UpdateData so the footer refresh there uses the
     * new value.
     */
    protected boolean isEndPage = false;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context context;

    public DealListAdapter(Context context, List<DealInfo> data) {
        this.context=context;
        this.list = data;
    }

    public void setIsEndPage(boolean isEndPage) {
        this.isEndPage = isEndPage;
    }

    /**
     * Replaces every row with datas; null leaves only the footer.
     */
    public void UpdateData(List<DealInfo> datas) {
        list.clear();
        if (datas != null) list.addAll(datas);
        notifyDataSetChanged();
    }


    /**
     * With isClear, each non-null argument replaces its saved half, and list is rebuilt as drafts
     * followed by completed deals. Example: with saved completed deals [c1, c2], the call ([d2],
     * null, true) gives [d2, c1, c2]; with both arguments null, list is emptied while the saved
     * halves stay. Without isClear, rows are appended at the end, so drafts added later follow
     * earlier completed deals: [d1, c1] plus ([d2], null, false) gives [d1, c1, d2].
     */
    public void UpdateData(List<DealInfo> datas, List<DealInfo> datas2, boolean isClear) {
        if (isClear) {
            list.clear();
            if (datas != null) {
                listDraft.clear();
                listDraft.addAll(datas);//草稿
                list.addAll(datas);//草稿
                list.addAll(listCj);
            }
            if (datas2 != null) {
                listCj.clear();
                listCj.addAll(datas2);//成交
                list.clear();
                list.addAll(listDraft);
                list.addAll(datas2);
            }
            notifyDataSetChanged();
        } else {
            if (datas != null) {
                listDraft.addAll(datas);//草稿
                int start = list.size();
                list.addAll(datas);
                notifyItemRangeInserted(start, datas.size());
            }
            if (datas2 != null) {
                listCj.addAll(datas2);//成交
                int start = list.size();
                list.addAll(datas2);
                notifyItemRangeInserted(start, datas2.size());
            }
        }
        if (this.isEndPage)
            notifyItemChanged(list.size() + 1);
        // The full refresh binds every row again, footer included, whichever branch ran.
        notifyDataSetChanged();
        notifyItemChanged(list.size());
    }

    /**
     * Single-source paging. isClear replaces the rows; otherwise datas is appended and only the
     * new range is announced. When isEndPage is set, the footer at list.size() is refreshed so it
     * switches to the end message.
     */
    public void UpdateData(List<DealInfo> datas, boolean isClear) {
        if (isClear) {
            list.clear();
            if (datas != null) list.addAll(datas);
            notifyDataSetChanged();
        } else {
            if (datas != null) {
                int start = list.size();
                list.addAll(datas);
                notifyItemRangeInserted(start, datas.size());
            }
        }
        if (this.isEndPage)
            notifyItemChanged(list.size());

    }


    class ViewHolder
            extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView cjdh;//成交单号
        TextView cjrq;//成交日期
        TextView wymc;//物业名称
        TextView yzxm;//业主姓名
        TextView khxm;//客户姓名
        TextView cjj;//成交价格
        TextView status;
        TextView signStatus;//签约状态
        RelativeLayout layoutMain;//布局
        ImageView deleteImg;//删除
        RelativeLayout rlDate;//时间

        public ViewHolder(View view) {
            super(view);
            cjdh = (TextView) view.findViewById(R.id.id_content);
            cjrq = (TextView) view.findViewById(R.id.time_ym);
            wymc = (TextView) view.findViewById(R.id.house_name);
            yzxm = (TextView) view.findViewById(R.id.yezhu);
            khxm = (TextView) view.findViewById(R.id.kehu);
            cjj = (TextView) view.findViewById(R.id.price);
            status = (TextView) view.findViewById(R.id.status);
            signStatus = (TextView) view.findViewById(R.id.tv_sign_status);
            deleteImg = view.findViewById(R.id.delete_img);
            layoutMain = view.findViewById(R.id.layout_main);
            rlDate = view.findViewById(R.id.rl_date);
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_include_load_more_deallib, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_deal_list_deallib, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        if(holder instanceof ViewHolder){
            if (list != null) {
                final DealInfo bean = list.get(position);
                ViewHolder holder1=(ViewHolder)holder;
                // The date header is hidden on every bind.
                holder1.rlDate.setVisibility(View.GONE);
                if(bean != null) {
                    holder1.cjdh.setText(bean.getGzdh());
                    holder1.wymc.setText(bean.getWymc());
                    String yzxm=bean.getYzxm();
                    String shortName=yzxm;
                    // Names longer than three characters are cut to their first three plus an
                    // ellipsis, so a five-character name shows three characters and the dots. Null
                    // or empty names are set as they are.
                    if(!TextUtils.isEmpty(yzxm)){
                        if(yzxm.length()>3){
                            shortName=yzxm.substring(0,3)+"...";
                        }
                    }
                    holder1.yzxm.setText(shortName);
                    String khxm=bean.getKhxm();
                    String khName=khxm;
                    if(!TextUtils.isEmpty(khxm)){
                        if(khxm.length()>3){
                            khName=khxm.substring(0,3)+"...";
                        }
                    }
                    holder1.khxm.setText(khName);
                    holder1.cjj.setText(bean.getCjj());
                    holder1.deleteImg.setVisibility(View.GONE);
                    //订单
                    if(bean.getJyzt()!=null&&bean.getJyzt()==6){//已签约
                        holder1.signStatus.setText("已签约");
                    }else if(bean.getJyzt()!=null&&bean.getJyzt()==5){//撤单中
                        holder1.signStatus.setText("撤单中");
                    }else if(bean.getJyzt()!=null&&bean.getJyzt()==4){//结束
                        holder1.signStatus.setText("结束");
                    }else if(bean.getJyzt()!=null&&bean.getJyzt()==3){//已撤单
                        holder1.signStatus.setText("已撤单");
                    }else if(bean.getJyzt()!=null&&bean.getJyzt()==2){//暂停
                        holder1.signStatus.setText("暂停");
                    }else if(bean.getJyzt()!=null&&bean.getJyzt()==1){//进行
                        holder1.signStatus.setText("进行");
                    }else {
                        if (!TextUtils.isEmpty(bean.getType()) && bean.getType().equals("1")) {//草稿
                            holder1.signStatus.setText("草稿");
                        } else {
                            holder1.signStatus.setText("");
                        }
                    }

                    // A row tap reports action code 1 with this row's bean.
                    holder1.layoutMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(bean, 1);
                            }

                        }
                    });
                    // The delete icon is hidden above on every bind; its listener reports action
                    // code 2.
                    holder1.deleteImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(bean, 2);

                            }
                        }
                    });
                }
            }
        }
        if(holder instanceof FooterViewHolder){
            // The spinner and loading text appear only when some rows exist and more pages are
            // expected. An empty list or the last page shows the end message.
            if (list.size() > 0 && !isEndPage) {
                FooterViewHolder holder1 = ((FooterViewHolder) holder);
                holder1.progressBar.setVisibility(View.VISIBLE);
                holder1.tvLoadMore.setText("正在加载...");
            } else {
                FooterViewHolder holder1 = ((FooterViewHolder) holder);
                holder1.progressBar.setVisibility(View.GONE);
                holder1.tvLoadMore.setText("没有更多数据了！");
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: 10 deals give 11 rows, with the footer at position 10.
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
        /**
         * The second argument carries the action code set during binding, 1 for a row tap and 2
         * for delete, not the row position.
         */
        void onItemClick(DealInfo bean, int position);
    }

    /**
     * 设置Item点击监听
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
