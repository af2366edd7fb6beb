/*
 * Feeds an expandable list whose groups are titles from group_title_arry and whose children are
 * ShopEntity objects from the matching row of child_item_arry. Group rows show an HTML title and
 * an arrow chosen by the parity of that group's counter in group_checked. Child rows show a shop
 * name and address plus up to three small labels built from the entity's flags. Both row kinds are
 * inflated anew on every call. Taps on a child row, or on its item_vs_img_visiting_stores view,
 * are passed with the positions and entity to a registered WidgetBack.
 */
package com.belrario.inspection.adapter;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.inspection.entity.ShopEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.utils.DensityUtil;

/**
 * @描述 可展开列表的适配器
 */
public class ConditionExpandableListAdapter extends BaseExpandableListAdapter {
    public Object[][] child_item_arry;  // 子项的二维数组
    public Object[] group_title_arry;   // 标题的一维数组
    private Context mContext;
    /**
     * One counter per group position, read here only for its parity and not changed inside this
     * class; its fixed length bounds the group positions that can be drawn.
     */
    public int[] group_checked = {0, 0, 0, 0, 0, 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};

    /**
     * Leaves both arrays null; they are public and must be assigned before the list asks for
     * counts, or getGroupCount throws NullPointerException.
     */
    public ConditionExpandableListAdapter(Context context) {
        this.mContext = context;

    }

    // 初始化适配器的带参构造方法
    public ConditionExpandableListAdapter(Object[] group_title_arry, Object[][] child_item_arry, Context context) {
        this.group_title_arry = group_title_arry;
        this.child_item_arry = child_item_arry;
        this.mContext = context;
    }

    @Override
    public int getGroupCount() {
        return group_title_arry.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 这里必须要判空，要不然展开没数据的Group时，程序会立即挂掉
        if (child_item_arry[groupPosition] == null) {
            return 0;
        }
        return child_item_arry[groupPosition].length;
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
     * Child ids are only the child position, so the first child of every group reports id 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    // 这里是设置每个Group条目的样式
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is not used; top_div is shown
        // above every group except the first.
        View v = View.inflate(mContext, R.layout.view_condition_elistview_title, null);
        ImageView img_state = (ImageView) v.findViewById(R.id.condition_elistview_img_state);
        TextView txt_title = (TextView) v.findViewById(R.id.condition_elistview_txt_title);
        View top_div = v.findViewById(R.id.top_div);
        if (groupPosition!=0){
            top_div.setVisibility(View.VISIBLE);
        }else{
            top_div.setVisibility(View.GONE);
        }
        // The title is cast to String and parsed as HTML, so markup in a title is rendered and a
        // non-String title throws ClassCastException.
        txt_title.setText(Html.fromHtml((String)group_title_arry[groupPosition] ));
        // Worked case: a counter of 3 gives 3 % 2 == 1 and the down arrow, while 0 or 2 falls to
        // the else branch.
        if (group_checked[groupPosition] % 2 == 1) { // 展开
            img_state.setImageResource(R.mipmap.ic_inspect_title_down);
        } else {
            // Sets the up arrow if any counter in the array is even; for a non-negative counter
            // this group's own entry is even here, so the up arrow is set.
            for (int a:group_checked) {
                if (a==0||a%2==0){
                    img_state.setImageResource(R.mipmap.ic_inspect_title_up);
                }
            }
        }
        return v;
    }


    private WidgetBack mWidgetBack;
    /**
     * onItem is fired by a tap on a child row and onWidget by a tap on that row's
     * item_vs_img_visiting_stores view; neither fires for group rows.
     */
    public interface WidgetBack {
        void onItem(int groupPosition, int childPosition,ShopEntity shopEntity);
        void onWidget(int groupPosition, int childPosition,ShopEntity shopEntity);
    }

    public void setmWidgetBack(WidgetBack mWidgetBack) {
        this.mWidgetBack = mWidgetBack;
    }

    // 这里是设置获取每个group下的子条目的样式
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Inflating a new view each time keeps add_tag empty before labels are appended; reusing
        // convertView would stack labels from earlier binds.
        View v = View.inflate(mContext, R.layout.item_visiting_shores_list, null);
        TextView img_stores = (TextView) v.findViewById(R.id.item_vs_img_visiting_stores);
        TextView txt_title = (TextView) v.findViewById(R.id.item_vs_txt_title);
        TextView txt_address = (TextView) v.findViewById(R.id.item_vs_txt_addres);
        LinearLayout add_tag = (LinearLayout) v.findViewById(R.id.item_vs_add_llayout_tag);
        if (child_item_arry != null && !child_item_arry.toString().equals("[]")) {
            if (child_item_arry.length > 0) {
                // When the child slot is null nothing is bound and no listeners are set, leaving
                // the inflated row's default content.
                if (child_item_arry[groupPosition][childPosition] != null) {
                    final ShopEntity shopEntity=(ShopEntity) child_item_arry[groupPosition][childPosition];
                    if (shopEntity != null) {
                        txt_title.setText(shopEntity.getDeptName()); //网点名称
                        txt_address.setText(shopEntity.getDeptAddr()); // 网点地址
                        // Labels are appended left to right in this order: lable_not_inspect when
                        // getIsxd() is "0", lable_performance when getIsBad() is "1", lable_tag
                        // when getIsSign() is "1". Each is 10sp text with a padding of 2 and a
                        // left margin of 5, both run through DensityUtil.dip2px.
                        if (shopEntity.getIsxd().equals("0")){
                            // 动态创建右边的标签
                            TextView view = new TextView(mContext);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            view.setGravity(Gravity.CENTER);
                            view.setPadding(DensityUtil.dip2px(mContext, 2), 0, DensityUtil.dip2px(mContext, 2), 0);
                            view.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                            lp.leftMargin = DensityUtil.dip2px(mContext, 5);
                            view.setLayoutParams(lp);
                            view.setText(mContext.getResources().getString(R.string.lable_not_inspect));
                            view.setTextColor(mContext.getResources().getColor(R.color.text_marker_2));
                            view.setBackgroundResource(R.drawable.bg_marker_selector2);
                            add_tag.addView(view);
                        }else if (shopEntity.getIsxd().equals("1")){
                        }
                        if (shopEntity.getIsBad().equals("1")){
                            // 动态创建右边的标签
                            TextView view = new TextView(mContext);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            view.setGravity(Gravity.CENTER);
                            view.setPadding(DensityUtil.dip2px(mContext, 2), 0, DensityUtil.dip2px(mContext, 2), 0);
                            view.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                            lp.leftMargin = DensityUtil.dip2px(mContext, 5);
                            view.setLayoutParams(lp);
                            view.setText(mContext.getResources().getString(R.string.lable_performance));
                            view.setTextColor(mContext.getResources().getColor(R.color.text_marker_1));
                            view.setBackgroundResource(R.drawable.bg_marker_selector1);
                            add_tag.addView(view);
                        }else if (shopEntity.getIsxd().equals("0")){
                        }
                        if (shopEntity.getIsSign().equals("1")){ //有标签
                            // 动态创建右边的标签
                            TextView view = new TextView(mContext);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            view.setGravity(Gravity.CENTER);
                            view.setPadding(DensityUtil.dip2px(mContext, 2), 0, DensityUtil.dip2px(mContext, 2), 0);
                            view.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                            lp.leftMargin = DensityUtil.dip2px(mContext, 5);
                            view.setLayoutParams(lp);
                            view.setText(mContext.getResources().getString(R.string.lable_tag));
                            view.setTextColor(mContext.getResources().getColor(R.color.text_marker_3));
                            view.setBackgroundResource(R.drawable.bg_marker_selector3);
                            add_tag.addView(view);
                        }else if (shopEntity.getIsxd().equals("0")){
                        }
                    }
                    // Positions and shopEntity are captured as finals, so each callback reports
                    // the child this view was built for; with no WidgetBack set, the tap is only
                    // passed to DSAgent.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DSAgent.onClickView(view);
                            if (mWidgetBack != null) {
                                mWidgetBack.onItem(groupPosition, childPosition,shopEntity);
                            }
                        }
                    });
                    img_stores.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DSAgent.onClickView(view);
                            if (mWidgetBack != null) {
                                mWidgetBack.onWidget(groupPosition, childPosition,shopEntity);
                            }
                        }
                    });
                }
            }
        }
        return v;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
