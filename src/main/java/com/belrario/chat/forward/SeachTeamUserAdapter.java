/*
 * Shows a contact list with a first-letter header on the first row of each letter group, an
 * optional selection icon and an owner or admin badge. getView uses getSectionForPosition and
 * getPositionForSection to decide whether a row shows its header, and binds a fresh
 * MyContentOnClick to each row's content area. That click handler checks and updates the shared
 * selectCount against maxSelectCount, then reports the contact and its new state to the listener.
 * The selected state shown in each row is read from selectStr, which is set only in the
 * constructor.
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

/**
 * Contact adapter with a first-letter index. A row counts as selected when its worker number,
 * in braces, occurs in selectStr, the selected list's text "[{no}, {no}]". Clicks go to
 * mItemClickListener, which must be set before any row is clicked.
 */
public class SeachTeamUserAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Only the value 2 shows the selection icon in getView; any other value hides it.
     */
    private int activityType;
    private List<ContactsInfoEntity> list;
    private LayoutInflater inflater;
    private Activity mActivity;
    private int groupType;

    /**
     * Count of selected contacts. It starts at the constructor value and only MyContentOnClick
     * changes it, by one per accepted click.
     */
    private int selectCount;
    /**
     * Upper limit checked before a select is accepted; initMaxSelect replaces the default of 10.
     */
    private int maxSelectCount = 10;
    /**
     * Read only in onClick, where both of its branches apply the same limit check.
     */
    private int messageCount;
    private String selectStr;
    private List<ForwarUserBen> selectList;

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void initMaxSelect(int count) {
        maxSelectCount = count;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    /**
     * A null list is replaced with an empty one, so getCount returns 0 instead of failing.
     * selectStr is read with contains in getView and onClick, so it must not be null when
     * activityType is 2 or a row can be clicked.
     */
    public SeachTeamUserAdapter(Activity activity, List<ContactsInfoEntity> list, int groupType, String selectStr, int selectCount) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.mActivity = activity;
        this.list = list;
        this.groupType = groupType;
        this.selectCount = selectCount;
        this.selectStr = selectStr;
    }

    @Override public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override public Object getItem(int position) {
        return null;
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The inflater is fetched only when a new row view must be created; recycled views
            // reuse their cached ViewHolder.
            inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_team_user, null);
            holder = new ViewHolder();
            holder.item_cb = (ImageView) convertView.findViewById(R.id.item_cb);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.head);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.workerName);
            holder.tvDeptName = (TextView) convertView.findViewById(R.id.deptName);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            holder.manager_type = (TextView) convertView.findViewById(R.id.manager_type);
            holder.tvContent = convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry leaves the view unbound and returns it as is.
        ContactsInfoEntity cInfo = list.get(position);

        if (cInfo != null) {
            //选择框
            if (activityType == 2) {
                holder.item_cb.setVisibility(View.VISIBLE);
                // The braces stop partial matches: worker number 12 looks for "{12}", which does
                // not occur in "[{123}]".
                if (selectStr.contains("{" + cInfo.getWorkerNo() + "}")) {
                    holder.item_cb.setImageResource(R.mipmap.person_selected_icon_red);
                } else {
                    holder.item_cb.setImageResource(R.mipmap.person_unselected_icon);
                }
            } else {
                holder.item_cb.setVisibility(View.GONE);
            }

            //首字母
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(cInfo.getFirstLetter());
            } else {
                holder.tvLetter.setVisibility(View.GONE);
            }

            String workerName = cInfo.getWorkerName();
            // An empty or missing name falls back to the worker number as the title.
            if (TextUtils.isEmpty(workerName)) {
                //没有名字就显示工号
                workerName = cInfo.getWorkerNo();
            }
            holder.tvTitle.setText(workerName);
            holder.tvDeptName.setText(cInfo.getDeptName());

            //添加点击事件
            holder.tvContent.setOnClickListener(new MyContentOnClick(position, holder.item_cb));

            // memberType "1" shows the owner badge, with text chosen by groupType 2 or 1. "2"
            // shows the admin badge, and any other value hides it. getMemberType must not return
            // null, because equalsIgnoreCase is called on it.
            String m = cInfo.getMemberType(); // 1是群主、 2是管理员
            if (m.equalsIgnoreCase("1")) {
                holder.manager_type.setVisibility(View.VISIBLE);
                if (groupType == 2) {
                    holder.manager_type.setText("群主");
                } else if (groupType == 1) {
                    holder.manager_type.setText("创建者");
                }
                holder.manager_type.setBackgroundColor(Color.parseColor("#FFF6A443"));
            } else if (m.equalsIgnoreCase("2")) {
                holder.manager_type.setVisibility(View.VISIBLE);
                holder.manager_type.setText("管理员");
                holder.manager_type.setBackgroundColor(Color.parseColor("#FF5CD18B"));
            } else {
                holder.manager_type.setVisibility(View.GONE);
            }

            // The avatar loads asynchronously through the shared ImageLoader, with avatar_def as
            // the default image.
            ImageLoader.getInstance()
                    .displayImage(ImageUtils.getImageUrl(cInfo.getHeadPic()),
                            holder.ivHead,
                            ImageOptions.getInstance().options(R.drawable.avatar_def, 0));
        }
        return convertView;
    }

    /**
     * Holds the position and icon of the row it was bound to. onClick reads the clicked contact
     * from list at that position.
     */
    class MyContentOnClick implements View.OnClickListener {
        private int position;
        private ImageView cbImage;

        public MyContentOnClick(int position, ImageView cbImage) {
            this.position = position;
            this.cbImage = cbImage;
        }

        @Override public void onClick(View v) {
            DSAgent.onClickView(v);
            // The state before the click comes from selectStr, not from the icon.
            boolean isSelect = selectStr.contains("{" + list.get(position).getWorkerNo() + "}");
            //点击前如果是选中状态，则变为非选中状态
            if (isSelect) {
                // Deselecting always succeeds and needs no limit check.
                selectCount--;
            } else {
                //点击前如果是非选择状态，则变为选中状态
                if (messageCount > 0) {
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

            // The listener receives the new state. For example, with max 10 and selectCount 10,
            // clicking an unselected contact shows the toast and returns without calling the
            // listener. Clicking a selected contact lowers the count to 9 and passes false.
            isSelect = !isSelect;
            mItemClickListener.onItemClicks(list.get(position), isSelect);
        }
    }

    @Override public Object[] getSections() {
        return null;
    }

    /**
     * The section is the char code of the upper-cased first letter, e.g. "a" or "A" gives 65. Rows
     * with no entry or no letter map to 0.
     */
    @Override public int getSectionForPosition(int position) {
        if (list != null) {
            if (list.get(position) != null && list.get(position).getFirstLetter() != null) {
                return Character.toUpperCase(list.get(position).getFirstLetter().charAt(0));
            } else {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Linear scan returning the first row whose upper-cased first letter equals section, or -1.
     * Rows without a first letter are skipped.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i) == null || list.get(i).getFirstLetter() == null) {
                continue;
            }
            String sortStr = list.get(i).getFirstLetter().toUpperCase();
            char firstChar = sortStr.toUpperCase().charAt(0);

            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Caches the row's child views in the view's tag, so rebinding a recycled row skips the
     * findViewById lookups.
     */
    class ViewHolder {
        ImageView item_cb;
        ImageView ivHead;
        TextView tvTitle;
        TextView tvLetter;
        TextView tvDeptName;
        TextView manager_type;
        ConstraintLayout tvContent;
        View tvLine;
    }

    /**
     * Implemented by the screen that owns the selection. It receives the clicked contact and the
     * state it should take after the click.
     */
    public interface SeachItemClickListener {
        void onItemClicks(ContactsInfoEntity infoEntity, boolean isSelect);
    }

    SeachItemClickListener mItemClickListener;

    public void setItemClickListener(SeachItemClickListener listener) {
        this.mItemClickListener = listener;
    }

}
