/*
 * Renders house listing rows: name, layout, area, floor, orientation, sale and/or rent price, a
 * cover image and up to three tags. addView appends a page to dataList and addHomeData replaces
 * its contents; neither calls notify, so callers refresh the list afterwards. Tapping a row
 * navigates through ARouter to the detail route with the house's fhId. When comeStr equals "1", an
 * analytics event carrying the house and worker ids is sent before navigating. Tags come from a
 * semicolon-separated string, and short codes are expanded into display labels.
 */
package com.belrario.oa.esf.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.esf.entity.EsHouse;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EsfHouseListAdapter extends BaseListAdapter<EsHouse> {
    /**
     * Origin marker given by the caller; only the value "1" changes behavior, by adding the extra
     * click event.
     */
    String comeStr;

    public EsfHouseListAdapter(Context context, List<EsHouse> list, String come) {
        super(context, list);
        this.comeStr = come;
    }

    Drawable fallDrawable = mContext.getResources().getDrawable(R.drawable.drop_house);
    Drawable upDrawable = mContext.getResources().getDrawable(R.drawable.rise_house);

    public void addView(List<EsHouse> view) {
        // A null list is replaced with an empty one before the early return, so getCount and later
        // appends still work.
        if (dataList == null) {
            dataList = new ArrayList<EsHouse>();
        }
        // A null or empty page leaves the current rows unchanged.
        if (view == null || view.size() == 0) {
            return;
        }
        dataList.addAll(view);
    }

    public void addHomeData(List<EsHouse> view) {
        if (dataList == null) {
            dataList = new ArrayList<EsHouse>();
        }
        // Clearing first makes this a full replacement of the current rows instead of an append.
        dataList.clear();
        dataList.addAll(view);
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
        ImageView houseImage = ViewHolder.get(convertView, R.id.houseImage);
        TextView title = ViewHolder.get(convertView, R.id.title);
        TextView huxing = ViewHolder.get(convertView, R.id.huxing);
        TextView mianji = ViewHolder.get(convertView, R.id.mianji);
        TextView louceng = ViewHolder.get(convertView, R.id.louceng);
        TextView chaoxiang = ViewHolder.get(convertView, R.id.chaoxiang);
        TextView priceleft = ViewHolder.get(convertView, R.id.priceleft);
        TextView priceright = ViewHolder.get(convertView, R.id.priceright);
        LinearLayout biaoqian = ViewHolder.get(convertView, R.id.biaoqian);
        RelativeLayout leftLayout = ViewHolder.get(convertView, R.id.leftLayout);
        RelativeLayout rightLayout = ViewHolder.get(convertView, R.id.right_layout);
        final EsHouse info = dataList.get(position);
        title.setText(info.getLpName());

        huxing.setText(HouseUnitUtils.hallRoomStr(info.getHall(), info.getRoom()));
        mianji.setText(HouseUnitUtils.areaStr(info.getBuildArea()));
        // Shown as current over total floors, so 5 and 18 give "5/18".
        louceng.setText(info.getCurrentFloor() + "/" + info.getTotalFloor());
        chaoxiang.setText(NewDictItemsUtils.orientation(mContext, info.getOrientation()));
        // Any type other than 2 or 3, including 1, falls through to the rent-only layout.
        int type = info.getRsType();
        // 1代表出租 2代表出售 3代表出售+出租
        if (type == 3) {
            leftLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.VISIBLE);
            // Prices are rounded to the nearest whole number, so a sale price of 125.6 shows as
            // 126.
            priceleft.setText("售" + Math.round(info.getSalePrice()));
            priceright.setText("租" + Math.round(info.getRentPrice()));
        } else if (type == 2) {
            leftLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.GONE);
            priceleft.setText("售" + Math.round(info.getSalePrice()));
        } else {
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
            priceright.setText("租" + Math.round(info.getRentPrice()));
        }

        // An empty photo path shows the default image at once; otherwise ImageLoader fetches the
        // URL built from the path, using the options display settings.
        if (!TextUtils.isEmpty(info.getSyPhotoPath())) {
            ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(info.getSyPhotoPath()), houseImage, options);
        } else {
            houseImage.setImageResource(R.mipmap.default_house_img);
        }
        // Old tags are removed first because a recycled row still holds the previous house's tag
        // views.
        biaoqian.removeAllViews();
        setTag(info, biaoqian);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Only when the caller passed "1" is the extra analytics event sent, with a JSON
                // payload of fhId, workerId and a description.
                if (!TextUtils.isEmpty(comeStr) && comeStr.equals("1")) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fhId", dataList.get(position).getFhId());
                    jsonObject.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    jsonObject.put("des", "统计必卖好房列表具体房源点击量");
                    DSAgent.onEvent("A93383936", JSON.toJSONString(jsonObject));
                }
                // Navigation happens on every tap, with the house id passed as the fhId string
                // extra.
                ARouter.getInstance().build("/esf/detail")
                        .withString("fhId", dataList.get(position).getFhId()).navigation();
            }
        });


        return convertView;
    }


    private void setTag(EsHouse house, LinearLayout tags) {
        String tagId = house.getTags();
        if (TextUtils.isEmpty(tagId)) {
            return;
        }
        // Without a semicolon the whole string is treated as one tag.
        if (tagId.contains(";")) {
            String s[] = tagId.split(";");
            int length = 0;
            // At most three tags are shown, so "a;b;c;d" shows a, b and c.
            if (s.length <= 3) {
                length = s.length;
            } else {
                length = 3;
            }
            for (int i = 0; i < length; i++) {
                TextView textView1 = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_text_view, null);
                // The 9 px right margin spaces out adjacent tags.
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp1.setMargins(0, 0, 9, 0);
                textView1.setLayoutParams(lp1);
                textView1.setText(getTag(s[i]));
                tags.addView(textView1);
            }
        } else {
            // The single-tag view gets no margin, unlike the views in the multi-tag branch.
            TextView textView1 = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_text_view, null);
            textView1.setText(getTag(tagId));
            tags.addView(textView1);
        }
    }

    /**
     * Expands four single-character codes into longer display labels; any other text, including an
     * unknown code, is returned unchanged.
     */
    private String getTag(String tag) {
        if (tag.equals("勘")) {
            return "有实勘";
        } else if (tag.equals("速")) {
            return "速销";
        } else if (tag.equals("钥")) {
            return "有钥匙";
        } else if (tag.equals("代")) {
            return "代管房";
        } else {
            return tag;
        }
    }


}
