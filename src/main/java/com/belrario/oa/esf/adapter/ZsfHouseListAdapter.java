/*
 * Binds ZfHouse listings to item_esf_list rows: photo, name, area, floor, orientation, rounded
 * price, price per square metre, a follow count, a trend icon and tag chips. addView appends pages
 * to the inherited dataList without notifying, so the caller refreshes. Tapping a row routes
 * through ARouter to /esf/detail with the listing's fhId.
 */
package com.belrario.oa.esf.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.esf.entity.ZfHouse;
import com.belrario.oa.esf.utils.HouseUnitUtils;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oautils.NewDictItemsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ZsfHouseListAdapter extends BaseListAdapter<ZfHouse> {

    public ZsfHouseListAdapter(Context context, List<ZfHouse> list) {
        super(context, list);
    }

    /**
     * Creates the list when it is missing, then appends; a null or empty page changes nothing
     * beyond that.
     */
    public void addView(List<ZfHouse> houses) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        if (houses == null || houses.size() == 0) {
            return;
        }

        dataList.addAll(houses);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_esf_list, null);
        }

        ImageView pic = ViewHolder.get(convertView, R.id.iv_esfList_pic);
        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView room = ViewHolder.get(convertView, R.id.room);
        TextView modelHouse = ViewHolder.get(convertView, R.id.build_area);
        TextView floorText = ViewHolder.get(convertView, R.id.floor);
        TextView orientationText = ViewHolder.get(convertView, R.id.orientation);
        TextView price = ViewHolder.get(convertView, R.id.price);
        TextView price_avg = ViewHolder.get(convertView, R.id.avg_price);
        TextView cs_follow = ViewHolder.get(convertView, R.id.cs_follow);
        LinearLayout lltag = ViewHolder.get(convertView, R.id.ll_tag);


        ZfHouse item = dataList.get(position);

        // options is inherited from BaseListAdapter; the loader fills pic asynchronously from the
        // URL that ImageUtils builds.
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(item.getSyPhotoPath()), pic, options);

        name.setText(item.getLpName());

        modelHouse.setText(HouseUnitUtils.areaStr(item.getBuildArea()));

        // Shown as current over total, e.g. 5 and 18 give 5/18.
        floorText.setText(item.getCurrentFloor() + "/" + item.getTotalFloor());
        orientationText.setText(NewDictItemsUtils.orientation(mContext, item.getOrientation()));

        // Rounded to a whole number before display; no unit is added here.
        price.setText(Math.round(item.getRentPrice()) + "");

        // A follow count of 3 reads 带看(3).
        cs_follow.setText("带看" + "(" + item.getCsFollow() + ")");

        // The guard avoids dividing by a zero or negative area. A rent of 3000 over 90 m² gives
        // 33.3, floored to 33 and shown as 33元/m².
        if (item.getBuildArea() > 0) {
            price_avg.setText(Math.round(Math.floor((item.getRentPrice() / item.getBuildArea()))) + "元/m²");
        } else {
            price_avg.setText("");
        }

        // Only a negative trend gets the drop icon; zero or positive gets the rise icon.
        if (item.getPriceTrend() < 0) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.drop_house);
            // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to
            // its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            price.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.rise_house);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            price.setCompoundDrawables(null, null, drawable, null);
        }

        String tags = item.getTags();
        if (!StringUtil.isEmpty(item.getTags())) {
            // a;b splits into two tags, and a string without ; becomes a single tag; both paths
            // hand the array to setLargeListTag.
            if (tags.contains(";")) {
                String[] irrigationFacilities = tags.split(";");
                // Clears tags left on a recycled row before adding this listing's tags.
                lltag.removeAllViews();
                HouseUnitUtils.setLargeListTag(mContext, irrigationFacilities, lltag, 1);
            } else {
                String[] irrigationFacilities = new String[1];
                irrigationFacilities[0] = tags;
                lltag.removeAllViews();
                HouseUnitUtils.setLargeListTag(mContext, irrigationFacilities, lltag, 1);
            }
            lltag.setVisibility(View.VISIBLE);
        } else {
            lltag.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Looks up the item at tap time, so the id comes from whatever dataList holds at
                // that position then.
                ARouter.getInstance().build("/esf/detail").withString("fhId", dataList.get(position).getFhId() + "").navigation();
            }
        });

        return convertView;
    }

}
