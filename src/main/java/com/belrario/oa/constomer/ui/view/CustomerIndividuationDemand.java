/*
 * A form section where the user picks customer preferences from three tag groups and can add free
 * text. The options in the three groups come from CustomerConstant.intentionFl(), intentionLc()
 * and intentionZx(). Selections are stored as comma-joined option keys. setBundle splits the rqFl,
 * rqLc and rqZx strings into key lists and rebuilds the groups with those keys preselected.
 * getRqFl, getRqLc and getRqZx turn the chosen indexes back into keys and join them. Clicks on the
 * free-text field go to the listener passed to setClickListener.
 */
package com.belrario.oa.constomer.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.oa.constomer.R;
import com.belrario.oa.constomer.constant.CustomerConstant;
import com.belrario.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个性化需求
 */
public class CustomerIndividuationDemand extends FrameLayout {

    /**
     * Tag groups built from intentionFl() and intentionLc(). The indexes they report are positions
     * in those constant lists.
     */
    private TagFilterLabelView mTagFilterYxFl;
    private TagFilterLabelView mTagFilterYxLc;
    /** 意向装修 */
    private TagFilterLabelView mTagFilterYxZx;
    /** 其他个性化需求 */
    private TextView mOtherIndividuationDemand;
    /** 返回数据 */
    private List<Integer> flList = new ArrayList<>();
    /**
     * Key lists passed to onCreateTagByObject as the preselected tags. They are empty until
     * setBundle fills them. The matching Integer lists only keep the indexes last read by the
     * getters.
     */
    private List<String> flKeys = new ArrayList<>();
    private List<Integer> lcList = new ArrayList<>();
    private List<String> lcKeys = new ArrayList<>();
    private List<Integer> zxList = new ArrayList<>();
    private List<String> zxKeys = new ArrayList<>();

    private OnClickListener mOnClickListener;

    public CustomerIndividuationDemand(Context context) {
        super(context);
        initView(context);
    }

    public CustomerIndividuationDemand(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomerIndividuationDemand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this FrameLayout itself, so the lookups below find its children.
     * initData must come after the lookups because it uses all three tag views.
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_individuation_demand, this);
        mTagFilterYxFl = (TagFilterLabelView) findViewById(R.id.tagFilterYxFl);
        mTagFilterYxLc = (TagFilterLabelView) findViewById(R.id.tagFilterYxLc);
        mTagFilterYxZx = (TagFilterLabelView) findViewById(R.id.tagFilterYxZx);
        mOtherIndividuationDemand = (TextView) findViewById(R.id.otherIndividuationDemand);
        initData(false);
    }

    private Bundle bundle;

    public void setClickListener(OnClickListener l) {
        this.mOnClickListener = l;
        mOtherIndividuationDemand.setOnClickListener(l);
    }

    /**
     * Rebuilds all three groups from the constant option lists, using the current key lists as
     * preselection. The cz argument is passed on as the last parameter: false at construction,
     * true from setBundle.
     */
    private void initData(boolean cz) {
        mTagFilterYxFl.onCreateTagByObject(CustomerConstant.intentionFl(), null, flKeys, cz);
        mTagFilterYxLc.onCreateTagByObject(CustomerConstant.intentionLc(), null, lcKeys, cz);
        mTagFilterYxZx.onCreateTagByObject(CustomerConstant.intentionZx(), null, zxKeys, cz);
    }

    /**
     * A null bundle keeps the earlier key lists, but all groups are still rebuilt with cz set to
     * true. The rqFl, rqLc and rqZx strings are converted by StringUtils.onStringToList with ","
     * as separator.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
        if (this.bundle != null) {
            String getRqFl = this.bundle.getString("rqFl");
            String getRqLc = this.bundle.getString("rqLc");
            String getRqZx = this.bundle.getString("rqZx");
            flKeys = StringUtils.onStringToList(getRqFl, ",");
            lcKeys = StringUtils.onStringToList(getRqLc, ",");
            zxKeys = StringUtils.onStringToList(getRqZx, ",");
        }
        initData(true);
    }

    /**
     * Reads the selected indexes from the view on every call and maps each one through
     * intentionFl() to its key. For example, indexes [0, 2] give that list's keys at 0 and 2,
     * joined as "k0,k2". No selection returns "".
     */
    public String getRqFl() {
        List<String> data = new ArrayList<>();
        flList = mTagFilterYxFl.getSelectTagsIndex();
        if (flList != null && flList.size() > 0) {
            for (Integer indexs : flList) {
                data.add(CustomerConstant.intentionFl().get(indexs).getKey());
            }
        }
        return onListToString(data, ",");
    }

    /**
     * Same index-to-key mapping as getRqFl, against intentionLc().
     */
    public String getRqLc() {
        List<String> data = new ArrayList<>();
        lcList = mTagFilterYxLc.getSelectTagsIndex();
        if (lcList != null && lcList.size() > 0) {
            for (Integer indexs : lcList) {
                data.add(CustomerConstant.intentionLc().get(indexs).getKey());
            }
        }
        return onListToString(data, ",");
    }

    /**
     * Same index-to-key mapping as getRqFl, against intentionZx().
     */
    public String getRqZx() {
        List<String> data = new ArrayList<>();
        zxList = mTagFilterYxZx.getSelectTagsIndex();
        if (zxList != null && zxList.size() > 0) {
            for (Integer indexs : zxList) {
                data.add(CustomerConstant.intentionZx().get(indexs).getKey());
            }
        }
        return onListToString(data, ",");
    }

    public void setOtherIndividuationDemand(String otherIndividuationDemand) {
        this.mOtherIndividuationDemand.setText(otherIndividuationDemand);
    }

    /**
     * The text is trimmed, so whitespace-only input comes back as "".
     */
    public String getOtherIndividuationDemand() {
        return this.mOtherIndividuationDemand.getText().toString().trim();
    }

    /**
     * Appends each entry followed by s, then cuts off the last character. This drops the trailing
     * separator only because s is one character long. For example, [a, b] with "," builds "a,b,"
     * and returns "a,b". A null or empty list returns "".
     */
    private String onListToString(List<String> str, String s) {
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
