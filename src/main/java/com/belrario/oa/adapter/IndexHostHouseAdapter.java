/*
 * Binds new-home projects into rows of a list adapter. addView replaces the held list, and getView
 * fills each recycled row with the project's picture, title, average price, address, report count
 * and first discount. A row click opens XfHouseDetailsActivity with the project's fields as
 * extras. The list is the state shared by binding and clicks; addView sends no change notification
 * of its own, so redrawing is left to notifyDataSetChanged.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.xf.activity.XfHouseDetailsActivity;
import com.belrario.oa.xf.entity.DiscountListBean;
import com.belrario.oa.xf.entity.ProjectInfoBean;
import com.belrario.oa.xf.entity.XfHouse;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IndexHostHouseAdapter extends BaseAdapter {
    private Context context;
    private List<XfHouse> list = new ArrayList<>();
    private DisplayImageOptions options;

    public IndexHostHouseAdapter(Context context) {
        this.context = context;
        // The options are fetched once and reused for every image load in getView.
        options = ImageOptions.getImageOptions();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clearing comes first, so a null or empty argument leaves the adapter empty instead of
     * keeping old rows; other rows are copied into the held list, not aliased.
     */
    public void addView(List<XfHouse> xfHouses) {
        list.clear();
        if (xfHouses == null || xfHouses.size() == 0) {
            return;
        }
        list.addAll(xfHouses);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A row is inflated only when no recycled row is offered; a reused row keeps its old texts
        // until each line below overwrites them.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_index_hot_house, null);
        }
        ImageView iv = ViewHolder.get(view, R.id.image);
        TextView tvBaobei = ViewHolder.get(view, R.id.baobeiCount);
        TextView tvTitle = ViewHolder.get(view, R.id.title);
        TextView tvPrice = ViewHolder.get(view, R.id.price);
        TextView tvYouhui = ViewHolder.get(view, R.id.youhui);
        TextView tvAddress = ViewHolder.get(view, R.id.address);
        XfHouse xfHouse = list.get(position);
        ProjectInfoBean projectInfoBean = xfHouse.getProjectInfo();
        List<DiscountListBean> discountListBeans = xfHouse.getDiscountList();
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(projectInfoBean.getPic()), iv, options);
        tvPrice.setText(projectInfoBean.getJunjia() + "元/㎡");
        // getName() is dereferenced first, so a null name fails here. Example: name A and company
        // name B give the title A（B）; equal names, or an empty company name, give just A.
        if (projectInfoBean.getName().equals(projectInfoBean.getComName()) || StringUtil.isEmpty(projectInfoBean.getComName())) {
            tvTitle.setText(projectInfoBean.getName());
        } else {
            tvTitle.setText(projectInfoBean.getName() + "（" + projectInfoBean.getComName() + "）");
        }
        tvAddress.setText(projectInfoBean.getAddr());
        tvBaobei.setText("已报备" + xfHouse.getReportCount() + "人");
        // Only the first discount is shown; an empty list and a null first entry both fall back to
        // the no-discount text.
        if (!CommonUtil.isEmpty(discountListBeans)) {
            DiscountListBean discountListBean = discountListBeans.get(0);
            if (discountListBean != null) {
                tvYouhui.setText(discountListBean.getContentStr());
            } else {
                tvYouhui.setText("暂无优惠");
            }
        } else {
            tvYouhui.setText("暂无优惠");
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The item is read again at click time, so a tap opens whatever the list holds at
                // this index then, not at bind time.
                XfHouse xfHouse = list.get(position);
                Intent intent = new Intent(context, XfHouseDetailsActivity.class);
                intent.putExtra("projectId", xfHouse.getProjectInfo().getId());
                intent.putExtra("junjia", xfHouse.getProjectInfo().getJunjia() + "");
                intent.putExtra("lpName", xfHouse.getProjectInfo().getComName());
                intent.putExtra("daike_regular", xfHouse.getFxSetting());
                intent.putExtra("features", xfHouse.getProjectInfo().getFeatures());
                Log.e("onItemClick", "daike_regular==>" + xfHouse.getFxSetting() + "");
                context.startActivity(intent);
            }
        });
        return view;
    }
}
