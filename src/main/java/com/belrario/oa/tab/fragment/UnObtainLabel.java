/*
 * Shows a three-column scroll table built from a list handed in before the view exists, or an
 * empty-state panel with a tip when that list is null or empty. The caller must call setType and
 * setData before onViewCreated runs, because the headers, rows and tip text are all built there
 * once. Type "1", "2" or "3" picks the first column header and the empty-state tip text.
 */
package com.belrario.oa.tab.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.ExpandableLinearLayout.UIUtils;
import com.belrario.entity.ScrollTableTitleData;
import com.belrario.oa.R;
import com.belrario.oa.entity.ExpertsLabelEntity;
import com.belrario.widget.ScrollTableView;

import java.util.ArrayList;
import java.util.List;

public class UnObtainLabel extends BaseFragment {

    private ScrollTableView scrollTableView;
    /**
     * Rows to show; null or empty selects the empty-state panel. It is read only in onViewCreated,
     * so later setData calls do not refresh a built view.
     */
    List<ExpertsLabelEntity.NotAcquiredListBean> list;
    private RelativeLayout relativeNodata;
    private TextView nodatatips;
    private ScrollView scrollview;
    /**
     * Compared only against "1", "2" and "3"; any other value, including null, gets no first
     * header and no tip text.
     */
    String type;

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Keeps the caller's list reference as is, with no copy made.
     */
    public void setData(List<ExpertsLabelEntity.NotAcquiredListBean> notAcquiredListBeans) {
        list = notAcquiredListBeans;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_unobtain_label, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollview = view.findViewById(R.id.scrollview);
        scrollTableView = view.findViewById(R.id.scroll_table_view);
        relativeNodata = view.findViewById(R.id.relative_nodata);
        nodatatips = view.findViewById(R.id.nodatatips);

        // Headers come from type, so setType must have been called before the view is created.
        scrollTableView.initTitleView(getCommissionFixTitle());
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Each row is name, current employee name and rank; the rank is turned into a
                // string by appending "".
                scrollTableView.addTableContent2(list.get(i).getName(), list.get(i).getCurrEmpName(), list.get(i).getMyRank()+"");
            }
            scrollview.setVisibility(View.VISIBLE);
            relativeNodata.setVisibility(View.GONE);
        } else {
            relativeNodata.setVisibility(View.VISIBLE);
            // For an unknown type no tip is set, so the tip view keeps whatever text the layout
            // gives it.
            if ("1".equals(type)) {
                nodatatips.setText("您没有排名进入前三的小区，请努力提升您意向小区的贡献分");
            } else if ("2".equals(type)) {
                nodatatips.setText("您没有排名进入前三的学区，请努力提升您意向学区的贡献分");
            } else if ("3".equals(type)) {
                nodatatips.setText("您没有排名进入前三的片区，请努力提升您意向片区的贡献分");
            }
            scrollview.setVisibility(View.GONE);
        }
    }

    /**
     * Each header is 58 dp, converted to pixels. For example, type "2" yields three headers. An
     * unknown type yields only the last two headers.
     */
    private List<ScrollTableTitleData> getCommissionFixTitle() {
        List<ScrollTableTitleData> titleData = new ArrayList<>();
        if ("1".equals(type)) {
            titleData.add(new ScrollTableTitleData(UIUtils.dip2Px(mContext, 58), "小区名称"));
        } else if ("2".equals(type)) {
            titleData.add(new ScrollTableTitleData(UIUtils.dip2Px(mContext, 58), "学区名称"));
        } else if ("3".equals(type)) {
            titleData.add(new ScrollTableTitleData(UIUtils.dip2Px(mContext, 58), "片区名称"));
        }
        titleData.add(new ScrollTableTitleData(UIUtils.dip2Px(mContext, 58), "当前专家"));
        titleData.add(new ScrollTableTitleData(UIUtils.dip2Px(mContext, 58), "我的排名(上月)"));
        return titleData;
    }

}
