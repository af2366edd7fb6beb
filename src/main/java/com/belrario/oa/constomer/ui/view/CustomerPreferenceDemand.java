/*
 * Shows a variable number of preference rows, one per TagsDemandEntity, each with a label and a
 * tag group. setData inflates the rows into the container and stores a TagViewHolder as each row's
 * view tag. getSelectedTags and setSelectedTags walk the container's children through those
 * holders. Selections from all rows are stored as one comma-joined key string.
 */
package com.belrario.oa.constomer.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.TagsDemandEntity;
import com.belrario.oa.constomer.entity.TagsDemandValBeanEntity;
import com.belrario.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 偏好需求
 */
public class CustomerPreferenceDemand extends FrameLayout {

    private LinearLayout mLlContainer;
    private Context context;
    /**
     * Entities last given to setData. setSelectedTags pairs entry i with child row i, which relies
     * on rows having been added in this list's order.
     */
    private List<TagsDemandEntity> list = new ArrayList<>();

    public CustomerPreferenceDemand(Context context) {
        super(context);
        initView(context);
    }

    public CustomerPreferenceDemand(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomerPreferenceDemand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.layout_preference_demand, this);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_container);
    }

    /**
     * Does not clear the container, so each call adds one more row per entity. A null list adds
     * nothing.
     */
    public void setData(List<TagsDemandEntity> list) {
        this.list = list;
        if (list != null && list.size() >= 0) {
            for (TagsDemandEntity entity : list) {
                addTagsInfo(entity);
            }
        }
    }

    /**
     * Inflates the row without a parent and attaches it afterwards. A null entity, or one with no
     * tag values, still gets an empty row and holder, which keeps child positions aligned with
     * list indexes. If an exception occurs, its stack trace is printed and that row is not added.
     */
    private void addTagsInfo(TagsDemandEntity getBean) {
        try {
            View mView = LayoutInflater.from(context).inflate(R.layout.item_preference_demand, null);
            TagViewHolder mViewHolder = new TagViewHolder(mView);
            if (getBean != null) {
                if (getBean.getTagVal() != null && getBean.getTagVal().size() > 0) {
                    mViewHolder.mTvDes.setText(getBean.getTagName() == null ? "" : getBean.getTagName());
                    mViewHolder.mTagFilterLabelView.onCreateTagByObject(getBean.getTagVal());
                }
            }
            mView.setTag(mViewHolder);
            mLlContainer.addView(mView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per-row holder, attached with View.setTag so later passes can reach the row's tag group
     * through the child view.
     */
    public class TagViewHolder {

        private TextView mTvDes;
        private TagFilterLabelView mTagFilterLabelView;
        public String tag;

        public TagViewHolder(View view) {
            this.mTvDes = (TextView) view.findViewById(R.id.tv_des);
            this.mTagFilterLabelView = (TagFilterLabelView) view.findViewById(R.id.tagFilterLabelView);
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    // 获取选中tags
    public String getSelectedTags() {
        // Maps each row's selected indexes to keys through that row's own list data, in row order
        // and then index order. For example, if row 0 picks key x and row 1 picks key y, the
        // result is "x,y".
        List<String> data = new ArrayList<>();
        for (int i = 0; i < mLlContainer.getChildCount(); i++) {
            TagViewHolder holder = (TagViewHolder) mLlContainer.getChildAt(i).getTag();
            List<Integer> positions = holder.mTagFilterLabelView.getSelectTagsIndex();
            if (positions != null && positions.size() > 0) {
                // The cast assumes the group was filled with TagsDemandValBeanEntity items, as
                // addTagsInfo does from getTagVal().
                List<TagsDemandValBeanEntity> values = (List<TagsDemandValBeanEntity>) holder.mTagFilterLabelView.getListData();
                for (Integer position : positions) {
                    data.add(values.get(position).getKey());
                }
            }
        }
        return selectedTags(data, ",");
    }

    // 设置要选中的tags
    public void setSelectedTags(String selectedtags) {
        // Null or empty input returns early and leaves the current selection unchanged.
        if (TextUtils.isEmpty(selectedtags)) {
            return;
        }
        if (list != null && list.size() > 0) {
            ArrayList<String> selectedTagsList = StringUtils.onStringToList(selectedtags, ",");
            for (int i = 0; i < mLlContainer.getChildCount(); i++) {
                TagViewHolder holder = (TagViewHolder) mLlContainer.getChildAt(i).getTag();
                if (list.get(i) == null) {
                    continue;
                }
                // Each row is rebuilt from its own tag values with the full key list as
                // preselection. Which keys match a given row is decided inside TagFilterLabelView.
                holder.mTagFilterLabelView.onCreateTagByObject(list.get(i).getTagVal(), null, selectedTagsList, true);
            }
        }
    }

    /**
     * Same join as onListToString: the trailing separator is removed by dropping the last
     * character, so s must be one character.
     */
    private String selectedTags(List<String> str, String s) {
        if (str == null || str.size() == 0) {
            return "";
        } else {
            StringBuffer result = new StringBuffer();
            if (str != null && str.size() > 0) {
                for (String year : str) {
                    result.append(year).append(s);
                }
            }
            return result.toString().substring(0, result.toString().length() - 1);
        }
    }


}
