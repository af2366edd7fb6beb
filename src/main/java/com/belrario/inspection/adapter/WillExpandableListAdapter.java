/*
 * Feeds an expandable list in which each group is an InspectIndexBean and each child is an
 * InspectIndexBean.IrcEntity, taken from two public arrays that the caller fills before the list
 * asks for counts. Each child row adds one sub-row per IndexDetailEntity and shows the newest
 * score it can find: first from local storage through InspectionDBUtils, otherwise the entity's
 * own score. The type field picks the label's action. With 0 the label reads inspect or alter,
 * depending on whether a score exists; with 1 it reads details. Taps go to the WidgetBack given to
 * setmWidgetBack, and group_checked counters pick each group's arrow icon.
 */
package com.belrario.inspection.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.entity.IndexDetailBean;
import com.belrario.inspection.entity.InspectDetailInfo;
import com.belrario.inspection.entity.InspectIndexBean;
import com.belrario.inspection.util.InspectionDBUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;

import java.util.List;

public class WillExpandableListAdapter extends BaseExpandableListAdapter {
    public Object[] group_title_arry;
    public Object[][] child_item_arry;
    /**
     * Holds 24 counters indexed by group position; getGroupView shows the down arrow when a
     * counter is odd, and no method in this class changes them.
     */
    public int[] group_checked = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,};

    private Context mContext;
    private WidgetBack mWidgetBack;
    private int type = 0;
    private String shopNumber = "";

    public WillExpandableListAdapter(Context mContext, int type,String shopNumber) {
        this.mContext = mContext;
        this.type = type;
        this.shopNumber = shopNumber;
    }
    /**
     * Leaves type at 0, so detail labels offer inspect or alter.
     */
    public WillExpandableListAdapter(Context mContext,String shopNumber) {
        this.mContext = mContext;
        this.shopNumber = shopNumber;
    }

    @Override
    public int getGroupCount() {
        if (group_title_arry != null && group_title_arry.length > 0) {
            return group_title_arry.length;
        } else {
            return 0;
        }
    }

    /**
     * The null and empty check covers only the outer array, so child_item_arry needs a row for
     * every group position that getGroupCount reports.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (child_item_arry != null && child_item_arry.length > 0) {
            return child_item_arry[groupPosition].length;
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group_title_arry[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return child_item_arry[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Returns only the position within the group, so the same id repeats across groups.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is never reused.
        View mView = View.inflate(mContext, R.layout.view_start_inspect_title, null);
        View top_div = mView.findViewById(R.id.top_div);
        // The divider above a group is hidden only for the first group.
        top_div.setVisibility(groupPosition > 0 ? View.VISIBLE : View.GONE);
        ImageView img_state = (ImageView) mView.findViewById(R.id.will_list_item_img_state);
        TextView title = (TextView) mView.findViewById(R.id.will_list_item_txt_title);
        // Before the cast, the element's toString must be non-empty; the title then comes from the
        // InspectIndexBean's dimension name.
        if (group_title_arry != null && group_title_arry.length > 0 && !group_title_arry[groupPosition].toString().equals("")) {
            title.setText(((InspectIndexBean) group_title_arry[groupPosition]).getDimensionName());

        }

        if (group_checked[groupPosition] % 2 == 1) {
            img_state.setImageResource(R.mipmap.ic_inspect_title_down);
        } else {
            // This branch runs only when this group's own counter is even, so the loop always
            // finds at least that entry and sets the up arrow. For example, a counter of 2 shows
            // up and a counter of 3 shows down.
            for (int i : group_checked) {
                if (i == 0 || i % 2 == 0) {
                    img_state.setImageResource(R.mipmap.ic_inspect_title_up);
                }
            }
        }
        return mView;
    }

    @Override
    public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Because the child view is inflated fresh, cont_llayout starts empty and gets exactly one
        // sub-row per detail entity.
        View mView = View.inflate(mContext, R.layout.view_start_inspect_child, null);
        LinearLayout cont_llayout = (LinearLayout) mView.findViewById(R.id.will_list_item_cont_llayout);
        TextView title = (TextView) mView.findViewById(R.id.will_list_item_cont_txt_title);
        TextView point = (TextView) mView.findViewById(R.id.will_list_item_cont_txt_point);
        if (child_item_arry[groupPosition][childPosition] != null && !child_item_arry[groupPosition][childPosition].toString().equals("")) {
            final InspectIndexBean.IrcEntity mIrcEntities = (InspectIndexBean.IrcEntity) child_item_arry[groupPosition][childPosition];
            title.setText(mIrcEntities.getIndexName());
            point.setText(mIrcEntities.getLeeyou());
            final List<InspectIndexBean.IrcEntity.IndexDetailEntity> child_index_list = mIrcEntities.getIndexDetail();
            if (child_index_list != null && child_index_list.size() > 0) {
                int index = 0;
                for (final InspectIndexBean.IrcEntity.IndexDetailEntity bean : child_index_list) {
                    View child_view = View.inflate(mContext, R.layout.view_start_inspect_child_item, null);
                    cont_llayout.addView(child_view);
                    final TextView txt_inspect = (TextView) child_view.findViewById(R.id.child_item_txt_inspect);
                    TextView txt_name = (TextView) child_view.findViewById(R.id.child_item_txt_name);
                    TextView txt_point_num = (TextView) child_view.findViewById(R.id.child_item_txt_point_num);
                    LinearLayout div = (LinearLayout) child_view.findViewById(R.id.div);

                    txt_name.setText(bean.getDetailName());
                    // With three details, indexes 0 and 1 keep their divider and index 2 hides it.
                    if (index == (child_index_list.size() - 1)) {
                        div.setVisibility(View.GONE);
                    } else {
                        div.setVisibility(View.VISIBLE);
                    }

                    // 读取本地数据展示最新的分数
                    String score_num = "";
                    // The full list is read only to test whether local storage holds any detail;
                    // when it holds none, the entity's own score is used.
                    List<IndexDetailBean> all_index_detail = InspectionDBUtils.getAllIndexDetail(mContext);
                    if(all_index_detail != null && all_index_detail.size() > 0) {
                        // The local record is looked up by detail id together with the adapter's
                        // shopNumber.
                        InspectDetailInfo mInspectDetailInfo = InspectionDBUtils.getInspectDetailInfo(mContext, bean.getId(), shopNumber);
                        if (mInspectDetailInfo != null) {
                            // If a record exists but isSave is false, score_num stays empty, so
                            // the row shows "--" and the label offers inspect.
                            if(mInspectDetailInfo.isSave) {
                                if (TextUtils.isEmpty(mInspectDetailInfo.score)) {
                                    // A saved record with no score yields "--", which is not
                                    // empty, so in type 0 the label offers alter rather than
                                    // inspect.
                                    score_num = "--";
                                } else {
                                    score_num = mInspectDetailInfo.score;
                                }
                            }
                        } else {
                            score_num = bean.getScore();
                        }
                    }else{
                        score_num = bean.getScore();
                    }
                    // A score of "85" shows as "85分"; an empty score shows "--".
                    txt_point_num.setText(TextUtils.isEmpty(score_num)?"--":(score_num+"分"));
                    // The listener below needs a final copy of the score that was shown.
                    final String label_score = score_num;

                    // Type 0 judges by the locally resolved score, while type 1 judges by the
                    // entity's own getScore. Any other type leaves the label with its layout
                    // defaults.
                    if(type == 0){
                        if(TextUtils.isEmpty(score_num)){
                            txt_inspect.setText(mContext.getResources().getString(R.string.lable_txt_inspect));
                            txt_inspect.setBackgroundResource(R.drawable.bg_marker_selector4);
                            txt_inspect.setTextColor(mContext.getResources().getColor(R.color.text_marker_4));
                        }else {
                            txt_inspect.setText(mContext.getResources().getString(R.string.lable_txt_alter));
                            txt_inspect.setBackgroundResource(R.drawable.bg_marker_selector1);
                            txt_inspect.setTextColor(mContext.getResources().getColor(R.color.text_marker_1));
                        }
                    }else if(type == 1){
                        if(TextUtils.isEmpty(bean.getScore())){
                            // INVISIBLE keeps the label's space in the row while hiding it.
                            txt_inspect.setVisibility(View.INVISIBLE);
                        }else {
                            txt_inspect.setText(mContext.getResources().getString(R.string.lable_txt_details));
                            txt_inspect.setBackgroundResource(R.drawable.bg_marker_selector4);
                            txt_inspect.setTextColor(mContext.getResources().getColor(R.color.text_marker_4));
                        }
                    }
                    // mWidgetBack is read when the tap happens, so a callback set after the views
                    // were built still receives taps.
                    txt_inspect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            if (mWidgetBack != null) {
                                if(type == 0){
                                    // The choice between inspect and alter here follows
                                    // the score_num shown on the label.
                                    if(TextUtils.isEmpty(label_score)){
                                        // The position argument is indexOf(bean), which gives the
                                        // first element in the list equal to this bean.
                                        mWidgetBack.onGoToInspect(groupPosition, childPosition, child_index_list.indexOf(bean), mIrcEntities.getDimensionId(), mIrcEntities.getIndexId(), bean.getId(), bean.getDetailType(),mIrcEntities.getShopNumber());
                                    }else{
                                        mWidgetBack.onGoToAlter(groupPosition, childPosition, child_index_list.indexOf(bean), mIrcEntities.getDimensionId(), mIrcEntities.getIndexId(), bean.getId(), bean.getDetailType(),mIrcEntities.getShopNumber());
                                    }
                                }else if(type == 1){
                                    mWidgetBack.onGoToDetails(groupPosition, childPosition, child_index_list.indexOf(bean), mIrcEntities.getDimensionId(), mIrcEntities.getIndexId(), bean.getId(), bean.getDetailType(),mIrcEntities.getShopNumber());

                                }
                            }
                        }
                    });
                    // The counter tracks the loop position so that the last sub-row can be found
                    // for the divider rule.
                    index += 1;
                }
            }
        }

        return mView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setmWidgetBack(WidgetBack mWidgetBack){
        this.mWidgetBack = mWidgetBack;
    }

    /**
     * Each label action has one callback, and each receives the group and child positions plus the
     * tapped detail's ids, type and shop number.
     */
    public interface WidgetBack {
        void onGoToInspect(int groupPosition,int childPosition,int position,int dimensionid,int indexid, int detailid,String detailtype,String shopNumber);
        void onGoToAlter(int groupPosition,int childPosition,int position,int dimensionid,int indexid, int detailid,String detailtype,String shopNumber);
        void onGoToDetails(int groupPosition,int childPosition,int position,int dimensionid,int indexid, int detailid,String detailtype,String shopNumber);
    }
}
