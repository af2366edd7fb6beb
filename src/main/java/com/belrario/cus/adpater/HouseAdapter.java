/*
 * Shows houses matched to a demand. Each row has an estate name, a room/hall/floor line, a rent or
 * sale price, and a cover image with rounded top corners. The first time a bean is bound, an
 * exposure event is sent with fields from the demand given to setDemandInfo, and the bean is
 * flagged so later binds do not resend it. Tapping a row sends a click event when a demand is set,
 * then opens the house detail route with the house id and the demand's customer id. Rows without
 * house info are blanked and made unclickable.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.cus.bean.HouseInfoListBean;
import com.belrario.cus.bean.RequireListBean;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CornerTransform;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.List;

public class HouseAdapter extends BaseRecycleViewAdapter<HouseInfoListBean> {
    //DisPlayer部分
    protected DisplayImageOptions options;
    /**
     * The demand that supplies the event fields and the cid for the detail route; null until
     * setDemandInfo is called.
     */
    RequireListBean requireBean;

    public HouseAdapter(Context context, List<HouseInfoListBean> list) {
        super(context, list);
        options = ImageOptions.getCollateImageOptions();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_xuqiulist_pipei_house, parent, false);
        return new MatchingViewHolder(itemView);
    }

    /**
     * Builds a centre-cropped drawable request with 4dp rounded corners. It is used as the
     * thumbnail, so the default image appears in the same shape while the real image loads.
     */
    private static RequestBuilder<Drawable> loadTransform(Context context, @DrawableRes int resId, float radius) {
        return Glide.with(context)
                .load(resId)
                .apply(new RequestOptions().centerCrop().transform(new CornerTransform(context, DensityUtil.dip2px(4))));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final HouseInfoListBean item = mList.get(position);

        // The try block also catches a null demand or null house info. Any exception skips the
        // event before the flag is set, so the exposure is tried again on the next bind.
        try {
            if (!item.isDSAgent()){
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                map.put("cid", requireBean.getCid());
                map.put("demandId", requireBean.getId());
                map.put("fhID", item.getHouseId());
                map.put("houseType", requireBean.getRequireTypeStr());
                map.put("comId", item.getHouseInfo().getComId());
                map.put("placeName", requireBean.getCsCqPqNameStr());
                map.put("room", requireBean.getHouseTypeStr());
                map.put("areaTag", requireBean.getHouseAreaStr());
                map.put("fitment", requireBean.getHouseDecorationStr());
                map.put("maxPrice", String.valueOf(requireBean.getPriceEnd()));
                map.put("minPrice", String.valueOf(requireBean.getPriceStart()));
                map.put("positionId",String.valueOf(position));
                DSAgent.onEvent("A11029248",map);//曝光
                // Set only after onEvent returns, so a bean is marked only once its exposure event
                // has been sent.
                item.setDSAgent(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // Without house info, the row is cleared and has no click handler.
        if (item.getHouseInfo() != null) {
            // 楼盘名
            if (!TextUtils.isEmpty(item.getHouseInfo().getComName())) {
                ((MatchingViewHolder) holder).lpaName.setText(item.getHouseInfo().getComName());
            } else {
                ((MatchingViewHolder) holder).lpaName.setText("");
            }
            // For example, room 3 and parlor 2 with an empty floor string give "3室2厅" followed by
            // two trailing spaces; a non-empty floor string is appended after the spaces.
            StringBuffer des = new StringBuffer();
            des.append(item.getHouseInfo().getRoom());
            des.append("室");

            des.append(item.getHouseInfo().getParlor());
            des.append("厅");
            des.append("  ");
            if (!TextUtils.isEmpty(item.getHouseInfo().getFloorStr())) {
                des.append(item.getHouseInfo().getFloorStr());
            }
            ((MatchingViewHolder) holder).des.setText(des.toString());
            // Type 1 shows the rent price per month, and type 2 shows the sale price in 万. A zero
            // price, or any other type, leaves the price blank so a recycled row does not keep its
            // old text.
            if (item.getHouseType() == 1 && item.getHouseInfo().getRentPrice() != 0) {
                ((MatchingViewHolder) holder).price.setText(HouseUnitUtils.formatInfo(item.getHouseInfo().getRentPrice()) + "元/月");
            } else if (item.getHouseType() == 2 && item.getHouseInfo().getSalePrice() != 0) {
                ((MatchingViewHolder) holder).price.setText(HouseUnitUtils.formatInfo(item.getHouseInfo().getSalePrice()) + "万");
            } else {
                ((MatchingViewHolder) holder).price.setText("");
            }
            CornerTransform transform = new CornerTransform(mContext, DensityUtil.dip2px(4));
            //只是绘制左上角和右上角圆角
            transform.setExceptCorner(false, false, true, true);
            // Placeholder and error both use the default house image, so a failed or empty URL
            // still shows a picture in the same crop and corners.
            Glide.with(mContext).load(ImageUtils.getImageUrl(item.getHouseInfo().getImageUrl()) + "?imageView2/2/w/400/h/300")
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_house_img)
                            .error(R.mipmap.default_house_img)
                            .centerCrop()
                            .transform(transform))
                    .thumbnail(loadTransform(mContext, R.mipmap.default_house_img, DensityUtil.dip2px(4)))
                    .thumbnail(loadTransform(mContext, R.mipmap.default_house_img, DensityUtil.dip2px(4)))
                    .into(((MatchingViewHolder) holder).houseImage);



            ((MatchingViewHolder) holder).linearHouseItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // The click event needs the demand, but navigation does not. Without a demand,
                    // the detail route still opens with a null cid.
                    if (requireBean != null) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                        map.put("cid", requireBean.getCid());
                        map.put("demandID", requireBean.getId() );
                        map.put("fhId", item.getHouseId());
                        map.put("houseType", requireBean.getRequireTypeStr());
                        map.put("comId", item.getHouseInfo().getComId());
                        map.put("placeName", requireBean.getCsCqPqNameStr());
                        map.put("room", requireBean.getHouseTypeStr());
                        map.put("areaTag", requireBean.getHouseAreaStr());
                        map.put("fitment", requireBean.getHouseDecorationStr());
                        map.put("maxPrice", String.valueOf(requireBean.getPriceEnd()));
                        map.put("minPrice", String.valueOf(requireBean.getPriceStart()));
                        map.put("positionId",String.valueOf(position));
                        DSAgent.onEvent("A06567680",map);//点击
                    }

                    // The captured item and position are those of the bind that attached this
                    // listener, and each rebind replaces the listener.
                    ARouter.getInstance().build("/esf/detail")
                            .withString("fhId", item.getHouseId() + "")
                            .withString("cid", requireBean != null ? requireBean.getCid() : null)
                            .navigation();
                }
            });
        } else {
            ((MatchingViewHolder) holder).lpaName.setText("");
            ((MatchingViewHolder) holder).des.setText("");
            ((MatchingViewHolder) holder).price.setText("");
            // Cancels any pending load for this view so a late result for the previous bean cannot
            // replace the default image.
            Glide.with(mContext).clear(((MatchingViewHolder) holder).houseImage);
            ((MatchingViewHolder) holder).houseImage.setImageResource(R.mipmap.default_house_img);
            ((MatchingViewHolder) holder).linearHouseItem.setOnClickListener(null);
        }

    }

    /**
     * Caches the five row views found once at creation.
     */
    class MatchingViewHolder extends RecyclerView.ViewHolder {
        private TextView lpaName;// 楼盘名称
        private TextView des;// 户型描述
        private TextView price;// 价格
        private ImageView houseImage;//图片
        private LinearLayout linearHouseItem;//房源Item

        public MatchingViewHolder(View itemView) {
            super(itemView);
            lpaName = itemView.findViewById(R.id.tv_house_name);
            des = itemView.findViewById(R.id.tv_house_des);
            price = itemView.findViewById(R.id.tv_house_price);
            houseImage = itemView.findViewById(R.id.img_house);
            linearHouseItem = itemView.findViewById(R.id.linear_house_item);
        }
    }

    /**
     * Rebinds every row. Beans whose exposure was skipped because no demand was set yet then send
     * their event.
     */
    public void setDemandInfo(RequireListBean bean) {
        this.requireBean = bean;
        notifyDataSetChanged();
    }
}
