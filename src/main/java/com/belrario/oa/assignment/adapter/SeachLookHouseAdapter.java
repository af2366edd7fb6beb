package com.belrario.oa.assignment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.oa.R;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.entity.ReserveOrderInfoList;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.utils.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 搜索带看（二手房/租房预约）结果列表，行样式与预约看房列表一致。
 */
public class SeachLookHouseAdapter extends BaseAdapter<ReserveOrderInfoList> {

    public SeachLookHouseAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_look_house_new, parent, false);
        }
        TextView lpName = ViewHolder.get(convertView, R.id.lpName);
        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView gender = ViewHolder.get(convertView, R.id.gender);
        TextView tel = ViewHolder.get(convertView, R.id.tel);
        TextView status = ViewHolder.get(convertView, R.id.status);
        TextView time = ViewHolder.get(convertView, R.id.time);
        ImageView houseImg = ViewHolder.get(convertView, R.id.house_img);
        ImageView telCus = ViewHolder.get(convertView, R.id.telCus);

        ReserveOrderInfoList lookHouse = mList.get(position);
        lpName.setText(CommonUtil.getHouseName(lookHouse.getLpName(), lookHouse.getDgName(), lookHouse.getHouseNumber()));
        name.setText(getUserName(lookHouse.getUserName()));
        gender.setText(CommonUtil.sexName(lookHouse.getSex()));
        // 状态 0 的预约隐藏手机号中间位
        if (lookHouse.getStatus() == 0) {
            tel.setText(CommonUtil.SetAsterisk(lookHouse.getUserTel()));
        } else {
            tel.setText(lookHouse.getUserTel());
        }
        String qianshu = lookHouse.getInspectionStatus() != null && lookHouse.getInspectionStatus() == 1 ? "已签署 | " : "未签署 | ";
        if ((lookHouse.getStatus() == 5 || lookHouse.getStatus() == 9) && lookHouse.getCommentStatus() == 1) {
            status.setText(qianshu + "已评价");
        } else {
            status.setText(qianshu + CommonUtil.yuyueStatusName(lookHouse.getStatus()));
        }
        if (lookHouse.getStartLookTime() == 0) {
            time.setVisibility(View.GONE);
        } else {
            time.setVisibility(View.VISIBLE);
            time.setText(DateUtil.transferLongToDate("yy/MM/dd", lookHouse.getStartLookTime()));
        }
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(lookHouse.getImageUrl()), houseImg);
        // 搜索结果只用于进入详情，不提供拨号
        telCus.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * 超过 6 个字的名字截断为前 6 个字加 "..."
     */
    private String getUserName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return "";
        } else if (userName.length() > 6) {
            return userName.substring(0, 6) + "...";
        } else {
            return userName;
        }
    }
}
