/*
 * Shows crowds as checkable rows in a RecyclerView, in either multi-select or single-select mode,
 * and keeps the chosen crowds in the adapter's own selection list. Binding derives each checkbox
 * state from that list by matching crowdId. Tapping a row toggles the checkbox, which fires the
 * checkbox listener. That listener updates the list and reports to the registered listeners. The
 * caller sets max, selSize and singleCrowdId before rows are tapped, because the row click handler
 * reads all three.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.common.ui.library.widget.BoldTextView;
import com.belrario.cus.R;
import com.belrario.cus.bean.CrowdList;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OtherCrowdItemAdapter extends RecyclerView.Adapter<OtherCrowdItemAdapter.ViewHolder> {

    private Context context;
    /**
     * Rows to display; the adapter reads this list object directly and never copies it.
     */
    private List<CrowdList> list;
    /**
     * Current selection, owned by the adapter; getSelList hands out this same live list.
     */
    private List<CrowdList> selList = new ArrayList<>();
    private boolean isSelMore;


    /**
     * Count of groups already chosen, kept by the caller; the row click handler compares it with
     * max before it lets a new row be checked.
     */
    public void setSelSize(int selSize) {
        this.selSize = selSize;
    }

    private int selSize;

    private int max;
    private OnSaleCrowdListener onSaleCrowdListener;
    private OnSaleCrowdSingleListener onSaleCrowdSingleListener;
    private String singleCrowdId;

    /**
     * Upper bound on selections; -1 turns the limit check off.
     */
    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Crowd that cannot be picked: in single mode its checkbox is hidden, and tapping its row only
     * shows a toast.
     */
    public void setSingleCrowdId(String singleCrowdId) {
        this.singleCrowdId = singleCrowdId;
    }

    /**
     * Empties the selection and rebinds every row so all checkboxes show unchecked.
     */
    public void clearSel(){
        selList.clear();
        notifyDataSetChanged();
    }

    public OtherCrowdItemAdapter(Context context, List<CrowdList> list, List<CrowdList> selList, boolean isSelMore) {
        this.context = context;
        this.list = list;
        // The incoming selection is copied into the adapter's own list object, so later clear/add
        // calls here do not change the caller's list.
        this.selList.clear();
        this.selList.addAll(selList);
        this.isSelMore = isSelMore;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.crowd_item_layout, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {

        final CrowdList bean = list.get(i);
        holder.tvType.setText(bean.crowdNumber);
        holder.tvType.setVisibility(View.GONE);
        holder.tvName.setText(bean.crowdName);
        // The listener is detached before setChecked below, so restoring state on a recycled
        // holder does not run the previous row's listener and change selList.
        holder.checkBox.setOnCheckedChangeListener(null);

        if (!isSelMore) {
            holder.checkBox.setBackgroundResource(R.drawable.single_sel_crowd_cb_bg);
            // The hide/show rule runs only when singleCrowdId is set; otherwise checkbox
            // visibility is left as it is.
            if (!TextUtil.isEmptyContent(singleCrowdId)) {
                if (bean.crowdId.equals(singleCrowdId)) {
                    holder.checkBox.setVisibility(View.GONE);
                } else {
                    holder.checkBox.setVisibility(View.VISIBLE);
                }
            }
        }

        // A row is checked only if some selected crowd has the same crowdId, not necessarily the
        // same object.
        holder.checkBox.setChecked(false);
        if (selList.size() > 0) {
            for (CrowdList crowdList : selList) {
                if (crowdList.crowdId.equals(bean.crowdId)) {
                    holder.checkBox.setChecked(true);
                    break;
                }
            }
        }

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Multi mode removes by crowdId so a matching copy is also dropped, and the loop
                // breaks at once, before the removal could disturb the iterator.
                if (isSelMore) {
                    if (!checked) {
                        for (CrowdList crowdList : selList) {
                            if (crowdList.crowdId.equals(bean.crowdId)) {
                                selList.remove(crowdList);
                                break;
                            }
                        }
                    } else {
                        if (!selList.contains(bean)) {
                            selList.add(bean);
                        }
                    }
                } else {
                    // Single mode keeps at most one entry and rebinds all rows, so the previously
                    // checked row is unchecked on screen.
                    if (checked) {
                        selList.clear();
                        selList.add(bean);
                        if (onSaleCrowdSingleListener != null) {
                            onSaleCrowdSingleListener.onItemSel(bean);
                        }
                    } else {
                        selList.clear();
                    }
                    notifyDataSetChanged();
                }
                // Reports the live selection list after every change, in both modes.
                if (onSaleCrowdListener != null) {
                    onSaleCrowdListener.onItemSel(selList);
                }


            }
        });
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Rows with exist == 1 and assignExist other than 1 cannot be toggled; a toast is
                // shown and the checkbox is left unchanged.
                if (bean.exist == 1 && bean.assignExist != 1) {
                    ToastUtil.showSingletonToast("指定入群的客户不能取消");
                    return;
                }
                if (!bean.crowdId.equals(singleCrowdId)) {
                    // The limit blocks only checking a new row. Example: max 3, selSize 3: an
                    // unchecked row is refused, but a checked row can still be unchecked.
                    if (selSize >= max && max != -1 && !holder.checkBox.isChecked()) {
                        ToastUtil.showSingletonToast("最多设置" + max + "个群组");
                        return;
                    }
                    // Toggling the checkbox goes through the listener set above, which updates
                    // selList.
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                } else {
                    ToastUtil.showSingletonToast("不支持复制客户至当前群组");
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<CrowdList> getSelList() {
        return selList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout root;
        BoldTextView tvType;
        TextView tvName;
        CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            tvType = itemView.findViewById(R.id.tv_type);
            tvName = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.cb_crowd);
        }
    }

    public void setOnSaleCrowdListener(OnSaleCrowdListener onViewClickListener) {
        this.onSaleCrowdListener = onViewClickListener;
    }

    public void setOnSaleCrowdSingleListener(OnSaleCrowdSingleListener onViewClickListener) {
        this.onSaleCrowdSingleListener = onViewClickListener;
    }

    public interface OnSaleCrowdSingleListener {
        void onItemSel(CrowdList crowd);
    }

    public interface OnSaleCrowdListener {
        void onItemSel(List<CrowdList> crowdList);
    }


}
