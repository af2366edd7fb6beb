/*
 * Binds list rows for house viewing records and chooses what to show from the record type. Types 2
 * and 3 get a layout line, an area and a composed title, with the price in 万 for type 2 or 元/月 for
 * type 3. Every other type shows only the name and a 元/月 price. The intention badge, the image
 * and, only when status is 9, a feedback button or a reason text follow the record's fields.
 * Tapping a row opens a detail screen chosen by type, and the feedback button hands its position
 * to OnViewClickListener.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.adapter.ViewHolder;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.cus.R;
import com.belrario.cus.bean.RealLookHouseBean;
import com.belrario.oa.utils.StringUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewLookHouseAdater extends BaseListAdapter<RealLookHouseBean> {
    private int isYx;
    public OnViewClickListener mOnViewClickListener;
    /**
     * Screen status given at construction; only the value 9 turns on the feedback area on rows.
     */
    private int status;

    public NewLookHouseAdater(Context context, List<RealLookHouseBean> items, int isYx, int status) {
        super(context, items);
        this.isYx = isYx;
        this.status = status;
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given, so every field below, visibility included, is set
        // again on each call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.new_item_look_house, null);
        }
        TextView house_title = ViewHolder.get(convertView, R.id.house_title);
        TextView area = ViewHolder.get(convertView, R.id.area);
        TextView price = ViewHolder.get(convertView, R.id.price);
        TextView house_type = ViewHolder.get(convertView, R.id.house_type);
        ImageView house_image = ViewHolder.get(convertView, R.id.house_image);
        ImageView houseAttribute = ViewHolder.get(convertView, R.id.img_label);
        TextView btn_dkpj = (TextView) ViewHolder.get(convertView, R.id.btn_dkpj);
        TextView btn_dkpj_no = (TextView) ViewHolder.get(convertView, R.id.btn_dkpj_no);
        final RealLookHouseBean look = dataList.get(position);
        int id = look.getType();
        if (id == 2 || id == 3) {
            house_type.setVisibility(View.VISIBLE);
            area.setVisibility(View.VISIBLE);
            StringBuilder typeBuilder = new StringBuilder();
            // Each part of the layout is added only when it is non-blank. Room 3, hall 2 and a
            // blank toilet give "3房2厅".
            if (!StringUtil.nullOrBlank(look.getRoom())) {
                typeBuilder.append(look.getRoom());
                typeBuilder.append("房");
            }
            if (!StringUtil.nullOrBlank(look.getHall())) {
                typeBuilder.append(look.getHall());
                typeBuilder.append("厅");
            }
            if (!StringUtil.nullOrBlank(look.getToilet())) {
                typeBuilder.append(look.getToilet());
                typeBuilder.append("卫");
            }
            house_type.setText(typeBuilder.toString());
            if (!StringUtil.nullOrBlank(look.getBuildArea())) {
                area.setText(look.getBuildArea() + "㎡");
            } else {
                area.setText("");
            }
            // Name, building and number are joined without separators, and blank parts are
            // skipped.
            StringBuilder titleBuilder = new StringBuilder();
            if (!StringUtil.nullOrBlank(look.getLpName())) {
                titleBuilder.append(look.getLpName());
            }
            if (!StringUtil.nullOrBlank(look.getDgName())) {
                titleBuilder.append(look.getDgName());
            }
            if (!StringUtil.nullOrBlank(look.getHouseNumber())) {
                titleBuilder.append(look.getHouseNumber());
            }
            house_title.setText(titleBuilder.toString());
            if (id == 2) {//出售
                // A null price shows as 0. A price of "350" reads "350万" for a sale (type 2) and
                // "350元/月" for a rental.
                price.setText(look.getPrice() == null ? "0万" : look.getPrice() + "万");
            } else {//出租
                price.setText(look.getPrice() == null ? "0元/月" : look.getPrice() + "元/月");
            }
        } else {
            house_type.setVisibility(View.GONE);
            area.setVisibility(View.GONE);
            house_title.setText(look.getLpName());
            price.setText(look.getPrice() == null ? "0元/月" : look.getPrice() + "元/月");
        }
        // Values 1 and 2 pick different badges; any other value hides the badge so a recycled row
        // doesn't keep the previous one.
        switch (look.getIntentHouse()) {//意向房源、无意向房源判断
            case 1:
                houseAttribute.setImageResource(R.mipmap.intention);
                houseAttribute.setVisibility(View.VISIBLE);
                break;
            case 2:
                houseAttribute.setImageResource(R.mipmap.no_intention);
                houseAttribute.setVisibility(View.VISIBLE);
                break;
            default:
                houseAttribute.setVisibility(View.GONE);
                break;
        }
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(look.getImgUrl()), house_image, options);

        // A new listener is set on every bind, so the captured position always belongs to the row
        // now shown in this reused view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                RealLookHouseBean item = dataList.get(position);
                // Types 1 and 4 open a screen class looked up by name at runtime, passing lpId as
                // an int projectId. A missing lpId shows a toast, and a missing class is printed
                // and nothing opens. All other types go to the "/esf/detail" route with fhId.
                if (item.getType() == 4 || item.getType() == 1) {
                    if (item.getLpId() != null) {
                        try {
                            Class<?> classTmp = Class.forName("com.belrario.oa.xf.activity.XfHouseDetailsActivity");
                            Intent intent = new Intent(mContext, classTmp);
                            intent.putExtra("projectId", Integer.parseInt(item.getLpId()));
                            mContext.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showSingletonToast("房源信息不存在");
                    }
                } else {

                    ARouter.getInstance()
                            .build("/esf/detail")
                            .withString("fhId", "" + item.getFhId())
                            .navigation();

                }
                // Here this is the anonymous listener, so the recorded name is that inner class's
                // name rather than the adapter's.
                AnalyticsUtils.saveEvent(mContext, this.getClass().getName().toString(), "" + v.getId(), "列表");
            }
        });
        // Feedback states: 1 and 2 show the clickable button with write or edit text. States 3, 4
        // and 6 show only the non-clickable text saying why feedback is blocked. Any other state,
        // or any status but 9, hides both.
        if (status == 9) {
            if (look.getPjStatus() == 1) {
                btn_dkpj.setVisibility(View.VISIBLE);
                btn_dkpj_no.setVisibility(View.GONE);
                btn_dkpj.setText("写反馈");
            } else if (look.getPjStatus() == 2) {
                btn_dkpj.setVisibility(View.VISIBLE);
                btn_dkpj_no.setVisibility(View.GONE);
                btn_dkpj.setText("修改反馈");
            } else if (look.getPjStatus() == 3) {
                btn_dkpj.setVisibility(View.GONE);
                btn_dkpj_no.setVisibility(View.VISIBLE);
                btn_dkpj_no.setText("租房源无效 不能反馈");
            } else if (look.getPjStatus() == 4) {
                btn_dkpj.setVisibility(View.GONE);
                btn_dkpj_no.setVisibility(View.VISIBLE);
                btn_dkpj_no.setText("售房源无效 不能反馈");
            } else if (look.getPjStatus() == 6) {
                btn_dkpj.setVisibility(View.GONE);
                btn_dkpj_no.setVisibility(View.VISIBLE);
                btn_dkpj_no.setText("超过24小时不能写房评");
            } else {
                btn_dkpj.setVisibility(View.GONE);
                btn_dkpj_no.setVisibility(View.GONE);
            }
        } else {
            btn_dkpj.setVisibility(View.GONE);
            btn_dkpj_no.setVisibility(View.GONE);
        }
        //点击有反馈
        btn_dkpj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Only the clickable button forwards clicks. The listener is optional; without
                // one, a tap only reaches the DSAgent report.
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.setOnViewClickListener(v, position);
                }
            }
        });
        return convertView;
    }

    public interface OnViewClickListener {

        void setOnViewClickListener(View v, int pos);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }
}
