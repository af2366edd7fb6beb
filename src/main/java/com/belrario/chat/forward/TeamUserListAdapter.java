/*
 * Binds a list of contact entries to rows that show an optional selection icon, a letter header on
 * the first row of each letter, a name, a department, a role badge and an avatar. Selection state
 * lives in a position-keyed map supplied by the caller and in a running selectCount. Tapping a
 * row's content toggles that row's map entry, keeps the count within maxSelectCount, and reports
 * the entry and its new state to the ItemClickListener. With activityType 2, the map must hold a
 * value for every bound position, and the listener must be set before the first tap.
 */
package com.belrario.chat.forward;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belrario.chat.forward.model.ForwarUserBen;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.ToastUtil;
import com.netease.nim.demo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 联系人数据适配器
 */
public class TeamUserListAdapter extends BaseAdapter implements SectionIndexer {
    private Activity mActivity;
    private List<ContactsInfoEntity> list = null;
    private List<ForwarUserBen> selectList;
    private LayoutInflater inflater;
    /**
     * Keyed by row position, not by contact, so replacing the rows through updateListView leaves
     * the old keys in place; the caller must keep the map aligned with the current rows.
     */
    private Map<Integer, Boolean> map;
    /**
     * Value 2 shows the selection icon and makes getView read the map; any other value hides the
     * icon.
     */
    private int activityType;
    private int messageCount;
    /**
     * Upper bound checked by the click handler before a new selection; initMaxSelect replaces this
     * default of 10.
     */
    private int maxSelectCount = 10;
    /**
     * Number of rows currently selected; the click handler and setSeachSelectCount raise and lower
     * it, and updateListView and setSelectCount overwrite it.
     */
    private int selectCount;

    /**
     * Picks the owner badge label: 2 gives 群主 and 1 gives 创建者.
     */
    private int groupType;

    ItemClickListener mItemClickListener;

    public interface ItemClickListener {
        void onItemClicks(ContactsInfoEntity users, boolean isCheck);
    }

    public void initMaxSelect(int count) {
        this.maxSelectCount = count;
    }


    /**
     * Copies the new entries into the adapter's own list object rather than swapping references,
     * so a list handed to the constructor is changed in place; a null argument makes addAll throw.
     */
    public void updateListView(List<ContactsInfoEntity> list, int selectCount) {
        this.list.clear();
        this.list.addAll(list);
        this.selectCount = selectCount;
        notifyDataSetChanged();
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setSelectMap(Map<Integer, Boolean> map) {
        this.map = map;
    }

    public void setSelectCount(int count) {
        this.selectCount = count;
    }

    public Map<Integer, Boolean> getSelectMap() {
        return this.map;
    }

    /**
     * A null list becomes an empty ArrayList so that getCount and updateListView work; a non-null
     * list is kept by reference, not copied.
     */
    public TeamUserListAdapter(Activity mActivity, List<ContactsInfoEntity> list, int groupType) {
        if (list == null) {
            list = new ArrayList<ContactsInfoEntity>();
        }
        this.mActivity = mActivity;
        this.list = list;
        this.groupType = groupType;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views are inflated and looked up once per new row and cached in a ViewHolder tag;
        // recycled rows reuse that holder.
        if (convertView == null) {
            inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_team_user,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.item_cb = (ImageView) convertView
                    .findViewById(R.id.item_cb);
            viewHolder.ivHead = (ImageView) convertView
                    .findViewById(R.id.head);
            viewHolder.tvTitle = (TextView) convertView
                    .findViewById(R.id.workerName);
            viewHolder.tvDeptName = (TextView) convertView
                    .findViewById(R.id.deptName);

            viewHolder.tvLetter = (TextView) convertView
                    .findViewById(R.id.catalog);
            viewHolder.manager_type = (TextView) convertView.findViewById(R.id.manager_type);
            viewHolder.tvContent = (ConstraintLayout) convertView.findViewById(R.id.content);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ContactsInfoEntity entity = list.get(position);

        if (entity != null) {

            if (activityType == 2) {
                viewHolder.item_cb.setVisibility(View.VISIBLE);
                // Unboxes the map value, so a missing entry for this position throws
                // NullPointerException.
                if (map.get(position)) {
                    viewHolder.item_cb.setImageResource(R.mipmap.person_selected_icon_red);
                } else {
                    viewHolder.item_cb.setImageResource(R.mipmap.person_unselected_icon);
                }
            } else {
                viewHolder.item_cb.setVisibility(View.GONE);
            }

            //根据position获取分类的首字母的Char ascii值
            int section = getSectionForPosition(position);

            //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
            if (position == getPositionForSection(section)) {
                // Example: first letters a, b, b give sections 65, 66, 66; for row 2,
                // getPositionForSection(66) returns 1, so only row 1 shows the B header.
                viewHolder.tvLetter.setVisibility(View.VISIBLE);
                viewHolder.tvLetter.setText(entity.getFirstLetter());
            } else {
                viewHolder.tvLetter.setVisibility(View.GONE);
            }
            // A null or empty worker name falls back to the worker number.
            String title = entity.getWorkerName();
            if (TextUtils.isEmpty(title)) {
                title = entity.getWorkerNo();
            }
            viewHolder.tvTitle.setText(title);
            viewHolder.tvDeptName.setText(entity.getDeptName());
            // A fresh listener per bind captures this position and this row's icon, so a recycled
            // view always acts on the row it currently shows.
            viewHolder.tvContent.setOnClickListener(new MyContentOnClick(position, viewHolder.item_cb));

            // Member type 1 marks the owner or creator and 2 an administrator; anything else hides
            // the badge. getMemberType must not return null here.
            if (entity.getMemberType().equalsIgnoreCase("1")) {
                viewHolder.manager_type.setVisibility(View.VISIBLE);
                if (groupType == 2) {
                    viewHolder.manager_type.setText("群主");
                } else if (groupType == 1) {
                    viewHolder.manager_type.setText("创建者");
                }
                viewHolder.manager_type.setBackgroundColor(Color.parseColor("#FFF6A443"));
            } else if (entity.getMemberType().equalsIgnoreCase("2")) {
                viewHolder.manager_type.setVisibility(View.VISIBLE);
                viewHolder.manager_type.setText("管理员");
                viewHolder.manager_type.setBackgroundColor(Color.parseColor("#FF5CD18B"));
            } else {
                viewHolder.manager_type.setVisibility(View.GONE);
            }

            // ImageUtils builds the avatar URL, and Universal Image Loader loads it asynchronously
            // with avatar_def as the default image.
            ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(entity.getHeadPic()), viewHolder.ivHead,
                    ImageOptions.getInstance().options(R.drawable.avatar_def, 0));
        }
        return convertView;
    }


    /**
     * Moves the counter by one for a selection change made outside this adapter's click handler;
     * it checks no bound and leaves the map untouched.
     */
    public void setSeachSelectCount(boolean isChecked) {
        if (isChecked) {
            selectCount = selectCount + 1;
        } else {
            selectCount = selectCount - 1;
        }
    }

    /**
     * Caches a row's child views so that getView skips findViewById on recycled rows.
     */
    class ViewHolder {
        ImageView item_cb;
        TextView tvLetter;
        ImageView ivHead;
        TextView tvTitle, tvDeptName;
        View tvLine;
        TextView manager_type;
        ConstraintLayout tvContent;
    }

    /**
     * Handles a tap on a row's content area and is bound to one position and to the icon view of
     * the row it was created for.
     */
    class MyContentOnClick implements View.OnClickListener {
        private int position;
        private ImageView cbImage;

        public MyContentOnClick(int position, ImageView cbImage) {
            this.position = position;
            this.cbImage = cbImage;
        }

        @Override
        public void onClick(View v) {
            // The click is reported to DSAgent first, so a tap rejected by the limit is still
            // recorded.
            DSAgent.onClickView(v);

            // Unchecking is always allowed and only lowers the count.
            boolean isCheck = map.get(position);
            if (isCheck) {
                selectCount--;
            } else {

                if (messageCount > 0) {
                    // Example: with maxSelectCount 10 and selectCount 10, the toast shows and the
                    // method returns before the map, icon or listener change; with selectCount 9,
                    // the count becomes 10 and the row is checked.
                    if (selectCount >= maxSelectCount) {
                        ToastUtil.showSingletonToast("转发消息最多只能选择" + maxSelectCount + "个联系人");
                        return;
                    }
                    selectCount++;
                } else {
                    if (selectCount >= maxSelectCount) {
                        ToastUtil.showSingletonToast("转发消息最多只能选择" + maxSelectCount + "个联系人");
                        return;
                    }
                    selectCount++;
                }
            }

            // The icon is swapped directly on the captured view instead of calling
            // notifyDataSetChanged, and then the listener gets the entry and its new state;
            // setItemClickListener must have been called first, or this line throws.
            map.put(position, !isCheck);
            if (isCheck) {
                cbImage.setImageResource(R.mipmap.person_unselected_icon);
            } else {
                cbImage.setImageResource(R.mipmap.person_selected_icon_red);
            }
            mItemClickListener.onItemClicks(list.get(position), !isCheck);


        }
    }


    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public int getSelect() {
        return selectCount;
    }


    /**
     * Section is the char code of the upper-cased first letter, e.g. "a" or "A" gives 65. A null
     * entry or a null letter gives 0.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (list != null && list.get(position) != null && list.get(position).getFirstLetter() != null) {
            return list.get(position).getFirstLetter().toUpperCase().charAt(0);
        } else {
            return 0;
        }
    }

    /**
     * 是否首字母 - 下标值
     */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan, run once per bound row. The first row whose upper-cased first letter equals
        // the section wins. Rows without a first letter are skipped.
        for (int i = 0; i < getCount(); i++) {
            String letter = list.get(i) == null ? null : list.get(i).getFirstLetter();
            if (letter != null && letter.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        // No match gives -1, which never equals a row position; a row with a null letter gets
        // section 0, finds no matching row, and so shows no header.
        return -1;
    }


    @Override
    public Object[] getSections() {
        // No section labels are supplied; getView relies only on the two position mappings above.
        return null;
    }
}
