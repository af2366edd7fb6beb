/*
 * Shows customers as new_customer_list_child rows and, in selection mode, lets the user tick up to
 * maxSelect of them with a per-row CheckBox. The selection is held twice, as entities in selList
 * and as cid strings in selIdList. The checkbox listener keeps both lists in step and reports them
 * through OnCheckBoxChanged after each change. In selection mode a row tap toggles its checkbox,
 * and the limit is checked on that path. Outside selection mode, taps, long presses and the phone
 * and text icons go to the CusListItemListener. setSelIdList lets the host replace the selection
 * and redraw.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;
import com.belrario.cus.listener.CusListItemListener;
import com.belrario.cus.widget.CusTagViewUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.FlowLayout;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewCustomerListAdapter extends BaseAdapter<CusListEntity> {

    /**
     * selList is matched by cid ignoring case, while selIdList is matched by exact string; the
     * listener checks both before adding so neither list gains duplicates.
     */
    private List<CusListEntity> selList = new ArrayList<>();

    private List<String> selIdList = new ArrayList<>();

    /**
     * Set only by the six-argument constructor; it turns on the per-row checkbox and changes what
     * a row tap does.
     */
    private boolean isShowCB = false;

    private CusListItemListener cusListItemListener;

    private Context mContext;

    /**
     * Compared with selIdList.size() on row taps; when it is 0, no row can be ticked by tapping.
     */
    private int maxSelect;

    public void setOnListener(CusListItemListener listener) {
        cusListItemListener = listener;
    }

    /**
     * 更新标签小星星
     *
     * @param position
     * @param bean
     * @param mView
     */
    public void updataIndex(int position, int bean, View mView) {
        // The star count is stored first, so the rebuild and any later bind read it; the helper
        // matches the one getView uses here.
        mList.get(position).setSignStarNumber(bean);
        CusListEntity entity = mList.get(position);
        FlowLayout flowLayout = mView.findViewById(R.id.flowLayout_content_tags);
        flowLayout.removeAllViews();
        CusTagViewUtils.getIns().addTageView(mContext, entity, flowLayout);
    }

    /**
     * Plain mode: no selection, with the phone and text icons shown.
     */
    public NewCustomerListAdapter(Context mContext, List<CusListEntity> list) {
        this.mList = list;
        this.mContext = mContext;
        showIm = true;
    }

    /**
     * Selection mode: the selection lists are copied into the adapter's own lists and the phone
     * and text icons are hidden.
     */
    public NewCustomerListAdapter(Context mContext, List<CusListEntity> list, List<CusListEntity> mSelList, List<String> mSelIdList, boolean isShowCB, int maxSelect) {
        this.mList = list;
        this.mContext = mContext;
        this.isShowCB = isShowCB;
        this.maxSelect = maxSelect;
        selIdList.clear();
        selIdList.addAll(mSelIdList);
        selList.clear();
        selList.addAll(mSelList);
        showIm = false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once per inflated row and then reused through the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.new_customer_list_child, null);
            holder.checkBox = convertView.findViewById(R.id.cb_cus);
            holder.view_red_point = convertView.findViewById(R.id.view_red_point);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.flowLayout_content_tags = convertView.findViewById(R.id.flowLayout_content_tags);
            holder.img_can_phone = convertView.findViewById(R.id.img_can_phone);
            holder.img_can_text = convertView.findViewById(R.id.img_can_text);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.zaixianLayout = convertView.findViewById(R.id.zaixianLayout);
            holder.lastdt = convertView.findViewById(R.id.lastdt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CusListEntity bean = mList.get(position);

        // showIm is true only through the two-argument constructor, so the icons appear in plain
        // mode and are hidden in selection mode.
        if (showIm) {
            holder.img_can_phone.setVisibility(View.VISIBLE);
            holder.img_can_text.setVisibility(View.VISIBLE);
        } else {
            holder.img_can_phone.setVisibility(View.GONE);
            holder.img_can_text.setVisibility(View.GONE);
        }

        if (isShowCB) {
            // The old listener is removed before restoring the checked state; otherwise setChecked
            // on a recycled row would fire the previous binding's listener and change the
            // selection.
            holder.checkBox.setOnCheckedChangeListener(null);
            // The checked state comes from selIdList by cid, so ticks survive scrolling and row
            // recycling.
            if (selIdList.contains(bean.getCid())) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                    // Checking adds the bean to each list where it is missing, and unchecking
                    // removes it from both lists.
                    if (isCheck) {
                        if (!isSelectedCus(bean)) {
                            selList.add(bean);
                        }
                        if (!selIdList.contains(bean.getCid())) {
                            selIdList.add(bean.getCid());
                        }

                    } else {
                        if (isSelectedCus(bean)) {
                            reMoveSelectedCus(bean);
                        }

                        if (selIdList.contains(bean.getCid())) {
                            // A String argument selects remove(Object), which drops the first
                            // equal cid rather than treating it as an index.
                            selIdList.remove(bean.getCid());
                        }
                    }
                    // The callback receives the adapter's own live lists after both checks and
                    // unchecks.
                    if (null != mOnCheckBoxChanged) {
                        mOnCheckBoxChanged.checkBoxChanged(selList, selIdList, isCheck);
                    }

                }
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.flowLayout_content_tags.removeAllViews();
        // Only the value 1 shows the "can" icon; any other value shows the "not" icon, and the
        // text icon below follows the same rule.
        if (bean.getShowNumber() == 1) {
            holder.img_can_phone.setImageResource(R.mipmap.new_can_call_icon);
        } else {
            holder.img_can_phone.setImageResource(R.mipmap.new_not_call_icon);
        }
        if (bean.getShowSmsNumber() == 1) {
            holder.img_can_text.setImageResource(R.mipmap.new_can_text_icon);
        } else {
            holder.img_can_text.setImageResource(R.mipmap.new_not_text_icon);
        }
        holder.tv_name.setText(TextUtils.isEmpty(bean.getRemarkName()) ? bean.getUserName() : bean.getRemarkName());
        // INVISIBLE, unlike GONE, keeps the dot's space, so the name does not shift from row to
        // row.
        if (bean.getNewDynamic() == 1) {
            holder.view_red_point.setVisibility(View.VISIBLE);
        } else {
            holder.view_red_point.setVisibility(View.INVISIBLE);
        }

        if (bean.getOnlineStatus() == 1) {
            holder.zaixianLayout.setVisibility(View.VISIBLE);
        } else {
            holder.zaixianLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getNewDynamicDateStr()) &&
                !TextUtils.isEmpty(bean.getNewDynamicContent())) {
            holder.lastdt.setText(bean.getNewDynamicDateStr() + " " + bean.getNewDynamicContent());
        } else {
            holder.lastdt.setText("暂无动态");
        }

        CusTagViewUtils.getIns().addTageView(mContext, bean, holder.flowLayout_content_tags);

        // Unchecking is always allowed; checking needs fewer than maxSelect selected. For example,
        // with maxSelect 3 and three already selected, the toast appears and nothing changes.
        // setChecked fires the listener above, which updates the lists.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (isShowCB) {
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false);
                    } else {
                        if (selIdList.size() < maxSelect) {
                            holder.checkBox.setChecked(true);
                        } else {
                            ToastUtil.showSingletonToast("最多选择" + maxSelect + "个客户");
                        }
                    }
                } else {
                    if (cusListItemListener != null) {
                        cusListItemListener.onItemListener(mList.get(position), position);
                    }
                }
            }
        });

        // The long press counts as handled only when a listener is set.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (cusListItemListener != null) {
                    cusListItemListener.onItemLongListener(mList.get(position), position, v);
                }
                return cusListItemListener != null;
            }
        });

        holder.img_can_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                cusListItemListener.onTelListener(mList.get(position), position);
            }
        });

        holder.img_can_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                cusListItemListener.onMsgListener(mList.get(position), position);
            }
        });

        return convertView;
    }

    class ViewHolder {
        CheckBox checkBox;
        TextView tv_name;
        ImageView img_can_phone;
        FlowLayout flowLayout_content_tags;
        View view_red_point;
        ImageView img_can_text;
        TextView tv_content;
        LinearLayout zaixianLayout;
        TextView lastdt;
    }


    /**
     * Linear scan over selList, comparing cids without regard to case.
     */
    private boolean isSelectedCus(CusListEntity bean) {
        for (CusListEntity entity : selList) {
            if (entity.getCid().equalsIgnoreCase(bean.getCid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every entry whose cid matches, using the iterator so the list can be changed during
     * the loop without ConcurrentModificationException.
     */
    private void reMoveSelectedCus(CusListEntity bean) {
        Iterator<CusListEntity> iterator = selList.iterator();
        while (iterator.hasNext()) {
            CusListEntity entity = iterator.next();
            if (entity.getCid().equalsIgnoreCase(bean.getCid())) {
                iterator.remove();
            }
        }
    }

    public void setmOnCheckBoxChanged(OnCheckBoxChanged mOnCheckBoxChanged) {
        this.mOnCheckBoxChanged = mOnCheckBoxChanged;
    }

    /**
     * Host callback that receives both selection lists and the direction of the last change.
     */
    public interface OnCheckBoxChanged {
        void checkBoxChanged(List<CusListEntity> selectList, List<String> selectIdList, boolean isChecked);
    }

    private OnCheckBoxChanged mOnCheckBoxChanged;

    /**
     * Replaces both selection lists with copies of the arguments and redraws, so the checkboxes
     * follow the new cids.
     */
    public void setSelIdList(List<CusListEntity> mSelList, List<String> mSelIdList) {
        selIdList.clear();
        selIdList.addAll(mSelIdList);
        selList.clear();
        selList.addAll(mSelList);
        notifyDataSetChanged();
    }

    private boolean showIm = true;
}
