/*
 * Backs a list of crowd groups whose check boxes work in multi-select or single-select mode. The
 * constructor copies the caller's selection into selList and collects the matching beans of the
 * shown list into selResultList, which getSelList hands out. A tap on a row's root checks the
 * assignment lock, the copy-source row and the max limit, then toggles the check box. The check
 * box listener keeps both lists in step and reports each change to OnSaleCrowdListener. With
 * exactly one item, rows show a title block with type and level instead of number and name.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.library.widget.BoldTextView;
import com.belrario.cus.R;
import com.belrario.cus.bean.CrowdList;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SaleCrowdItemAdapter extends BaseAdapter {

    private Context context;
    private List<CrowdList> list;
    /**
     * Selection matched by crowdId; its entries need not be the same objects as those in list.
     */
    private List<CrowdList> selList = new ArrayList<>();
    /**
     * Checked beans taken from list itself; getSelList returns this very list, so callers see
     * later changes.
     */
    private List<CrowdList> selResultList = new ArrayList<>();
    private boolean isSelMore;
    private Object tag;
    private OnSaleCrowdListener onSaleCrowdListener;
    /**
     * selSize is set by the caller and never changed here; a row click refuses to check a new box
     * once selSize >= max, unless max is -1.
     */
    private int selSize, max;
    /**
     * crowdId of the copy-source group; that row cannot be chosen, and in single mode its check
     * box is hidden.
     */
    private String singleCrowdId;
    private String type, level;

    public SaleCrowdItemAdapter(Context context, List<CrowdList> list,
                                List<CrowdList> selList, boolean ismore,
                                String type, String level) {
        this.context = context;
        this.list = list;
        // The caller's list is copied, so later adds or removes on it do not change the selection
        // here.
        this.selList.clear();
        this.selList.addAll(selList);
        selResultList.clear();
        // Matching is by crowdId; break stops at the first match, and contains keeps a bean from
        // entering twice.
        for (CrowdList bean : list) {
            for (CrowdList c : this.selList) {
                if (c.crowdId.equals(bean.crowdId)) {
                    if (!selResultList.contains(bean)) {
                        selResultList.add(bean);
                    }
                    break;
                }
            }
        }
        this.isSelMore = ismore;
        this.type = type;
        this.level = level;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return this.tag;
    }

    public void setSelSize(int selSize) {
        this.selSize = selSize;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setSingleCrowdId(String crowdId) {
        this.singleCrowdId = crowdId;
    }

    /**
     * 清空选中
     */
    public void clearSel() {
        selList.clear();
        selResultList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CrowdList getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        View v;
        // Setup inside this branch runs only when a row is inflated, so the single-select
        // background and the title block follow isSelMore and getCount() as they were then;
        // recycled views keep that setup.
        if (view == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.crowd_item_layout, viewGroup, false);
            holder.root = v.findViewById(R.id.root);
            holder.tvType = v.findViewById(R.id.tv_type);
            holder.tvName = v.findViewById(R.id.tv_name);
            holder.checkBox = v.findViewById(R.id.cb_crowd);
            holder.rlTitle = v.findViewById(R.id.title);
            holder.tvTitleType = v.findViewById(R.id.tv_title_type);
            holder.tvLevel = v.findViewById(R.id.tv_level);
            if (!isSelMore) {
                holder.checkBox.setBackgroundResource(R.drawable.single_sel_crowd_cb_bg);
            }
            // 仅有一个分组时隐藏编号
            if (getCount() == 1) {
                holder.rlTitle.setVisibility(View.VISIBLE);
                holder.tvType.setVisibility(View.GONE);
                holder.tvName.setVisibility(View.GONE);
                if (!TextUtil.isEmptyContent(type)) {
                    holder.tvTitleType.setVisibility(View.VISIBLE);
                    holder.tvTitleType.setText(type);
                } else {
                    holder.tvTitleType.setVisibility(View.GONE);
                }
                holder.tvLevel.setText(level);
            } else {
                holder.rlTitle.setVisibility(View.GONE);
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvName.setVisibility(View.VISIBLE);
            }
            v.setTag(holder);
        } else {
            v = view;
            holder = (ViewHolder) view.getTag();
        }
        final CrowdList bean = getItem(i);
        // The old listener is dropped before the reset, or setChecked(false) on a recycled view
        // would fire the previous row's listener and remove that row from the selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(false);
        //单选模式
        if (!isSelMore && !TextUtil.isEmptyContent(singleCrowdId)) {
            if (bean.crowdId.equals(singleCrowdId)) {
                //复制模式原本的id
                holder.checkBox.setVisibility(View.GONE);
            } else {
                //复制模式的其他id
                holder.checkBox.setVisibility(View.VISIBLE);
            }
        }
        // Rebinding also re-adds matched beans to selResultList, so a selected bean is collected
        // once its row is drawn.
        if (selList.size() > 0) {
            for (CrowdList c : selList) {
                if (c.crowdId.equals(bean.crowdId)) {
                    holder.checkBox.setChecked(true);
                    if (!selResultList.contains(bean)) {
                        selResultList.add(bean);
                    }
                    break;
                }
            }
        }
        holder.tvType.setText(bean.crowdNumber);
        holder.tvName.setText(bean.crowdName);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // In multi mode only this box changes, so no refresh is needed; single mode
                // refreshes so the previously checked row is drawn unchecked.
                if (isSelMore) { // 多选模式
                    if (!b) { // 取消
                        for (CrowdList c : selList) {
                            if (c.crowdId.equals(bean.crowdId)) {
                                // break right after remove ends the for-each before it can step on
                                // the changed list and throw ConcurrentModificationException.
                                selList.remove(c);
                                break;
                            }
                        }
                        for (CrowdList c : selResultList) {
                            if (c.crowdId.equals(bean.crowdId)) {
                                selResultList.remove(c);
                                break;
                            }
                        }
                    } else { // 选中
                        selList.add(bean);
                        if (!selResultList.contains(bean)) {
                            selResultList.add(bean);
                        }
                    }
                } else { // 单选
                    if (b) {
                        selList.clear();
                        selList.add(bean);
                        selResultList.clear();
                        selResultList.add(bean);
                    } else {
                        selList.clear();
                        selResultList.clear();
                    }
                    notifyDataSetChanged();
                }
                if (onSaleCrowdListener != null)
                    onSaleCrowdListener.onItemSel(bean, b);
            }
        });
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // 指定入群的客户不能取消
                if (bean.exist == 1 && bean.assignExist != 1) {
                    ToastUtil.showSingletonToast("指定入群的客户不能取消");
                    return;
                }
                if (!bean.crowdId.equals(singleCrowdId)) {
                    // The limit blocks only checking: with max 3 and selSize 3, tapping an
                    // unchecked row shows the toast, while unchecking always passes; max -1 never
                    // blocks.
                    if (selSize >= max && max != -1 && !holder.checkBox.isChecked()) {
                        ToastUtil.showSingletonToast("最多设置" + max + "个群组");
                        return;
                    }
                    // Toggling fires the check box listener above, which updates the lists and
                    // notifies onSaleCrowdListener.
                    holder.checkBox.setChecked(!holder.checkBox.isChecked());
                } else {
                    ToastUtil.showSingletonToast("不支持复制客户至当前群组");
                }
            }
        });
        return v;
    }

    public List<CrowdList> getSelList() {
        return selResultList;
    }

    static class ViewHolder {
        ConstraintLayout root;
        BoldTextView tvType;
        TextView tvName, tvLevel;
        CheckBox checkBox;
        RelativeLayout rlTitle;
        TextView tvTitleType;
    }

    public void setOnSaleCrowdListener(OnSaleCrowdListener onSaleCrowdListener) {
        this.onSaleCrowdListener = onSaleCrowdListener;
    }

    public interface OnSaleCrowdListener {
        void onItemSel(CrowdList bean, boolean sel);
    }
}
