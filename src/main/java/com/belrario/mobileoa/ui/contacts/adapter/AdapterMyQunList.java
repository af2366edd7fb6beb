/*
 * Sorts the user's teams into up to three expandable sections for an ExpandableListView: teams the
 * current account owns, teams it manages, and teams it otherwise belongs to. The constructor
 * copies the given list, files each team in mChildList under a fixed Chinese section title
 * according to the account's member type in TeamDataCache, then builds one TeamTitle per non-empty
 * section in mGroupList, ordered created, managed, joined. Every lookup and view method goes from
 * a group position to its TeamTitle and uses that title as the key into mChildList, so the two
 * fields must stay in step. Nothing in the adapter rebuilds them after construction.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.mobileoa.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：“我的群”列表适配器
 */

public class AdapterMyQunList extends BaseExpandableListAdapter {

    /**
     * Section headers in display order; each title is also a key present in mChildList.
     */
    public List<TeamTitle> mGroupList = new ArrayList<>();
    /**
     * Teams per section, keyed by 我创建的群 (created), 我管理的群 (managed) or 我加入的群 (joined); a key exists
     * only once a team has been filed under it.
     */
    public Map<String, List<Team>> mChildList = new HashMap<>();

    public AdapterMyQunList(ArrayList<Team> dataList) {
        // A null argument becomes an empty list, which yields no sections at all.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        // ArrayList.clone makes a shallow copy, so grouping walks its own list while the Team
        // objects stay shared with the caller.
        ArrayList<Team> myQunList = (ArrayList<Team>) dataList.clone();

        // Order matters here: initGroupList builds headers only from the entries this call puts
        // into mChildList.
        getTeamTypeMap(myQunList);
        initGroupList();
    }

    /**
     * Orders titles by priority, highest first: returning 1 when the first priority is lower moves
     * it later, so priorities 1, 3, 2 end up as 3, 2, 1.
     */
    class TeamComparator implements Comparator {
        @Override
        public int compare(Object object1, Object object2) {// 实现接口中的方法
            TeamTitle p1 = (TeamTitle) object1; // 强制转换
            TeamTitle p2 = (TeamTitle) object2;
            if (p1.priority < p2.priority) {
                return 1;
            } else if (p1.priority > p2.priority) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    private void initGroupList() {
        // HashMap iteration order is unspecified, hence the sort afterwards. A section with no
        // teams has no map entry and therefore gets no header.
        for (Map.Entry<String, List<Team>> entry : mChildList.entrySet()) {
            if (entry.getKey().equalsIgnoreCase("我创建的群")) {
                // count is the section size at this moment; it is the number the header shows.
                mGroupList.add(new TeamTitle("我创建的群", entry.getValue().size(), 3));
            } else if (entry.getKey().equalsIgnoreCase("我管理的群")) {
                mGroupList.add(new TeamTitle("我管理的群", entry.getValue().size(), 2));
            } else if (entry.getKey().equalsIgnoreCase("我加入的群")) {
                mGroupList.add(new TeamTitle("我加入的群", entry.getValue().size(), 1));
            }
        }

        TeamComparator mTeamComparator = new TeamComparator();
        Collections.sort(mGroupList, mTeamComparator);
    }

    private void getTeamTypeMap(ArrayList<Team> dataList) {
        String account;
        for (Team team : dataList) {
            // The current account's member record is looked up per team. A team for which the
            // cache holds no record is skipped and appears in no section.
            account = NimUIKit.getAccount();
            TeamMember teamMember = TeamDataCache.getInstance().getTeamMember(team.getId(), account);
            if (teamMember == null) {
                continue;
            }

            // Owner and Manager get their own sections; every other member type falls through to
            // the joined section.
            switch (teamMember.getType()) {
                case Owner: {
                    // Each section's list is created the first time a team is filed under it.
                    if (mChildList.get("我创建的群") == null) {
                        ArrayList<Team> item = new ArrayList<>();
                        mChildList.put("我创建的群", item);
                    }

                    mChildList.get("我创建的群").add(team);
                    break;
                }
                case Manager: {
                    if (mChildList.get("我管理的群") == null) {
                        ArrayList<Team> item = new ArrayList<>();
                        mChildList.put("我管理的群", item);
                    }

                    mChildList.get("我管理的群").add(team);
                    break;
                }
                default: {
                    if (mChildList.get("我加入的群") == null) {
                        ArrayList<Team> item = new ArrayList<>();
                        mChildList.put("我加入的群", item);
                    }

                    mChildList.get("我加入的群").add(team);
                    break;
                }
            }
        }
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every header title has a map entry, so for positions below getGroupCount this lookup
        // finds a list.
        return mChildList.get(mGroupList.get(groupPosition).title).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildList.get(mGroupList.get(groupPosition).title).get(childPosition);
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
        // Ids are plain positions, so they are reported as unstable and not expected to survive
        // data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder viewHolder;
        // A recycled header reuses the holder stored in its tag and skips the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_qun, parent, false);

            viewHolder = new GroupViewHolder();
            viewHolder.llMyGroupParentContainer = (LinearLayout) convertView.findViewById(R.id.ll_my_group_parent_container);
            viewHolder.vMyGroupParentLine = convertView.findViewById(R.id.my_group_line);
            viewHolder.ivMyGroupParentArrow = (ImageView) convertView.findViewById(R.id.iv_my_group_parent_arrow);
            viewHolder.tvMyGroupParentTitle = (TextView) convertView.findViewById(R.id.tv_my_group_parent_title);
            viewHolder.tvMyGroupParentCount = (TextView) convertView.findViewById(R.id.tv_my_group_parent_count);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        // The arrow points down for an expanded section and right for a collapsed one.
        if (isExpanded) {
            viewHolder.ivMyGroupParentArrow.setImageResource(R.mipmap.arrow_down);
        } else {
            viewHolder.ivMyGroupParentArrow.setImageResource(R.mipmap.arrow_right);
        }

        // The top line appears only on the first header, so it is set on every bind to clear it on
        // recycled views.
        if (groupPosition == 0) {
            viewHolder.vMyGroupParentLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vMyGroupParentLine.setVisibility(View.GONE);
        }

        viewHolder.tvMyGroupParentTitle.setText(mGroupList.get(groupPosition).title);
        viewHolder.tvMyGroupParentCount.setText(String.valueOf(mGroupList.get(groupPosition).count));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        // Recycled child rows are reused, but their widgets are looked up again on every call
        // because no holder is stored.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_qun, parent, false);
        }

        RelativeLayout rlMyGroupChild = (RelativeLayout) convertView.findViewById(R.id.rl_my_group_child);
        ImageView ivMyGroupChildIcon = (ImageView) convertView.findViewById(R.id.iv_my_group_child_icon);
        TextView tvMyGroupChildName = (TextView) convertView.findViewById(R.id.tv_my_group_child_name);
        View vMyGroupChildLine = convertView.findViewById(R.id.v_my_group_child_line);

        List<Team> childList = mChildList.get(mGroupList.get(groupPosition).title);
        Team teamInfo = childList.get(childPosition);

        if (TextUtils.isEmpty(teamInfo.getIcon())) {
            ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.new_group_icon, ivMyGroupChildIcon);
        } else {
            ImageLoader.getInstance().displayImage(teamInfo.getIcon(), ivMyGroupChildIcon);
        }

        tvMyGroupChildName.setText(teamInfo.getName());

        // Every child except the last in its section gets a divider: with three teams, positions 0
        // and 1 show it and position 2 hides it.
        if (childPosition < childList.size() - 1) {
            vMyGroupChildLine.setVisibility(View.VISIBLE);
        } else {
            vMyGroupChildLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * One section header: title is both the display text and the mChildList key, count is fixed
     * when the header is built, and priority orders the headers.
     */
    public class TeamTitle {

        public TeamTitle(String titile, int cnt, int prio) {
            title = titile;
            count = cnt;
            priority = prio;
        }

        public String title;
        public int count;
        public int priority;
    }

    /**
     * Stored as a header row's tag so that getGroupView can rebind a recycled row without looking
     * up its widgets.
     */
    static class GroupViewHolder {
        LinearLayout llMyGroupParentContainer;
        View vMyGroupParentLine;
        ImageView ivMyGroupParentArrow;
        TextView tvMyGroupParentTitle;
        TextView tvMyGroupParentCount;
    }
}
