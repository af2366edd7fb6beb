/*
 * Fills item_house rows of a list view with AccurateRecommend entries. getConvertView reuses
 * convertView when one is given and looks up its child views through ViewHolder.get. It then sets
 * the image, title, area and a price whose format depends on getHouseType. A new click listener is
 * attached on every call and captures the entry for that position. Tapping a type 1 entry only
 * shows a toast. Any other type navigates through ARouter with the fhId and saves two analytics
 * events.
 */
package com.belrario.oa.client.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.analytics.db.AnalyticsApi;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.client.activity.CustomerDetailActivtiy;
import com.belrario.oa.client.activity.entity.AccurateRecommend;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommendListAdapter extends BaseListAdapter<AccurateRecommend> {

    public RecommendListAdapter(Context context, List<AccurateRecommend> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_house, parent, false);
        }
        TextView tvTitle = (TextView) ViewHolder.get(convertView, R.id.house_title);
        TextView tvArea = (TextView) ViewHolder.get(convertView, R.id.area);
        TextView tvPrice = (TextView) ViewHolder.get(convertView, R.id.price);
        TextView tvHouseType = (TextView) ViewHolder.get(convertView, R.id.house_type);
        ImageView ivHouseImage = (ImageView) ViewHolder.get(convertView, R.id.house_image);

        final AccurateRecommend accurateRecommend = dataList.get(position);
        if (accurateRecommend != null) {
            // options, mInflater, dataList and mContext are inherited from BaseListAdapter.
            ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(accurateRecommend.getImageUrl()), ivHouseImage, options);
            tvTitle.setText(accurateRecommend.getDicName());
            tvArea.setText(accurateRecommend.getBuildArea() + "㎡");
            // Only types 1, 2 and 3 set the price and house-type views. For any other value, both
            // views keep whatever text and visibility the reused view last had.
            switch (accurateRecommend.getHouseType()) {
                case 1:
                    tvHouseType.setVisibility(View.GONE);
                    // Type 1 expects getSalePrice to be a numeric string, because Float.parseFloat
                    // throws NumberFormatException otherwise. The parsed value is formatted by
                    // CommonUtil.formantDot before the 元/㎡起 suffix is added.
                    float salePrice = Float.parseFloat(accurateRecommend.getSalePrice());
                    tvPrice.setText(String.format("%s元/㎡起", CommonUtil.formantDot(salePrice)));
                    break;
                case 2:
                case 3:
                    tvHouseType.setVisibility(View.VISIBLE);
                    tvHouseType.setText(accurateRecommend.getRoom() + "房" + accurateRecommend.getHall() + "厅");
                    // Types 2 and 3 use the raw sale price text and differ only in the suffix. For
                    // example, a value of 120 shows as 120万 for type 2 and as 120元/月 for type 3.
                    if (accurateRecommend.getHouseType() == 2) {
                        tvPrice.setText(accurateRecommend.getSalePrice() + "万");
                    } else {
                        tvPrice.setText(accurateRecommend.getSalePrice() + "元/月");
                    }
                    break;
            }
        }
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (accurateRecommend != null) {
                    if (accurateRecommend.getHouseType() == 1) {
                        ToastUtil.showSingletonToast("新房正在开发中~~");
                    } else {
                        ARouter.getInstance().build("/esf/detail").withString("fhId", accurateRecommend.getFhId() + "").navigation();
                        // The event is keyed on the id field of CustomerDetailActivtiy, so this
                        // branch expects mContext to be that activity.
                        AnalyticsApi.saveEvent(mContext, "CP_R0001", System.currentTimeMillis(),0L,
                                AnalyticsApi.getLookClent(((CustomerDetailActivtiy) mContext).id, 1));
                        AnalyticsUtils.saveEvent(mContext, this.getClass().getName().toString(),v.getId()+"", "列表");
                    }
                }

            }
        });
        return convertView;
    }
}
