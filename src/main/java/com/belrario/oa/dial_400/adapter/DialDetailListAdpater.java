package com.belrario.oa.dial_400.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.assignment.LookHouseDetailNewActivity;
import com.belrario.oa.assignment.SellHouseDetailActivity;
import com.belrario.oa.dial_400.entity.BusinessInfoBean;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 400进线详情中的业务房源。type 为进线类型：1 预约看房，2 业主委托登盘。
 * 点击房源进入该业务（看房或委托）的进度详情。
 */
public class DialDetailListAdpater extends BaseAdapter {
    private Context mContext;
    private List<BusinessInfoBean> mList;
    private int type;
    private String businessId;

    public DialDetailListAdpater(Context context, List<BusinessInfoBean> list, int type, String businessId) {
        this.mContext = context;
        this.mList = list == null ? new ArrayList<BusinessInfoBean>() : list;
        this.type = type;
        this.businessId = businessId;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public BusinessInfoBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_400_detail_house, parent, false);
        }
        ImageView imgHouse = ViewHolder.get(convertView, R.id.img_house);
        TextView tvHouseName = ViewHolder.get(convertView, R.id.tv_house_name);
        TextView tvHouseInfo = ViewHolder.get(convertView, R.id.tv_house_info);
        TextView tvPrice = ViewHolder.get(convertView, R.id.tv_price);
        View line = ViewHolder.get(convertView, R.id.line);

        BusinessInfoBean bean = mList.get(position);
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(bean.getImgUrl()), imgHouse, ImageOptions.getImageOptions());
        tvHouseName.setText(CommonUtil.getHouseName(bean.getLpName(), bean.getDgName(), bean.getHouseNumber()));

        StringBuilder info = new StringBuilder();
        info.append(bean.getRoom()).append("室").append(bean.getHall()).append("厅").append(bean.getToilet()).append("卫");
        if (!TextUtils.isEmpty(bean.getBuildArea())) {
            info.append("  ").append(bean.getBuildArea()).append("㎡");
        }
        tvHouseInfo.setText(info.toString());
        tvPrice.setText(getPriceText(bean));
        line.setVisibility(position + 1 == mList.size() ? View.GONE : View.VISIBLE);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent();
                if (type == 1) {
                    intent.setClass(mContext, LookHouseDetailNewActivity.class);
                } else {
                    intent.setClass(mContext, SellHouseDetailActivity.class);
                }
                intent.putExtra("orderId", "" + businessId);
                intent.putExtra("position", -1);
                intent.putExtra("isFrom400", true);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 售价单位万，租价单位元/月。看房时 type 1、2 为求购，其余为求租；登盘时 type 1 出租，2 出售，其余为租售。
     */
    private String getPriceText(BusinessInfoBean bean) {
        String sale = new DecimalFormat("#.##").format(bean.getPrice()) + "万";
        String rent = bean.getRentPrice() + "元/月";
        if (type == 1) {
            return (bean.getType() == 1 || bean.getType() == 2) ? sale : rent;
        }
        if (bean.getType() == 1) {
            return rent;
        } else if (bean.getType() == 2) {
            return sale;
        }
        return sale + " / " + rent;
    }
}
