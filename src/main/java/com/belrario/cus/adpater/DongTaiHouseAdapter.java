/*
 * Binds recommended house listings to RecyclerView rows. Each row shows the estate name, a
 * room/area/orientation summary, a line built from the client's purchase objective, a price whose
 * unit depends on house type, and a cover image. onCreateViewHolder creates a HouseViewHolder, and
 * onBindViewHolder fills it from the HouseInfoListBean at that position. The holder's click
 * handler looks the bean up again in the shared mList by adapter position. Clicks on the share
 * icon and on the row go to one optional OnItemListener.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.cus.R;
import com.belrario.cus.bean.HouseInfoListBean;
import com.belrario.cus.bean.Orientation;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.FormatUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DongTaiHouseAdapter extends BaseRecycleViewAdapter<HouseInfoListBean> {
    /**
     * View type that getItemViewType returns for every position.
     */
    private static final int TETS1 =1;
    protected DisplayImageOptions options;
    private OnItemListener onItemListener;

    public DongTaiHouseAdapter(Context mContext, List<HouseInfoListBean> mList) {
        super(mContext, mList);
        this.mList = mList;
        this.mContext = mContext;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }


    /**
     * Both branches inflate item_dongtai_house into a HouseViewHolder, so every row has the same
     * holder class. The unchecked casts in onBindViewHolder rely on this.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType != TETS1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dongtai_house, parent, false);
            return new HouseViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_dongtai_house, parent, false);
            return new HouseViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // A null bean or null house info returns early without touching the views, so a recycled
        // holder keeps whatever the previous row put there.
        HouseInfoListBean bean = mList.get(position);
        if(bean==null||bean.getHouseInfo()==null)
            return;
        ((HouseViewHolder) holder).lpname.setText(bean.getHouseInfo().getComName());//楼盘名称
        // Orientation arrives either as plain text or as a JSON object string. Anything containing
        // "{" is parsed with fastjson into Orientation, and only its name is shown.
        String orientation = bean.getHouseInfo().getOrientation();
        if (!TextUtils.isEmpty(orientation)) {
            if (orientation.contains("{")) {
                Orientation houseOrientation = JSON.parseObject(orientation,
                        Orientation.class);
                orientation = houseOrientation.getName();
            }
        }

        // For example, room 3, parlor 2 and orientation "南" give "3室2厅/" + areaStr(area) + "/朝南".
        // An empty orientation leaves the text ending in "/".
        StringBuffer sb = new StringBuffer();
        sb.append(bean.getHouseInfo().getRoom()).append("室").
                append(bean.getHouseInfo().getParlor()).append("厅").append("/")
                .append(HouseUnitUtils.areaStr(bean.getHouseInfo().getBuildingArea())).append("/")
                .append(TextUtils.isEmpty(orientation) ? "" : "朝" + orientation);
        ((HouseViewHolder) holder).houseDes.setText(sb.toString());//楼盘几室几厅 面积
        // Without extend info the objective is empty, and the sentence is still shown with empty
        // brackets.
        String mudi=bean.getExtendInfo()==null?"":bean.getExtendInfo().getObjective();
        ((HouseViewHolder) holder).mudiView.setText("根据客户【"+mudi+"置业目的】推荐的房源");
        // Type 1 shows the monthly rent, type 2 the total sale price in 万, and type 3 the price
        // per square metre. Any other type leaves the three price views as the recycled row had
        // them.
        if(bean.getHouseType()==1){
            ((HouseViewHolder) holder).price.setText(""+ FormatUtil.formatInfo(bean.getHouseInfo().getRentPrice()));//价格
            ((HouseViewHolder) holder).priceUnit.setText("元/月");
            ((HouseViewHolder) holder).priceDes.setText("");
        }else if(bean.getHouseType()==2){
            ((HouseViewHolder) holder).price.setText(""+FormatUtil.formatInfo(bean.getHouseInfo().getSalePrice()));
            ((HouseViewHolder) holder).priceUnit.setText("万");
            ((HouseViewHolder) holder).priceDes.setText("");
        }else if(bean.getHouseType()==3){
            ((HouseViewHolder) holder).price.setText(""+FormatUtil.formatInfo(bean.getHouseInfo().getSaleUnitPrice()));
            ((HouseViewHolder) holder).priceUnit.setText("元/㎡");
            ((HouseViewHolder) holder).priceDes.setText("");
        }
        // The stored image path is turned into a full URL by ImageUtils, then loaded
        // asynchronously by Universal Image Loader with its default display options.
        String url = ImageUtils.getImageUrl(bean.getHouseInfo().getImageUrl());
        ImageLoader.getInstance().displayImage(url, ((HouseViewHolder) holder).houseImage);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TETS1;

        }
        return TETS1;
    }

    /**
     * Holds the row's views. Both the share icon and the whole row use this holder as their click
     * listener.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView lpname;//楼盘名称
        private TextView houseDes;//几室几厅 面积
        private TextView price;//价格
        private TextView priceUnit;//单位
        private TextView priceDes;
        private TextView mudiView;//买房目的描述
        private ImageView shareIamge;//分享按钮
        private ImageView houseImage;//图片

        public HouseViewHolder(View itemView) {
            super(itemView);
            lpname = (TextView) itemView.findViewById(R.id.lpname);
            houseDes = (TextView) itemView.findViewById(R.id.houseDes);
            price = (TextView) itemView.findViewById(R.id.price);
            priceUnit = (TextView) itemView.findViewById(R.id.priceUnit);
            priceDes = (TextView) itemView.findViewById(R.id.priceDes);
            mudiView =  (TextView) itemView.findViewById(R.id.mudiView);
            shareIamge = (ImageView) itemView.findViewById(R.id.shareIamge);
            houseImage = (ImageView) itemView.findViewById(R.id.houseImage);
            shareIamge.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // getAdapterPosition is negative while the holder is not bound to an adapter position,
            // for example during removal, so the click is dropped.
            int position = getAdapterPosition();
            if (position < 0) {
                return;
            }
            if (onItemListener != null) {
                // The view id tells the two click sources apart: the share icon triggers the share
                // callback, and any other view (the row itself) triggers the item callback.
                if(v.getId()==R.id.shareIamge){
                    onItemListener.onItemShareListener(mList.get(position));//分享
                }else{
                    onItemListener.onItemListener(mList.get(position));//点击跳转
                }
            }
        }
    }

    /**
     * Callback for row taps and share taps. Both receive the bean at the tapped position.
     */
    public interface OnItemListener {
        void onItemListener(HouseInfoListBean houseInfoListBean);
        void onItemShareListener(HouseInfoListBean houseInfoListBean);

    }
}
