/*
 * Feeds group members into an indexed list. Each row starts a new letter header only if it is the
 * first row with that initial. Each member's name, department and role badge are shown. For a
 * member with a worker number that does not start with "fcwhx", the NIM user record supplies a
 * medal icon and level name from its JSON extension. Its signature supplies the department and
 * city. The SectionIndexer methods map an upper-cased initial's character code to the first row
 * with that initial and back, and getView uses that to decide which rows show a header.
 */
package com.belrario.mobileoa.ui.chat.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.utils.TextViewUtils;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AdapterGroupMembersList extends BaseAdapter implements SectionIndexer {
    private LayoutInflater inflater;
    /**
     * Private copy, never null. It is replaced as a whole by updateListView, and the click
     * listener receives this copy.
     */
    private List<ContactsInfoEntity> list = new ArrayList<ContactsInfoEntity>();
    private Activity mActivity;
    private String groupType;

    public AdapterGroupMembersList(Activity mActivity, List<ContactsInfoEntity> list, String groupType) {
        this.mActivity = mActivity;
        this.list.addAll(list);
        this.groupType = groupType;
    }

    public void updateListView(List<ContactsInfoEntity> mList) {
        list.clear();
        list.addAll(mList);
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.items_contacts_list, null);
            holder = new ViewHolder();

            holder.ivHead = (ImageView) convertView.findViewById(R.id.head);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.workerName);
            holder.imgTag = (ImageView) convertView.findViewById(R.id.img_tag);
            holder.tvJb = (TextView) convertView.findViewById(R.id.tv_jb);
            holder.tvDeptName = (TextView) convertView.findViewById(R.id.deptName);
            holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
            holder.manager_type = (TextView) convertView.findViewById(R.id.manager_type);
            holder.tvContent = (LinearLayout) convertView.findViewById(R.id.content);
            // Bold is applied once when the row is inflated, because the holder and its views are
            // reused afterwards.
            TextViewUtils.setBoldText(holder.tvJb);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ContactsInfoEntity item = list.get(position);


        if (item != null) {
            // A row shows its letter only if it is the first row with that section. For example,
            // initials a, A, b map to sections 65, 65, 66. Section 65 maps back to row 0, so row 0
            // shows "a", row 1 hides its letter and row 2 shows "b".
            if (position == getPositionForSection(getSectionForPosition(position))) {
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(item.getFirstLetter());
            } else {
                holder.tvLetter.setVisibility(View.GONE);
            }

            String userName = item.getWorkerName();
            // Falls back to the worker number when the name is empty.
            if (TextUtils.isEmpty(userName)) {
                userName = item.getWorkerNo();
            }
            holder.tvTitle.setText(userName);
            if (!TextUtils.isEmpty(item.getWorkerNo())) {
                if (!item.getWorkerNo().startsWith("fcwhx")) {

                    // The lookup asks the NIM user service. When it returns null, the row falls
                    // back to the entity's own department.
                    NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(item.getWorkerNo());
                    if (nimUserInfo != null) {
                        // Each key is read only when the parsed object is non-null and the key is
                        // present. Otherwise the value stays null and the matching view is hidden
                        // further down.
                        JSONObject jsonObject = JSON.parseObject(nimUserInfo.getExtension());
                        String sumHonourValue = null;
                        String lv_name = null;
                        String lv_url = null;
                        String medal_url = null;
                        String medal_count = null;
                        if (jsonObject != null && jsonObject.getString("sumHonourValue") != null) {
                            sumHonourValue = jsonObject.getString("sumHonourValue");
                        }

                        if (jsonObject != null && jsonObject.getString("levelName") != null) {
                            lv_name = jsonObject.getString("levelName");
                        }

                        if (jsonObject != null && jsonObject.getString("levelUrl") != null) {
                            lv_url = jsonObject.getString("levelUrl");
                        }
                        if (jsonObject != null && jsonObject.getString("medalUrl") != null) {
                            medal_url = jsonObject.getString("medalUrl");
                        }
                        if (jsonObject != null && jsonObject.getString("medalCount") != null) {
                            medal_count = jsonObject.getString("medalCount");
                        }

                        if (!TextUtils.isEmpty(medal_url)) {
                            Glide.with(mActivity).load(medal_url).into(holder.imgTag);
                            holder.imgTag.setVisibility(View.VISIBLE);
                        } else {
                            holder.imgTag.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(lv_name)) {
                            holder.tvJb.setText("" + lv_name);
                            holder.tvJb.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvJb.setVisibility(View.GONE);
                        }

                        // If the cache finds a city, the department and city are shown as "Dept
                        // (City)", for example "Sales (Paris)". Otherwise only the department is
                        // shown. Both values are derived from the worker number and the signature.
                        if (!TextUtils.isEmpty(NimUserInfoCache.getInstance().getCity(item.getWorkerNo(), nimUserInfo.getSignature()))) {
                            holder.tvDeptName.setText(NimUserInfoCache.getInstance().getDeptName(item.getWorkerNo(), nimUserInfo.getSignature()) + " (" + NimUserInfoCache.getInstance().getCity(item.getWorkerNo(), nimUserInfo.getSignature()) + ")");
                        } else {
                            holder.tvDeptName.setText(NimUserInfoCache.getInstance().getDeptName(item.getWorkerNo(), nimUserInfo.getSignature()));
                        }

                    } else {
                        // Every branch that skips the NIM data hides the medal and level views.
                        // Rows are recycled, so a row could otherwise keep the medal of a previous
                        // member.
                        holder.imgTag.setVisibility(View.GONE);
                        holder.tvJb.setVisibility(View.GONE);
                        holder.tvDeptName.setText(item.getDeptName());
                    }
                } else {
                    holder.imgTag.setVisibility(View.GONE);
                    holder.tvJb.setVisibility(View.GONE);
                    holder.tvDeptName.setText(item.getDeptName());
                }
            } else {
                holder.imgTag.setVisibility(View.GONE);
                holder.tvJb.setVisibility(View.GONE);
                holder.tvDeptName.setText(item.getDeptName());
            }
            // The listener is reattached on each bind so that its captured position is this row's.
            holder.tvContent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClicks(position, list);
                    }
                }
            });
            // Member type "1" is labelled owner when groupType is "0" or "2" and creator when it
            // is "1". Type "2" is labelled admin. Any other type hides the badge. getMemberType()
            // and groupType must be non-null.
            if (item.getMemberType().equalsIgnoreCase("1")) {
                holder.manager_type.setVisibility(View.VISIBLE);
                if (groupType.equalsIgnoreCase("0") || groupType.equalsIgnoreCase("2")) {
                    holder.manager_type.setText("群主");
                } else if (groupType.equalsIgnoreCase("1")) {
                    holder.manager_type.setText("创建者");
                }
                holder.manager_type.setBackgroundColor(mActivity.getResources().getColor(R.color.group_owner_bg));
            } else if (item.getMemberType().equalsIgnoreCase("2")) {
                holder.manager_type.setVisibility(View.VISIBLE);
                holder.manager_type.setText("管理员");
                holder.manager_type.setBackgroundColor(mActivity.getResources().getColor(R.color.group_manager_bg));
            } else {
                holder.manager_type.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(item.getHeadPic()), holder.ivHead, ImageOptions.getInstance().options(R.drawable.avatar_def, 0));
        }

        return convertView;
    }

    //define interface
    public interface ItemClickListener {
        void onItemClicks(int pos, List<ContactsInfoEntity> list);
    }

    ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    class ViewHolder {
        ImageView ivHead, imgTag;
        TextView tvTitle, tvJb;
        TextView tvDeptName;
        TextView tvLetter;
        View tvLine;
        TextView manager_type;

        LinearLayout tvContent;
    }

    /**
     * Scans rows in order and returns the first whose upper-cased initial has the character code
     * section, or -1 if none does. The cost is linear in the list size for each call, and getView
     * calls it once per bound row.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getFirstLetter();
            if (!TextUtils.isEmpty(sortStr)) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * The 0 returned for a missing letter normally matches no row, so getPositionForSection gives
     * -1 and such rows never show a header.
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the upper-cased first letter. Returns 0
        // when the entry or its letter is null or empty.
        if (list != null && list.get(position) != null && !TextUtils.isEmpty(list.get(position).getFirstLetter())) {
            return list.get(position).getFirstLetter().toUpperCase().charAt(0);
        }
        return 0;
    }

    /**
     * Provides no section labels. Only the two position and section mappings carry data.
     */
    @Override
    public Object[] getSections() {
        return null;
    }


}
