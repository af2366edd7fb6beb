/*
 * Shows how a list of area shares splits into up to five parts, as an annular chart with up to
 * five labelled rows. setData copies the list and hides all five rows. bindData then puts at most
 * the first four items into rows one to four and into the chart arrays. Whatever falls short of
 * 100 goes into the row right after them, named 其他. Slot index matches row index, so colorList
 * order sets each row's color, and the constructors look up every child before setData can run.
 */
package com.belrario.oa.liaoke.view;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrario.basicui.widget.AnnularChartView;
import com.belrario.cus.bean.ShakeUserInfo;
import com.belrario.oa.R;

import java.util.ArrayList;
import java.util.List;

public class ShakeCityDataView extends FrameLayout {
    /**
     * Copy of the last list passed to setData; bindData reads only this copy, so later changes to
     * the caller's list don't show until setData is called again.
     */
    private List<ShakeUserInfo.UserInfoBean.UserProbAreasBean> areasBeans = new ArrayList<>();
    /**
     * Hex colors by slot position: index i colors item i, and index size-1 colors the remainder
     * slot, so with four items the remainder takes the fifth entry.
     */
    private List<String> colorList = new ArrayList<>();

    /**
     * Receives the parallel int arrays of shares and parsed colors built in bindData.
     */
    private AnnularChartView mAnnularChartView;
    /**
     * Five row sets follow (container, marker view, count text, name text); rows one to four show
     * items or the remainder, row five only the remainder.
     */
    private ConstraintLayout mLayoutArea1;
    private View mV1;
    private TextView mTvCountArea1;
    private TextView mTvAreaName1;
    private ConstraintLayout mLayoutArea2;
    private View mV2;
    private TextView mTvCountArea2;
    private TextView mTvAreaName2;
    private ConstraintLayout mLayoutArea3;
    private View mV3;
    private TextView mTvCountArea3;
    private TextView mTvAreaName3;
    private ConstraintLayout mLayoutArea4;
    private View mV4;
    private TextView mTvCountArea4;
    private TextView mTvAreaName4;
    private ConstraintLayout mLayoutArea5;
    private View mV5;
    private TextView mTvCountArea5;
    private TextView mTvAreaName5;

    public ShakeCityDataView(Context context) {
        super(context);
        initView(context);
    }

    public ShakeCityDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShakeCityDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //初始化view
    private void initView(Context context) {
        // Inflating with this as root attaches the layout as a child of this FrameLayout and
        // returns this view, which the lookups then search.
        View view = View.inflate(context, R.layout.fragment_shake_user_info_city_data, this);
        // bindData indexes this list by slot, so it must be filled before any data is bound; five
        // entries cover the largest slot count.
        colorList.add("#FF6767");
        colorList.add("#F59749");
        colorList.add("#F4B051");
        colorList.add("#F5D191");
        colorList.add("#D8D8D8");

        initView(view);
    }

    /**
     * Being protected, a subclass may override it; it runs from each constructor, so the fields
     * are set before setData is called.
     */
    protected void initView(View view) {

        mAnnularChartView = (AnnularChartView) view.findViewById(R.id.annularChartView);
        mLayoutArea1 = (ConstraintLayout) view.findViewById(R.id.layout_area_1);
        mV1 = view.findViewById(R.id.v1);
        mTvCountArea1 = (TextView) view.findViewById(R.id.tv_count_area_1);
        mTvAreaName1 = (TextView) view.findViewById(R.id.tv_area_name_1);
        mLayoutArea2 = (ConstraintLayout) view.findViewById(R.id.layout_area_2);
        mV2 = view.findViewById(R.id.v2);
        mTvCountArea2 = (TextView) view.findViewById(R.id.tv_count_area_2);
        mTvAreaName2 = (TextView) view.findViewById(R.id.tv_area_name_2);
        mLayoutArea3 = (ConstraintLayout) view.findViewById(R.id.layout_area_3);
        mV3 = view.findViewById(R.id.v3);
        mTvCountArea3 = (TextView) view.findViewById(R.id.tv_count_area_3);
        mTvAreaName3 = (TextView) view.findViewById(R.id.tv_area_name_3);
        mLayoutArea4 = (ConstraintLayout) view.findViewById(R.id.layout_area_4);
        mV4 = view.findViewById(R.id.v4);
        mTvCountArea4 = (TextView) view.findViewById(R.id.tv_count_area_4);
        mTvAreaName4 = (TextView) view.findViewById(R.id.tv_area_name_4);
        mLayoutArea5 = (ConstraintLayout) view.findViewById(R.id.layout_area_5);
        mV5 = view.findViewById(R.id.v5);
        mTvCountArea5 = (TextView) view.findViewById(R.id.tv_count_area_5);
        mTvAreaName5 = (TextView) view.findViewById(R.id.tv_area_name_5);
    }

    /**
     * Resets all five rows to GONE first, so rows left from a longer earlier list vanish before
     * bindData shows only the rows the new data needs.
     */
    public void setData(List<ShakeUserInfo.UserInfoBean.UserProbAreasBean> list) {
        areasBeans.clear();
        areasBeans.addAll(list);
        mLayoutArea1.setVisibility(GONE);
        mLayoutArea2.setVisibility(GONE);
        mLayoutArea3.setVisibility(GONE);
        mLayoutArea4.setVisibility(GONE);
        mLayoutArea5.setVisibility(GONE);
        bindData();
    }

    private void bindData() {
        if (areasBeans == null) areasBeans = new ArrayList<>();
        // Slot count is items plus one remainder slot, capped at five: 0 items give 1, 2 items
        // give 3, and 4 or more give 5.
        int size = areasBeans.size() >= 4 ? 5 : areasBeans.size() + 1;
        int[] precents = new int[size];//占比数字
        int[] colors = new int[size];//颜色
        int totalPrecent = 0;
        for (int i = 0; i < areasBeans.size(); i++) {
            // The chart gets the share truncated to int, while the row text below shows the
            // unrounded getProb value.
            precents[i] = (int) areasBeans.get(i).getProb();
            colors[i] = Color.parseColor(colorList.get(i));
            // If getProb returns fractions, the total is truncated after each addition: shares
            // 30.6 and 20.7 give 30, then 50, not 51.
            totalPrecent = (int) (totalPrecent + areasBeans.get(i).getProb());
            switch (i) {
                case 0:
                    mLayoutArea1.setVisibility(VISIBLE);
                    mTvCountArea1.setText(String.valueOf(areasBeans.get(i).getProb()));
                    mTvAreaName1.setText(areasBeans.get(i).getAreaName());
                    break;
                case 1:
                    mLayoutArea2.setVisibility(VISIBLE);
                    mTvCountArea2.setText(String.valueOf(areasBeans.get(i).getProb()));
                    mTvAreaName2.setText(areasBeans.get(i).getAreaName());
                    break;
                case 2:
                    mLayoutArea3.setVisibility(VISIBLE);
                    mTvCountArea3.setText(String.valueOf(areasBeans.get(i).getProb()));
                    mTvAreaName3.setText(areasBeans.get(i).getAreaName());
                    break;
                case 3:
                    mLayoutArea4.setVisibility(VISIBLE);
                    mTvCountArea4.setText(String.valueOf(areasBeans.get(i).getProb()));
                    mTvAreaName4.setText(areasBeans.get(i).getAreaName());
                    break;
            }
            // Stops after the fourth item, so items past index 3 are neither drawn nor counted,
            // and their share falls into the remainder.
            if (i == 3) {
                break;
            }
        }
        // Remainder is 100 minus the shown shares, floored at 0; shares 30 and 20 leave 50, while
        // totals of 100 or more add nothing to the last slot or the rows.
        int surplusPrecent = 100 - totalPrecent;
        surplusPrecent = surplusPrecent > 0 ? surplusPrecent : 0;
        if (surplusPrecent > 0) {
            {
                // The remainder takes index size-1, which with fewer than four items is the slot
                // right after the last item: 2 items put it at index 2, row 3, colored by
                // colorList.get(2).
                precents[size - 1] = surplusPrecent;//剩余占比
                colors[size - 1] = Color.parseColor(colorList.get(size - 1));
            }
            //剩余占比显示为“其他”项
            if (precents.length == 5) {
                // Array length equals size, so each branch picks the row at index size-1; with
                // zero items the remainder alone fills row one at 100.
                mLayoutArea5.setVisibility(VISIBLE);
                mTvCountArea5.setText(String.valueOf(surplusPrecent));
                mTvAreaName5.setText("其他");
            } else if (precents.length == 4) {
                mLayoutArea4.setVisibility(VISIBLE);
                mTvCountArea4.setText(String.valueOf(surplusPrecent));
                mTvAreaName4.setText("其他");
            } else if (precents.length == 3) {
                mLayoutArea3.setVisibility(VISIBLE);
                mTvCountArea3.setText(String.valueOf(surplusPrecent));
                mTvAreaName3.setText("其他");
            } else if (precents.length == 2) {
                mLayoutArea2.setVisibility(VISIBLE);
                mTvCountArea2.setText(String.valueOf(surplusPrecent));
                mTvAreaName2.setText("其他");
            } else if (precents.length == 1) {
                mLayoutArea1.setVisibility(VISIBLE);
                mTvCountArea1.setText(String.valueOf(surplusPrecent));
                mTvAreaName1.setText("其他");
            }
        }
        // Both arrays have length size and share slot order, so shares and colors line up one to
        // one.
        mAnnularChartView.setColors(colors);
        mAnnularChartView.setData(precents);

    }
}
