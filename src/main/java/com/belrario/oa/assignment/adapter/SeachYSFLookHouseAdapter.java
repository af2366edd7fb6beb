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
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.oa.xf.entity.XfLookHouseEntity;
import com.belrario.oa.xf.utils.XfHouseUtils;
import com.belrario.utils.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 搜索新房带看结果列表，行样式与新房带看列表一致。
 */
public class SeachYSFLookHouseAdapter extends BaseAdapter<XfLookHouseEntity> {

    public SeachYSFLookHouseAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_xf_kanfang, parent, false);
        }
        TextView lpName = ViewHolder.get(convertView, R.id.lpName);
        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView gender = ViewHolder.get(convertView, R.id.gender);
        TextView tel = ViewHolder.get(convertView, R.id.tel);
        TextView status = ViewHolder.get(convertView, R.id.status);
        TextView time = ViewHolder.get(convertView, R.id.time);
        ImageView houseImg = ViewHolder.get(convertView, R.id.house_img);
        ImageView source = ViewHolder.get(convertView, R.id.source);
        ImageView telCus = ViewHolder.get(convertView, R.id.telCus);

        XfLookHouseEntity xfHouse = mList.get(position);
        name.setText(getUserName(xfHouse.customerName));
        gender.setText(CommonUtil.sexName(xfHouse.getCustomerSex()));
        tel.setText(xfHouse.customerPhone);
        lpName.setText(xfHouse.lpName);
        source.setVisibility(TextUtils.isEmpty(xfHouse.channel) ? View.GONE : View.VISIBLE);
        time.setText(DateUtil.transferLongToDate("yy/MM/dd HH:mm", xfHouse.seeTime));
        XfHouseUtils.getXfLookHouseStatus(status, xfHouse.status);
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(xfHouse.projectImg), houseImg);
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
