/*
 * Shows a multi-select list of contacts, each row with a check icon, with the number of selections
 * capped at a maximum. Selection state lives in a position-to-Boolean map supplied through
 * setSelectMap. Each row tap flips that position's entry, updates selectCount, redraws the icon
 * and reports the change to an ItemClickListener. The type field picks the row style: type 3 shows
 * letter headers, the worker name and the department, while type 4 shows an IM nickname. The
 * SectionIndexer methods use the character code of each entry's upper-cased first letter as its
 * section.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.MsgManage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddPersonAdapter extends BaseAdapter implements SectionIndexer {

    private Activity mActivity;
    /**
     * Receives every accepted toggle. It must be set before any row is tapped, because the click
     * handler calls it without a null check.
     */
    ItemClickListener mItemClickListener;
    private LayoutInflater inflater;
    /**
     * The list passed in is kept rather than copied, so updateListView clears and refills that
     * same list.
     */
    private List<ContactsInfoEntity> list;
    /**
     * Selection by row position. It must hold a value for every position shown, because getView
     * and the click handler unbox the values to boolean.
     */
    private Map<Integer, Boolean> map;
    /**
     * Type 3 or 4 selects the row style in getView.
     */
    private int type;
    private int selectCount; //默认选中人数
    private int maxSelectCount;  //最多选中人数

    public AddPersonAdapter(Activity activity, List<ContactsInfoEntity> list, int type, int max) {
        // A null list is replaced by an empty one, so later calls on list do not hit null.
        if (list == null) {
            list = new ArrayList<>();
        }
        this.mActivity = activity;
        this.list = list;
        this.type = type;
        this.maxSelectCount = max;
    }

    /**
     * Besides swapping the rows, resets selectCount to count, the starting figure that later taps
     * compare with maxSelectCount.
     */
    public void updateListView(List<ContactsInfoEntity> data, int count) {
        list.clear();
        list.addAll(data);
        selectCount = count;
        notifyDataSetChanged();
    }

    /**
     * The map is kept by reference, so every toggle is visible to the caller through the same
     * object and through getSelectMap.
     */
    public void setSelectMap(Map<Integer, Boolean> maps) {
        this.map = maps;
    }

    public Map<Integer, Boolean> getSelectMap() {
        return map;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_team_user, null);
            holder = new ViewHolder();
            holder.item_cb = (ImageView) convertView.findViewById(R.id.item_cb);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.head);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.workerName);
            holder.tvDeptName = (TextView) convertView.findViewById(R.id.deptName);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            holder.manager_type = (TextView) convertView.findViewById(R.id.manager_type);
            holder.tvContent = (ConstraintLayout) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ContactsInfoEntity entity = list.get(i);
        if (entity != null) {
            holder.item_cb.setVisibility(View.VISIBLE);
            boolean isSelect = map.get(i);
            if (isSelect) {
                holder.item_cb.setImageResource(R.mipmap.person_selected_icon_red);
            } else {
                holder.item_cb.setImageResource(R.mipmap.person_unselected_icon);
            }
            if (type == 3) {
                // A letter header shows only on the first row of its letter. With letters A, A, B,
                // row 1 maps to section 65, whose first position is 0, so row 1 gets no header.
                if (i == getPositionForSection(getSectionForPosition(i))) {
                    holder.tvLetter.setVisibility(View.VISIBLE);
                    holder.tvLetter.setText(entity.getFirstLetter());
                } else {
                    holder.tvLetter.setVisibility(View.GONE);
                }
                String name = entity.getWorkerName();
                // The worker number stands in when the name is empty.
                if (TextUtils.isEmpty(name)) {
                    name = entity.getWorkerNo();
                }
                holder.tvTitle.setText(name);
                holder.tvDeptName.setText(entity.getDeptName());

            } else if (type == 4) {
                holder.tvLetter.setVisibility(View.GONE);
                // Type 4 titles use the IM nickname; when none is found, a fixed label joined to
                // the worker number with "|" is shown.
                String nickName = MsgManage.getFcwNickName(mActivity, entity.getWorkerNo());
                if (TextUtils.isEmpty(nickName)) {
                    holder.tvTitle.setText("示例网客户" + "|" + entity.getWorkerNo());
                } else {
                    holder.tvTitle.setText(nickName);
                }
            }
            // A new listener is made on each bind, carrying this row's position and its check
            // icon.
            holder.tvContent.setOnClickListener(new MyContentOnClick(i, holder.item_cb));
            holder.manager_type.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(entity.getHeadPic()), holder.ivHead,
                    ImageOptions.getInstance().options(R.drawable.avatar_def, 0));
        }
        return convertView;
    }

    /**
     * Lets a caller move selectCount by one for a selection changed outside this list; no cap is
     * checked here.
     */
    public void setSeachSelectCount(boolean isSelect) {
        if (isSelect) {
            selectCount++;
        } else {
            selectCount--;
        }
    }

    public int getSelect() {
        return selectCount;
    }

    class MyContentOnClick implements View.OnClickListener {

        private int position;
        private ImageView cbImage;

        public MyContentOnClick(int position, ImageView cbImage) {
            this.position = position;
            this.cbImage = cbImage;
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // isCannel is true when the row is already selected, so this tap deselects it.
            boolean isCannel = map.get(position);
            if (isCannel) {
                selectCount--;
            } else {
                // Selecting is refused at the cap: with a maximum of 5 and 5 already selected, a
                // toast is shown and nothing else changes.
                if (selectCount < maxSelectCount) {
                    selectCount++;
                } else {
                    ToastUtil.showSingletonToast("一个标签最多" + maxSelectCount + "人");
                    return;
                }
            }
            // The map, the icon and the listener are updated only after the count check has
            // passed.
            map.put(position, !isCannel);
            if (isCannel) {
                cbImage.setImageResource(R.mipmap.person_unselected_icon);
            } else {
                cbImage.setImageResource(R.mipmap.person_selected_icon_red);
            }
            mItemClickListener.onItemClicks(list.get(position), !isCannel);
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        if (list != null && list.get(position) != null) {
            if (list.get(position).getFirstLetter() != null) {
                // The section is the character code of the upper-cased first letter, for example
                // 'A' gives 65. A missing letter gives 0.
                return list.get(position).getFirstLetter().toUpperCase().charAt(0);
            }
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        // No section array is provided; only the position and section lookups are implemented.
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top for the first row whose upper-cased first letter has this code and
        // returns -1 when none matches. Every entry needs a non-empty first letter here.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getFirstLetter().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface ItemClickListener {
        void onItemClicks(ContactsInfoEntity workerNo, boolean isCancel);
    }

    class ViewHolder {
        ImageView item_cb;
        ImageView ivHead;
        TextView tvTitle;
        TextView tvDeptName;
        View tvLine;
        TextView tvLetter;
        ConstraintLayout tvContent;
        TextView manager_type;
    }

}
