/*
 * Shows labels as expandable groups, and each label's MyTeam entries are its children; each child
 * is drawn from either a plain team or a super team, chosen by teamType. When isCheck is true, the
 * constructor builds two structures keyed by position: groupChecked maps each group index to a
 * select-all flag, and childChecked holds one map per group from child index to a checked flag.
 * Clicking a group's select-all icon sets all of that group's children, and clicking a child
 * recomputes its group's flag. Either click then reports the checked teams to the ItemCheck
 * listener and redraws. The checked maps are built only in the constructor, so they index the list
 * as it stood then.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.netease.nim.uikit.model.LabelEntity;
import com.netease.nim.uikit.model.MyTeam;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterDiscussGroupList extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Group i is labelEntityList.get(i), and that label's team list supplies group i's children.
     */
    public List<LabelEntity> labelEntityList;
    /**
     * A value of 0 picks the group fallback icon, and any other value picks the discussion
     * fallback icon.
     */
    private int type;
    /**
     * Maps a group position to whether all of its children are checked; it is null unless the
     * adapter was built in check mode.
     */
    private Map<Integer, Boolean> groupChecked;
    /**
     * Entry i is the child map for group i, keyed by child position, so this list must stay in the
     * same order as labelEntityList.
     */
    private List<Map<Integer, Boolean>> childChecked;
    /**
     * May be null; when set, it receives the checked teams after every check change.
     */
    public ItemCheck mItemCheck;
    private boolean isCheck;

    public AdapterDiscussGroupList(Context mContext, List<LabelEntity> labelEntityList, int type, boolean isCheck) {
        this.mContext = mContext;
        this.labelEntityList = labelEntityList;
        this.type = type;
        this.isCheck = isCheck;

        // The checked maps exist only in check mode; with isCheck false they stay null and the
        // views hide every check icon.
        if(isCheck) {
            groupChecked = new HashMap<>();
            childChecked = new ArrayList<>();
            initData();
        }
    }

    @Override
    public int getGroupCount() {
        return labelEntityList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a null list, a null label or a label without a team list, so such a group
        // expands to nothing.
        if(labelEntityList != null && labelEntityList.get(groupPosition) != null
                && labelEntityList.get(groupPosition).getTeamList() != null) {
            return labelEntityList.get(groupPosition).getTeamList().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return labelEntityList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return labelEntityList.get(groupPosition).getTeamList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when the list changes, so they are reported as
        // unstable.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh item_group_qun row is inflated only when no recycled view is passed in, and
        // child views are looked up on every bind.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_group_qun, null);
        }
        LinearLayout ll_my_group_parent_container = (LinearLayout) convertView.findViewById(R.id.ll_my_group_parent_container);
        View my_group_line = convertView.findViewById(R.id.my_group_line);
        ImageView iv_my_group_parent_arrow = (ImageView) convertView.findViewById(R.id.iv_my_group_parent_arrow);
        TextView tv_my_group_parent_title = (TextView) convertView.findViewById(R.id.tv_my_group_parent_title);
        final ImageView checkAll = (ImageView) convertView.findViewById(R.id.check_all);
        if(labelEntityList != null && labelEntityList.size() > 0){
            if(isCheck) {
                checkAll.setVisibility(View.VISIBLE);
                // Restores this group's stored select-all state, because a recycled row still
                // shows the selection of the group it last displayed.
                checkAll.setSelected(groupChecked.get(groupPosition));
            }else {
                checkAll.setVisibility(View.GONE);
            }
            if (isExpanded) {
                iv_my_group_parent_arrow.setImageResource(R.mipmap.arrow_down_fz);
            } else {
                iv_my_group_parent_arrow.setImageResource(R.mipmap.arrow_up_fz);
            }
            // The title is the label name followed by its team count; for example, a label "Sales"
            // with three teams shows "Sales (3) ", and a null team list shows 0.
            tv_my_group_parent_title.setText(labelEntityList.get(groupPosition).getName()
                    + " (" + ((labelEntityList.get(groupPosition).getTeamList() != null) ? labelEntityList.get(groupPosition).getTeamList().size() : 0) + ") ");
            // The listener is reattached on every bind so that it captures this call's
            // groupPosition rather than the recycled row's old one.
            checkAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // Toggles the icon first and then reads it back, so the icon's new state is
                    // the value stored for the group.
                    checkAll.setSelected(!checkAll.isSelected());
                    boolean isCheck = checkAll.isSelected();
                    groupChecked.put(groupPosition, isCheck);
                    // Pushes the group state down to every child before the checked list is built,
                    // so getCheckData already reflects the change.
                    changChildStates(groupPosition, isCheck);

                    if (mItemCheck != null) {
                        mItemCheck.onChildCheck(getCheckData());
                    }
                    // Redraws so that the child rows reread childChecked and show the new states.
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_child_qun, null);
        }
        RelativeLayout rl_my_group_child = (RelativeLayout) convertView.findViewById(R.id.rl_my_group_child);
        ImageView iv_my_group_child_icon = (ImageView) convertView.findViewById(R.id.iv_my_group_child_icon);
        TextView tv_my_group_child_name = (TextView) convertView.findViewById(R.id.tv_my_group_child_name);
        View v_my_group_child_line = convertView.findViewById(R.id.v_my_group_child_line);
        final ImageView check = (ImageView) convertView.findViewById(R.id.check);

        // Nothing is bound when the group's team list is null or empty.
        List<MyTeam> myTeamlist = labelEntityList.get(groupPosition).getTeamList();
        if(myTeamlist != null && myTeamlist.size() > 0) {
            MyTeam myTeam = myTeamlist.get(childPosition);
            if(isCheck) {
                check.setVisibility(View.VISIBLE);
                // Stored state is applied only when the group's map has entries; a group with no
                // teams gets an empty map from initData.
                if(childChecked.get(groupPosition) != null && childChecked.get(groupPosition).size() > 0) {
                    check.setSelected(childChecked.get(groupPosition).get(childPosition));
                }
                // The whole row is the click target, and the listener captures this bind's group
                // and child positions.
                rl_my_group_child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        check.setSelected(!check.isSelected());
                        boolean isCheck = check.isSelected();
                        // Records the child's new flag before changGroupStates recomputes the
                        // group flag from all of that group's children.
                        childChecked.get(groupPosition).put(childPosition, isCheck);
                        changGroupStates(groupPosition);
                        if(mItemCheck != null){
                            mItemCheck.onChildCheck(getCheckData());
                        }
                        notifyDataSetChanged();
                    }
                });
            }else {
                check.setVisibility(View.GONE);
            }
            // A teamType of 0 reads the team field, and any other value reads superTeam; only the
            // field that matches is used.
            if (myTeam.teamType == 0) {
                Team team = myTeam.team;
                tv_my_group_child_name.setText((team.getName() == null) ? "" : team.getName());
                // A null or empty icon falls back to a local image chosen by type; otherwise
                // ImageLoader loads the icon string into the view.
                if (TextUtils.isEmpty(team.getIcon())) {
                    if (type == 0) {
                        iv_my_group_child_icon.setImageResource(R.mipmap.new_group_icon);
                    } else {
                        iv_my_group_child_icon.setImageResource(R.mipmap.new_discuss_icon);
                    }
                } else {
                    ImageLoader.getInstance().displayImage(team.getIcon(), iv_my_group_child_icon);
                }
                // Every child except the last shows a divider; with three children, positions 0
                // and 1 show it and position 2 hides it.
                if (childPosition < (myTeamlist.size() - 1)) {
                    v_my_group_child_line.setVisibility(View.VISIBLE);
                } else {
                    v_my_group_child_line.setVisibility(View.GONE);
                }
            } else {
                // Mirrors the plain-team branch using the SuperTeam's name and icon.
                SuperTeam superTeam = myTeam.superTeam;
                tv_my_group_child_name.setText((superTeam.getName() == null) ? "" : superTeam.getName());
                if (TextUtils.isEmpty(superTeam.getIcon())) {
                    if (type == 0) {
                        iv_my_group_child_icon.setImageResource(R.mipmap.new_group_icon);
                    } else {
                        iv_my_group_child_icon.setImageResource(R.mipmap.new_discuss_icon);
                    }
                } else {
                    ImageLoader.getInstance().displayImage(superTeam.getIcon(), iv_my_group_child_icon);
                }
                if (childPosition < (myTeamlist.size() - 1)) {
                    v_my_group_child_line.setVisibility(View.VISIBLE);
                } else {
                    v_my_group_child_line.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves as selectable so the list can deliver clicks on them.
        return true;
    }

    public void setItemCheck(ItemCheck itemCheck) {
        this.mItemCheck = itemCheck;
    }

    public interface ItemCheck {
        /**
         * Receives the checked teams from all groups each time any check changes.
         */
        void onChildCheck(List<MyTeam> checkDatas);
    }

    /**
     * Sets flags for indices 0 to size-1 of the group's current team list; a null or empty list
     * changes nothing.
     */
    private void changChildStates(int groupPosition, boolean isCheck) {
        List<MyTeam> myTeamlist = labelEntityList.get(groupPosition).getTeamList();
        if(myTeamlist != null && myTeamlist.size() > 0) {
            for(int i=0;i<myTeamlist.size();i++){
                childChecked.get(groupPosition).put(i, isCheck);
            }
        }
    }

    /**
     * Stops at the first unchecked child and stores false; otherwise it stores true. An empty
     * child map therefore yields true, and a map such as {0:true, 1:false} yields false.
     */
    private void changGroupStates(int groupPosition){
        for(Map.Entry<Integer, Boolean> entry : childChecked.get(groupPosition).entrySet()){
            if(!entry.getValue()){
                groupChecked.put(groupPosition, false);
                return;
            }
        }
        groupChecked.put(groupPosition, true);
    }

    /**
     * Adds exactly one child map per label, in label order, even for labels without teams, so
     * childChecked index i lines up with group i; everything starts unchecked.
     */
    private void initData(){
        if(labelEntityList != null && labelEntityList.size() > 0){
            for(int i=0;i<labelEntityList.size();i++){
                groupChecked.put(i, false);
                Map<Integer, Boolean> childCheckedMap = new HashMap<>();
                if(labelEntityList.get(i).getTeamList() != null && labelEntityList.get(i).getTeamList().size() > 0) {
                    for (int j = 0; j < labelEntityList.get(i).getTeamList().size(); j++) {
                        childCheckedMap.put(j, false);
                    }
                }
                childChecked.add(childCheckedMap);
            }
        }
    }

    // 获取选中的数据
    public List<MyTeam> getCheckData(){
        // Must be called only in check mode, because childChecked exists only then. Groups are
        // visited in order, but within a group the teams follow the HashMap's iteration order and
        // are not explicitly sorted.
        List<MyTeam> checkDatas = new ArrayList<>();
        for(int i=0; i<childChecked.size();i++){
            for(Map.Entry<Integer, Boolean> entry: childChecked.get(i).entrySet()){
                if(entry.getValue()){
                    checkDatas.add(labelEntityList.get(i).getTeamList().get(entry.getKey()));
                }
            }
        }
        return checkDatas;
    }

}
