/*
 * Binds RealLookHouse entries to rows of a house list for a multi-customer viewing, using the
 * mInflater, mContext and dataList from BaseListAdapter. The row layout depends on each entry's
 * type. Types 2 and 3 show room, hall, toilet and area details, a concatenated building name, and
 * a sale or rent price. Any other type shows the project name and a price per square metre. Every
 * row also gets an intention label, a rounded photo loaded through Universal Image Loader, and a
 * click handler that opens the new-house screen or the "/esf/detail" route. The status given to
 * the constructor, together with each row's pjStatus, decides whether an evaluation button or a
 * reason text appears.
 */
package com.belrario.oa.assignment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.basicui.widget.ExpandableLinearLayout.UIUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.entity.RealLookHouse;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.xf.activity.XfHouseDetailsActivity;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * @function : 多客看 房源适配器
 */

public class MultiLookHouseAdapter extends BaseListAdapter<RealLookHouse> {

    /**
     * This is fixed at construction. Only the value "9" turns on the evaluation controls in
     * getConvertView.
     */
    private String status;    // 当前被分配客户状态

    public MultiLookHouseAdapter(Context context, List<RealLookHouse> dataList, String status) {
        super(context, dataList);
        this.status = status;
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_look_house_multi, null);
            holder.ivHousePic = (ImageView) convertView.findViewById(R.id.iv_house_pic);
            holder.tvHouseName = (TextView) convertView.findViewById(R.id.tv_house_name);
            holder.tvHouseInfo = (TextView) convertView.findViewById(R.id.tv_house_info);
            holder.tvHousePrice = (TextView) convertView.findViewById(R.id.tv_house_price);
            holder.tvHouseUnit = (TextView) convertView.findViewById(R.id.tv_house_unit);
            holder.tvHouseUnitPrice = (TextView) convertView.findViewById(R.id.tv_house_unit_price);
            holder.mBtnDkpj = (TextView) convertView.findViewById(R.id.btn_dkpj);
            holder.cus_label = (ImageView) convertView.findViewById(R.id.img_label);
            holder.tvHouse = (TextView) convertView.findViewById(R.id.tv_house);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The last row hides its divider. Both branches set visibility because rows are recycled.
        if (position == dataList.size() - 1) {
            convertView.findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.line).setVisibility(View.VISIBLE);
        }
        RealLookHouse rlh = dataList.get(position);
        int type=rlh.getType();

        // Types 2 and 3 get the detailed layout. Every other type takes the simpler branch below.
        if (type == 2 || type == 3) {
            StringBuilder room_hall_toilet = new StringBuilder();
            StringBuilder houseName = new StringBuilder();
            // Each part is appended only when it is not null or blank. For example, room "3", hall
            // "2", toilet null and area "89" give "3房2厅89㎡".
            if (!StringUtil.nullOrBlank(rlh.getRoom())) {
                room_hall_toilet.append(rlh.getRoom());
                room_hall_toilet.append("房");
            }
            if (!StringUtil.nullOrBlank(rlh.getHall())) {
                room_hall_toilet.append(rlh.getHall());
                room_hall_toilet.append("厅");
            }
            if (!StringUtil.nullOrBlank(rlh.getToilet())) {
                room_hall_toilet.append(rlh.getToilet());
                room_hall_toilet.append("卫");
            }
            if (!StringUtil.nullOrBlank(rlh.getBuildArea())) {
                room_hall_toilet.append(rlh.getBuildArea());
                room_hall_toilet.append("㎡");
            }
            holder.tvHouseInfo.setVisibility(View.VISIBLE);
            holder.tvHouseInfo.setText(room_hall_toilet.toString());

            // The project, building and house-number parts are concatenated with no separator,
            // skipping any that are blank.
            if (!StringUtil.nullOrBlank(rlh.getLpName())) {
                houseName.append(rlh.getLpName());
            }
            if (!StringUtil.nullOrBlank(rlh.getDgName())) {
                houseName.append(rlh.getDgName());
            }
            if (!StringUtil.nullOrBlank(rlh.getHouseNumber())) {
                houseName.append(rlh.getHouseNumber());
            }
            holder.tvHouseName.setText(houseName.toString()); //楼盘名称

            // When the price is empty, only tvHousePrice is written, and it gets "0".
            if (TextUtil.isEmptyContent(rlh.getPrice())) {
                holder.tvHousePrice.setText("0");
            } else {
                // Type 2 shows the price in tvHousePrice with its separate unit view. Type 3 puts
                // the price plus "元/月" into the unit-price view instead, so "3500" becomes
                // "3500元/月".
                if (type == 2) {
                    holder.tvHouseUnit.setVisibility(View.VISIBLE);
                    holder.tvHousePrice.setVisibility(View.VISIBLE);
                    holder.tvHousePrice.setText(rlh.getPrice());
                    holder.tvHouseUnitPrice.setVisibility(View.GONE);
                } else {
                    holder.tvHouseUnitPrice.setVisibility(View.VISIBLE);
                    holder.tvHouseUnitPrice.setText(rlh.getPrice() + "元/月");
                    holder.tvHouseUnit.setVisibility(View.GONE);
                    holder.tvHousePrice.setVisibility(View.GONE);
                }
            }
        } else {
            holder.tvHouseInfo.setVisibility(View.GONE);
            holder.tvHouseName.setText(rlh.getLpName());
            holder.tvHousePrice.setVisibility(View.GONE);
            holder.tvHouseUnit.setVisibility(View.GONE);
            holder.tvHouseUnitPrice.setVisibility(View.VISIBLE);
            // A null price shows "0元/㎡"; otherwise the price is followed by "元/㎡".
            holder.tvHouseUnitPrice.setText(rlh.getPrice() == null ? "0元/㎡" : rlh.getPrice() + "元/㎡");
        }
        //是否有意向
        if (rlh.getIntentHouse() == 1) {
            // intentHouse 1 shows the intention icon, 2 shows the no-intention icon, and any other
            // value hides the label.
            holder.cus_label.setImageResource(R.mipmap.intention);
            holder.cus_label.setVisibility(View.VISIBLE);
        } else if (rlh.getIntentHouse() == 2) {
            holder.cus_label.setImageResource(R.mipmap.no_intention);
            holder.cus_label.setVisibility(View.VISIBLE);
        } else {
            holder.cus_label.setVisibility(View.GONE);
        }
        //房源照片加载
        int radius = UIUtils.dip2Px(mContext, 4);
        // The options are rebuilt on each bind. A 4dp corner radius is converted to pixels, and
        // the same default image is used while loading, for an empty URI and on failure. The image
        // is cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_house_img)
                .showImageForEmptyUri(R.mipmap.default_house_img)
                .showImageOnFail(R.mipmap.default_house_img)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .displayer(new RoundedBitmapDisplayer(radius))
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // The stored image path is turned into a URL by ImageUtils.getImageUrl before it is loaded
        // into the row's ImageView.
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(rlh
                .getImgUrl()), holder.ivHousePic, options);
        // The entry is read again from dataList at click time, using the position captured when
        // the row was bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                RealLookHouse realLookHouse = dataList.get(position);
                if (realLookHouse.getType() == 1 || realLookHouse.getType() == 4) {   //新房
                    if (realLookHouse.getLpId() != null) {
                        Intent intent = new Intent(mContext, XfHouseDetailsActivity.class);
                        // lpId must be numeric text, because Integer.parseInt throws on anything
                        // else.
                        intent.putExtra("projectId", Integer.parseInt(realLookHouse.getLpId()));
                        mContext.startActivity(intent);
                    }else {
                        // A new-house entry with a null lpId only shows a toast and opens nothing.
                        ToastUtil.showSingletonToast("房源信息不存在");
                    }
                } else {
                    // Types other than 1 and 4 open the second-hand detail route, passing fhId as
                    // a string.
                    ARouter.getInstance().build("/esf/detail")
                            .withString("fhId", realLookHouse.getFhId() + "")
                            .navigation();
                }
                // The event is recorded with the adapter's class name, the clicked view's id as
                // text, and the label "列表". This happens after either navigation branch.
                AnalyticsUtils.saveEvent(mContext, getClass().getName().toString(),
                        v.getId() + "", "列表");
            }
        });

        // Only when status is "9": pjStatus 1 shows "写房评", 2 shows "修改房评", 3, 4 and 6 show a
        // reason text instead, and any other value hides both views. Any other status hides both.
        if ("9".equals(status)) {
            if (rlh.getPjStatus() == 1) {
                holder.mBtnDkpj.setVisibility(View.VISIBLE);
                holder.tvHouse.setVisibility(View.GONE);
                holder.mBtnDkpj.setText("写房评");
            } else if (rlh.getPjStatus() == 2) {
                holder.mBtnDkpj.setVisibility(View.VISIBLE);
                holder.tvHouse.setVisibility(View.GONE);
                holder.mBtnDkpj.setText("修改房评");
            } else if (rlh.getPjStatus() == 3) {
                holder.mBtnDkpj.setVisibility(View.GONE);
                holder.tvHouse.setVisibility(View.VISIBLE);
                holder.tvHouse.setText("租房源无效 不能房评");
            } else if (rlh.getPjStatus() == 4) {
                holder.mBtnDkpj.setVisibility(View.GONE);
                holder.tvHouse.setVisibility(View.VISIBLE);
                holder.tvHouse.setText("售房源无效 不能房评");

            } else if (rlh.getPjStatus() == 6) {
                holder.mBtnDkpj.setVisibility(View.GONE);
                holder.tvHouse.setVisibility(View.VISIBLE);
                holder.tvHouse.setText("超过24小时不能写房评");
            } else {
                holder.mBtnDkpj.setVisibility(View.GONE);
                holder.tvHouse.setVisibility(View.GONE);
            }
        } else {
            holder.mBtnDkpj.setVisibility(View.GONE);
            holder.tvHouse.setVisibility(View.GONE);
        }
        return convertView;
    }

    public OnViewClickListener mOnViewClickListener;


    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    public interface OnViewClickListener {
        void setOnViewClickListener(View view, int position);
    }

    /**
     * Caches the row's views in the view tag so that recycled rows skip the findViewById calls.
     */
    class ViewHolder {
        ImageView ivHousePic;        //房源图片
        TextView tvHouseName;        //楼盘名称
        TextView tvHouseInfo;        //房源信息
        TextView tvHousePrice;        //价格
        TextView tvHouseUnit;        //价格单位
        TextView tvHouseUnitPrice;    //单价
        TextView mBtnDkpj;            //看房评价按钮
        ImageView cus_label;
        TextView tvHouse;        //房评状态提示

    }
}
