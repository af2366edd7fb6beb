/*
 * Binds a list of the user's house listings to rows and opens a listing's detail page when a row
 * is tapped. getConvertView fills each recycled row from the MyHouseList at its position: photo,
 * name, layout, area, floor, orientation, viewing count, prices with trend arrows, sale or rent
 * labels, tag views and warning tags. The rsType value decides which prices appear and where, and
 * the two arrow Drawable fields are shared by every row. addView appends further pages to
 * dataList, which getCount reads with a null check.
 */
package com.belrario.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.ui.library.widget.TagGroup;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.MyHouseList;
import com.belrario.oa.esf.utils.HouseUnitUtils;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oautils.NewDictItemsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的房源列表适配器
 */
public class MyHouseListAdapter extends BaseListAdapter<MyHouseList> {

    /**
     * One rise arrow and one fall arrow are created per adapter and reused by all rows; their
     * bounds are set before each use because setCompoundDrawables draws a Drawable only within
     * bounds already set on it.
     */
    Drawable fallDrawable = mContext.getResources().getDrawable(R.drawable.drop_house);
    Drawable upDrawable = mContext.getResources().getDrawable(R.drawable.rise_house);

    public MyHouseListAdapter(Context context, List<MyHouseList> list) {
        super(context, list);
    }


    /**
     * Appends a page of listings and creates the list when it is null; a null or empty page is
     * ignored. It does not call notifyDataSetChanged itself.
     */
    public void addView(List<MyHouseList> data) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (data == null || data.size() == 0) {

            return;
        }
        dataList.addAll(data);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown until data arrives.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public View getConvertView(final int position, final View convertView, final ViewGroup parent) {
        View item = convertView;
        if (item == null) {
            item = mInflater.inflate(R.layout.item_esf_list, null);
        }
        ImageView scaleTypeAvatar = ViewHolder.get(item, R.id.iv_esfList_pic);
        TextView name = ViewHolder.get(item, R.id.name);
        TextView room = ViewHolder.get(item, R.id.room);
        TextView buiArea = ViewHolder.get(item, R.id.build_area);
        TextView floor = ViewHolder.get(item, R.id.floor);
        TextView orientation = ViewHolder.get(item, R.id.orientation);
        TextView price = ViewHolder.get(item, R.id.price);
        TextView avgPrice = ViewHolder.get(item, R.id.avg_price);
        TextView looks = ViewHolder.get(item, R.id.cs_follow);
        LinearLayout ll_tag = ViewHolder.get(item, R.id.ll_tag);
        TagGroup tagGroup = ViewHolder.get(item, R.id.tagGroup);
        RelativeLayout layoutReasion = ViewHolder.get(item, R.id.layoutReasion);

        TextView tvHouseTypeName = ViewHolder.get(item, R.id.tvHouseTypeName);
        TextView tvRentHouseTypeName = ViewHolder.get(item, R.id.tvRentHouseTypeName);




        MyHouseList esf = dataList.get(position);
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(esf.getSyPhotoPath()), scaleTypeAvatar, options);
        name.setText(esf.getLpName());
        room.setText(HouseUnitUtils.hallRoomStr(esf.getHall(), esf.getRoom(), esf.getParkingCount(), esf.getPropertyType()));
        buiArea.setText(HouseUnitUtils.areaStr(esf.getBuildArea()));
        floor.setText(esf.getCurrentFloor() + "/" + esf.getTotalFloor());
        orientation.setText(NewDictItemsUtils.orientation(mContext, esf.getOrientation()));
        looks.setText("带看(" + esf.getCsFollow() + ")");
        String tag = esf.getTags();
        int rsType = esf.getRsType();
        // rsType 3 shows both prices: the sale price in the red price view and the rent in the
        // green avgPrice view; a zero price hides its view.
        if (rsType == 3) {
            //出租出售
            if (esf.getSalePrice() != 0.0) {
                price.setTextColor(Color.parseColor("#FFFF0000"));
                price.setVisibility(View.VISIBLE);
                // The sale price is rounded to the nearest whole number, e.g. 123.6 shows as
                // "124万".
                price.setText(Math.round(esf.getSalePrice()) + "万");
                // A positive trend shows the rise arrow, a negative one the fall arrow, and zero
                // clears any arrow left over from a recycled row.
                if (esf.getSalePriceTrend() <= 0) {
                    fallDrawable.setBounds(0, 0, fallDrawable.getMinimumWidth(),
                            fallDrawable.getMinimumHeight());
                    if (esf.getSalePriceTrend() == 0.0) {
                        price.setCompoundDrawables(null, null, null, null);
                    } else {
                        price.setCompoundDrawables(null, null, fallDrawable, null);
                    }
                } else {
                    upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(),
                            upDrawable.getMinimumHeight());
                    price.setCompoundDrawables(null, null, upDrawable, null);
                }
            } else {
                price.setVisibility(View.GONE);
            }
            if (esf.getRentPrice() != 0.0) {
                avgPrice.setTextColor(Color.parseColor("#FF48B506"));
                avgPrice.setVisibility(View.VISIBLE);
                // Rent is floored before rounding, so 2999.9 shows as "2999元/月" rather than 3000.
                avgPrice.setText(Math.round(Math.floor(esf.getRentPrice())) + "元/月");
                if (esf.getRentPriceTrend() <= 0) {
                    fallDrawable.setBounds(0, 0, fallDrawable.getMinimumWidth(),
                            fallDrawable.getMinimumHeight());
                    if (esf.getRentPriceTrend() == 0.0) {
                        avgPrice.setCompoundDrawables(null, null, null, null);
                    } else {
                        avgPrice.setCompoundDrawables(null, null, fallDrawable, null);
                    }
                } else {
                    upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(),
                            upDrawable.getMinimumHeight());
                    avgPrice.setCompoundDrawables(null, null, upDrawable, null);
                }
            } else {
                avgPrice.setVisibility(View.GONE);
            }
        } else {
            // Any other rsType uses only avgPrice: 2 shows the sale price, every other value the
            // rent, and the matching trend then picks the arrow in the same way as above.
            price.setVisibility(View.GONE);
            double priceTrend;
            if (rsType == 2) {
                //出售
                avgPrice.setText(Math.round(esf.getSalePrice()) + "万");
                avgPrice.setTextColor(Color.parseColor("#FFFF0000"));
                priceTrend = esf.getSalePriceTrend();
                // The text is set even when the price is zero, but the view is then hidden.
                avgPrice.setVisibility(esf.getSalePrice() == 0 ? View.GONE : View.VISIBLE);
            } else {
                //出租
                avgPrice.setText(Math.round(Math.floor(esf.getRentPrice())) + "元/月");
                avgPrice.setTextColor(Color.parseColor("#FF48B506"));
                priceTrend = esf.getRentPriceTrend();
                avgPrice.setVisibility(esf.getRentPrice() == 0 ? View.GONE : View.VISIBLE);
            }
            if (priceTrend <= 0) {
                fallDrawable.setBounds(0, 0, fallDrawable.getMinimumWidth(),
                        fallDrawable.getMinimumHeight());
                if (priceTrend == 0.0) {
                    avgPrice.setCompoundDrawables(null, null, null, null);
                } else {
                    avgPrice.setCompoundDrawables(null, null, fallDrawable, null);
                }
            } else {
                upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(),
                        upDrawable.getMinimumHeight());
                avgPrice.setCompoundDrawables(null, null, upDrawable, null);
            }
        }
        // rsType 1 shows only the rent label, 2 only the sale label, and any other value both
        // labels.
        if(rsType == 1){
            tvRentHouseTypeName.setVisibility(View.VISIBLE);
            tvHouseTypeName.setVisibility(View.GONE);
        }else  if(rsType == 2){
            tvHouseTypeName.setVisibility(View.VISIBLE);
            tvRentHouseTypeName.setVisibility(View.GONE);
        }else{
            tvHouseTypeName.setVisibility(View.VISIBLE);
            tvRentHouseTypeName.setVisibility(View.VISIBLE);
        }

        if (!StringUtil.isEmpty(esf.getTags())) {
            // Tags are separated by ";", and a single tag is wrapped in a one-element array.
            // removeAllViews runs first so a recycled row does not keep the previous listing's tag
            // views.
            if (tag.contains(";")) {
                String[] items = tag.split(";");
                ll_tag.removeAllViews();
                HouseUnitUtils.setLargeListTag(mContext, items, ll_tag, 1);
            } else {
                String[] items = {tag};
                ll_tag.removeAllViews();
                HouseUnitUtils.setLargeListTag(mContext, items, ll_tag, 1);
            }
            ll_tag.setVisibility(View.VISIBLE);
        } else {
            ll_tag.setVisibility(View.GONE);
        }

        // Warning info is split on "|" (escaped because split takes a regex), and getTagList drops
        // the empty pieces; text without "|" becomes a single tag.
        if (StringUtil.nullOrBlank(esf.getWarnInfo())) {
            layoutReasion.setVisibility(View.GONE);
        } else {
            layoutReasion.setVisibility(View.VISIBLE);
            tagGroup.setTagClickEnable(false);
            tagGroup.setType(2);
            if (esf.getWarnInfo().contains("|")) {
                tagGroup.setTags(getTagList(esf.getWarnInfo().split("\\|")));
            } else {
                tagGroup.setTags(esf.getWarnInfo());
            }

        }

        // A new listener is set on each bind; at tap time it reads the listing at the captured
        // position and routes to "/esf/detail", passing fhId as a string.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                ARouter.getInstance()
                        .build("/esf/detail")
                        .withString("fhId", dataList.get(position).getFhId() + "").navigation();

            }
        });

        return item;
    }

    /**
     * Keeps only the non-empty pieces, in order, e.g. {"A", "", "B"} gives [A, B].
     */
    private List<String> getTagList(String[] datas) {
        List<String> list = new ArrayList<>();
        for (String c : datas) {
            if (!TextUtils.isEmpty(c)) {
                list.add(c);
            }
        }
        return list;
    }

}
