/*
 * Wraps one TagFilterLabelView whose tags come from TagsDemandValBeanEntity objects. setData
 * stores the entities and builds the tags, and setSelectedTags rebuilds them with a preselection
 * parsed from a comma-separated string. getSelectedTags maps the view's selected indexes back to
 * entity keys and joins them with commas.
 */
package com.belrario.oa.constomer.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.entity.TagsDemandValBeanEntity;
import com.belrario.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：客户厌恶条件
 */

public class CustomerHateDemand extends FrameLayout {
    private Context context;
    private TagFilterLabelView mTagFilterLabelView;
    private List<TagsDemandValBeanEntity> list = new ArrayList<>();

    public CustomerHateDemand(Context context) {
        super(context);
        initView(context);
    }

    public CustomerHateDemand(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomerHateDemand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View.inflate(context, R.layout.layout_hate_demand, this);
        mTagFilterLabelView = (TagFilterLabelView) findViewById(R.id.tagFilterLabelView);
    }

    public void setData(List<TagsDemandValBeanEntity> list) {
        this.list = list;
        // The size test cannot fail, so any non-null list, including an empty one, is turned into
        // tags.
        if (list != null && list.size() >= 0) {
            mTagFilterLabelView.onCreateTagByObject(list);
        }
    }

    public String getSelectedTags() {
        List<String> selectTags = new ArrayList<>();
        List<Integer> tagsIndex = mTagFilterLabelView.getSelectTagsIndex();

        if (tagsIndex != null && tagsIndex.size() > 0) {
            List listTag = mTagFilterLabelView.getListData();
            // Each selected index is taken as a position in the view's own list data and replaced
            // by that entity's key.
            for (int key : tagsIndex) {
                selectTags.add(((TagsDemandValBeanEntity) listTag.get(key)).getKey());
            }
        }
        return selectedTags(selectTags, ",");
    }

    public void setSelectedTags(String selectedTags) {

        // A null or empty string leaves the current tags and selection untouched.
        if (TextUtils.isEmpty(selectedTags)) {
            return;
        }
        // Works only after setData has supplied a non-empty list; otherwise nothing is rebuilt.
        if (list != null && list.size() > 0) {
            List<String> selectedTagList = StringUtils.onStringToList(selectedTags, ",");
            mTagFilterLabelView.onCreateTagByObject(list, null, selectedTagList, true);
        }
    }

    /**
     * Returns "" early for an empty list, because trimming the last character needs at least one
     * appended separator. Example: ["a", "b"] gives "a,b," and then "a,b".
     */
    private String selectedTags(List<String> list, String split) {
        if (list == null || list.size() == 0) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (String key : list) {
                sb.append(key);
                sb.append(split);
            }
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }
}
