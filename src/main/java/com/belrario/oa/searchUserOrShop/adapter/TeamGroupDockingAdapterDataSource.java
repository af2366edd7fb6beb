/*
 * Supplies the header and child rows for a docking expandable list in which each LabelEntity is a
 * group and its children come from one of three lists on that label. A label flagged as blacklist
 * shows its ContactsInfoEntity list. Failing that, a service-subscription label shows its
 * AccountInformatEntity list, and any other label shows its MyTeam list. getGroupView,
 * getChildView, getChildCount and getChild all test the flags in this same order, so the counts
 * given to the list match the rows that get drawn. Taps on a header's edit icon go to the
 * ItemViewClick set through setItemViewClick.
 */
package com.belrario.oa.searchUserOrShop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.basicui.widget.DockingExpandableListView.adapter.IDockingAdapterDataSource;
import com.belrario.entity.AccountInformatEntity;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.oa.R;
import com.netease.nim.uikit.model.LabelEntity;
import com.netease.nim.uikit.model.MyTeam;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TeamGroupDockingAdapterDataSource implements IDockingAdapterDataSource {

    private Context mContext;
    /**
     * Held by reference, not copied, so any change the caller makes to this list is what the next
     * call by group position reads.
     */
    public List<LabelEntity> labelEntityList;
    /**
     * Stays null until setItemViewClick is called, and until then taps on the edit icon are
     * ignored.
     */
    ItemViewClick mItemViewClick;

    public TeamGroupDockingAdapterDataSource(Context mContext, List<LabelEntity> labelEntityList) {
        this.mContext = mContext;
        this.labelEntityList = labelEntityList;
    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled header is reused as it is, so the code below sets every widget state
        // explicitly instead of relying on layout defaults.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_team_group_label, parent, false);
        }
        //父标题箭头
        ImageView iv_my_group_parent_arrow = (ImageView) convertView.findViewById(R.id.iv_my_group_parent_arrow);
        //父标题标题
        TextView tv_my_group_parent_title = (TextView) convertView.findViewById(R.id.tv_my_group_parent_title);
        //父标题数量
        TextView tv_my_group_parent_count = (TextView) convertView.findViewById(R.id.tv_my_group_parent_count);
        ImageView ivEdit = (ImageView) convertView.findViewById(R.id.edit);
        // With a null or empty label list, nothing is bound and the view is returned unchanged.
        if (labelEntityList != null && labelEntityList.size() > 0) {
            if (isExpanded) {
                iv_my_group_parent_arrow.setImageResource(R.mipmap.arrow_open_team_list);
            } else {
                iv_my_group_parent_arrow.setImageResource(R.mipmap.arrow_close_team_list);
            }
            tv_my_group_parent_title.setText(labelEntityList.get(groupPosition).getName());
            int count = 0;
            // The count follows the same flag order as getChildCount: blacklist first, then
            // service subscription, then teams. A null list counts as 0.
            if (labelEntityList.get(groupPosition).isIsblackList()) {
                count = labelEntityList.get(groupPosition).getBlackList() == null ? 0 : labelEntityList.get(groupPosition).getBlackList().size();
            } else if (labelEntityList.get(groupPosition).isServiceSubscript()) {
                count = labelEntityList.get(groupPosition).getServiceData() == null ? 0 : labelEntityList.get(groupPosition).getServiceData().size();
            } else {
                count = labelEntityList.get(groupPosition).getTeamList() == null ? 0 : labelEntityList.get(groupPosition).getTeamList().size();
            }
            tv_my_group_parent_count.setText("" + count);
            // Only labels with id -10 or -20 show the edit icon. Every other label hides it, which
            // also clears the visibility left by a recycled header.
            if (labelEntityList.get(groupPosition).getId() == -10 || labelEntityList.get(groupPosition).getId() == -20)
                ivEdit.setVisibility(View.VISIBLE);
            else
                ivEdit.setVisibility(View.GONE);
            // A new listener is set on every bind so that a recycled header reports its current
            // groupPosition, not the position it was first built for.
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    if (mItemViewClick != null) {
                        mItemViewClick.OnEditClick(groupPosition);
                    }

                }
            });
        }
        return convertView;
    }

    public void setItemViewClick(ItemViewClick itemViewClick) {
        mItemViewClick = itemViewClick;
    }

    /**
     * Callback for the header edit icon. It receives the position of the group whose icon was
     * tapped.
     */
    public interface ItemViewClick {
        void OnEditClick(int groupPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Inflated with no parent, so the layout_ attributes on the layout's root are not applied.
        // The header, by contrast, is inflated against parent.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_child_team_group_new, null);
        }
        //子标题图标
        ImageView ivTeamIcon = (ImageView) convertView.findViewById(R.id.iv_my_group_child_icon);
        //子标题标题
        TextView tvTeamName = (TextView) convertView.findViewById(R.id.tv_my_group_child_name);
        View topLine = convertView.findViewById(R.id.topLine);
        View bottomLine = convertView.findViewById(R.id.bottomLine);

        //如果显示顶部分隔线
        if (childPosition == 0) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }
        int size = 0;
        // The branches follow the same flag order as getChildCount. size is kept for the
        // bottom-divider check further down.
        if (labelEntityList.get(groupPosition).isIsblackList()) {
            size = labelEntityList.get(groupPosition).getBlackList() == null ? 0 : labelEntityList.get(groupPosition).getBlackList().size();
            if (size > 0) {
                ContactsInfoEntity contactsInfoEntity = labelEntityList.get(groupPosition).getBlackList().get(childPosition);
                String workerName = contactsInfoEntity.getWorkerName();
                // Falls back to the worker number when the name is empty, then appends the
                // department in full-width brackets. For example, an empty name, number 1001 and
                // department Sales give 1001（Sales）.
                tvTeamName.setText((TextUtils.isEmpty(workerName) ? contactsInfoEntity.getWorkerNo() : workerName) + "（" + contactsInfoEntity.getDeptName() + "）");
                // Loads through JJSUtils.imageUrl, with the default avatar as the placeholder
                // option.
                ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(contactsInfoEntity.getHeadPic()), ivTeamIcon, ImageOptions.getInstance().options(R.drawable.avatar_def, 0));
            }
        } else if (labelEntityList.get(groupPosition).isServiceSubscript()) {
            size = labelEntityList.get(groupPosition).getServiceData() == null ? 0 : labelEntityList.get(groupPosition).getServiceData().size();
            if (size > 0) {
                AccountInformatEntity serviceBean = labelEntityList.get(groupPosition).getServiceData().get(childPosition);
                String name = serviceBean.getName();
                tvTeamName.setText(name == null ? "" : name);
                if (TextUtils.isEmpty(serviceBean.getHeadPic())) {
                    ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.im_serveicon, ivTeamIcon);
                } else {
                    ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(serviceBean.getHeadPic()), ivTeamIcon, ImageOptions.getInstance().options(R.mipmap.im_serveicon, 0));
                }

            }
        } else {
            List<MyTeam> teamList = labelEntityList.get(groupPosition).getTeamList();
            size = teamList.size();
            if (size > 0) {
                // The label's type, not its id, picks the default icon for a team that has no
                // icon: type 1 gets one icon and any other type gets the other.
                int id = labelEntityList.get(groupPosition).getType();
                if (teamList != null && teamList.size() > 0) {
                    MyTeam myTeam = teamList.get(childPosition);
                    // teamType 0 reads the regular Team and any other value reads the SuperTeam.
                    // Both paths fill the name and icon in the same way.
                    if (myTeam.teamType == 0) {
                        Team groupBean = myTeam.team;
                        //群名称
                        String name = groupBean.getName();
                        tvTeamName.setText(name == null ? "" : name);
                        //群头像
                        String icon = groupBean.getIcon();
                        if (TextUtils.isEmpty(icon)) {
                            if (id == 1)
                                ivTeamIcon.setImageResource(R.mipmap.new_group_icon);
                            else
                                ivTeamIcon.setImageResource(R.mipmap.new_groupteam_icon);
                        } else {
                            ImageLoader.getInstance().displayImage(groupBean.getIcon(), ivTeamIcon);

                        }
                    } else {
                        SuperTeam superTeam = myTeam.superTeam;
                        //群名称
                        String name = superTeam.getName();
                        tvTeamName.setText(name == null ? "" : name);
                        //群头像
                        String icon = superTeam.getIcon();
                        if (TextUtils.isEmpty(icon)) {
                            if (id == 1)
                                ivTeamIcon.setImageResource(R.mipmap.new_group_icon);
                            else
                                ivTeamIcon.setImageResource(R.mipmap.new_groupteam_icon);
                        } else {
                            ImageLoader.getInstance().displayImage(superTeam.getIcon(), ivTeamIcon);
                        }
                    }
                }
            }
        }
        //如果显示底部分隔线
        if (childPosition < size - 1) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public int getGroupCount() {
        return labelEntityList.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        int size;
        // Must test the flags in the same order as getChildView and getChild; otherwise the list
        // would ask for positions that the drawn branch does not hold.
        if (labelEntityList.get(groupPosition).isIsblackList()) {
            size = labelEntityList.get(groupPosition).getBlackList() == null ? 0 : labelEntityList.get(groupPosition).getBlackList().size();
        } else if (labelEntityList.get(groupPosition).isServiceSubscript()) {
            size = labelEntityList.get(groupPosition).getServiceData() == null ? 0 : labelEntityList.get(groupPosition).getServiceData().size();
        } else {
            List<MyTeam> teamList = labelEntityList.get(groupPosition).getTeamList();
            size = teamList == null ? 0 : teamList.size();
        }
        return size;

    }

    @Override
    public LabelEntity getGroup(int groupPosition) {
        return labelEntityList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns a ContactsInfoEntity, an AccountInformatEntity or a MyTeam depending on the
        // label's flags, so callers must check the type before casting.
        if (labelEntityList.get(groupPosition).isIsblackList())
            return labelEntityList.get(groupPosition).getBlackList().get(childPosition);
        if (labelEntityList.get(groupPosition).isServiceSubscript())
            return labelEntityList.get(groupPosition).getServiceData().get(childPosition);
        return labelEntityList.get(groupPosition).getTeamList().get(childPosition);
    }

}
