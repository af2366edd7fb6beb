/*
 * Shows crowd groups in a RecyclerView. Each group row holds a title and a nested MyListView whose
 * rows come from a SaleCrowdItemAdapter built on every bind. All item adapters work on this
 * adapter's selList: their onItemSel callbacks add or remove crowds there, and when isSelMore is
 * false a pick in one group clears the picks in every other group. After each change the whole
 * selList goes to OnRentCrowdListener. The max, selSize and singleCrowdId values are copied into
 * item adapters as they are created, and setSelSize and clearSel also reach the adapters already
 * built.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.basicui.widget.ExpandableLinearLayout.UIUtils;
import com.belrario.cus.R;
import com.belrario.cus.bean.CrowdList;
import com.belrario.cus.bean.SaleCrowdList;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class RentCrowdAdapter extends RecyclerView.Adapter<RentCrowdAdapter.SaleViewHolder> {
    private List<SaleCrowdList> list = new ArrayList<>();
    private List<CrowdList> selList = new ArrayList<>();
    private Context context;
    private OnRentCrowdListener onRentCrowdListener;
    private boolean isSelMore;
    /**
     * Holds the item adapters of bound rows. It is used to push selSize, to clear picks, and in
     * single-select mode to clear the other groups.
     */
    private List<SaleCrowdItemAdapter> itemAdapters = new ArrayList<>();
    private int selSize;
    private String singleCrowdId;
    private int max;

    public RentCrowdAdapter(Context context, List<SaleCrowdList> list, List<CrowdList> selList, boolean isSelMore) {
        this.context = context;
        // Copies both arguments into the adapter's own lists, so picks never change the caller's
        // lists; getSelList returns this copy.
        this.list.clear();
        this.list.addAll(list);
        this.selList.clear();
        this.selList.addAll(selList);
        this.isSelMore = isSelMore;
    }

    /**
     * Stored for rows bound later and pushed at once into every item adapter already created.
     */
    public void setSelSize(int selSize) {
        this.selSize = selSize;
        for (SaleCrowdItemAdapter itemAdapter : itemAdapters) {
            itemAdapter.setSelSize(selSize);
        }
    }

    /**
     * Unlike setSelSize, this reaches only item adapters created in later binds.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setSingleCrowdId(String singleCrowdId) {
        this.singleCrowdId = singleCrowdId;
    }

    @Override
    public SaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.sale_crowd_layout, parent, false);
        return new SaleViewHolder(itemView);
    }

    public void clearSel() {
        for (SaleCrowdItemAdapter itemAdapter : itemAdapters) {
            itemAdapter.clearSel();
        }
    }

    @Override
    public void onBindViewHolder(SaleViewHolder holder, final int position) {
        SaleCrowdList bean = list.get(position);
        if (!TextUtil.isEmptyContent(bean.crowdFollowFrequency)) {
            holder.tvType.setVisibility(View.VISIBLE);
            holder.tvType.setText(bean.crowdFollowFrequency);
        } else {
            holder.tvType.setVisibility(View.GONE);
        }
        holder.tvLevel.setText(bean.crowdTypeName);
        // A null or empty crowd list shows the divider line and hides the nested list.
        if (bean.list != null) {
            if (bean.list.size() > 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.myListView.getLayoutParams();
                // A group with exactly one crowd hides the title bar and gives the list a 9dp top
                // margin; two or more crowds show the title with no margin.
                if (bean.list.size() == 1) {
                    holder.rlTitle.setVisibility(View.GONE);
                    layoutParams.topMargin = UIUtils.dip2Px(context, 9);
                } else {
                    holder.rlTitle.setVisibility(View.VISIBLE);
                    layoutParams.topMargin = UIUtils.dip2Px(context, 0);
                }
                holder.myListView.setLayoutParams(layoutParams);
                holder.line.setVisibility(View.GONE);
                holder.myListView.setVisibility(View.VISIBLE);
                // The same selList object is handed to every item adapter, along with the group's
                // frequency and type name.
                final SaleCrowdItemAdapter itemAdapter = new SaleCrowdItemAdapter(context, bean.list, selList, isSelMore, bean.crowdFollowFrequency, bean.crowdTypeName);
                if (!TextUtil.isEmptyContent(singleCrowdId)) {
                    itemAdapter.setSingleCrowdId(singleCrowdId);
                }
                itemAdapter.setOnSaleCrowdListener(new SaleCrowdItemAdapter.OnSaleCrowdListener() {
                    @Override
                    public void onItemSel(CrowdList crowdList, boolean isSel) {
                        if (!isSel) {
                            // Matches by crowdId rather than by equals. The break leaves the
                            // for-each loop right after the removal, so its iterator never steps
                            // over the changed list.
                            for (CrowdList item : selList) {
                                if (item.crowdId.equals(crowdList.crowdId)) {
                                    selList.remove(item);
                                    break;
                                }
                            }
                        } else {
                            if (!selList.contains(crowdList)) {
                                selList.add(crowdList);
                            }
                        }
                        // In single-select mode every other group's adapter is cleared, and only
                        // the picking adapter keeps its selection.
                        if (!isSelMore) {
                            for (int i = 0; i < itemAdapters.size(); i++) {
                                if (i != itemAdapters.indexOf(itemAdapter)) {
                                    itemAdapters.get(i).clearSel();
                                }
                            }
                        }
                        // Reports the whole live selList, not only the crowd that changed.
                        if (onRentCrowdListener != null) {
                            onRentCrowdListener.onItemSel(selList);
                        }
                    }
                });
                itemAdapter.setMax(max);
                itemAdapter.setSelSize(selSize);
                itemAdapter.setTag(position);
                // Without this removal, an adapter whose row now shows another group would still
                // get setSelSize, clearSel and single-select clears.
                itemAdapters.remove(holder.myListView.getAdapter());
                holder.myListView.setAdapter(itemAdapter);
                // The adapter this row held before is dropped above, so this list keeps one entry
                // per bound row.
                itemAdapters.add(itemAdapter);
            } else {
                holder.line.setVisibility(View.VISIBLE);
                holder.myListView.setVisibility(View.GONE);
            }
        } else {
            holder.line.setVisibility(View.VISIBLE);
            holder.myListView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<CrowdList> getSelList() {
        return selList;
    }

    static class SaleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvType, tvLevel;
        private MyListView myListView;
        private RelativeLayout rlTitle;
        private View line;

        public SaleViewHolder(View itemView) {
            super(itemView);
            rlTitle = (RelativeLayout) itemView.findViewById(R.id.title);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvLevel = (TextView) itemView.findViewById(R.id.tv_level);
            line = itemView.findViewById(R.id.line);
            myListView = (MyListView) itemView.findViewById(R.id.listView);
        }

        /**
         * Only logs the tap through DSAgent.
         */
        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
        }
    }

    public void setOnRentCrowdListener(OnRentCrowdListener onRentCrowdListener) {
        this.onRentCrowdListener = onRentCrowdListener;
    }

    public interface OnRentCrowdListener {
        void onItemSel(List<CrowdList> crowdList);
    }
}
