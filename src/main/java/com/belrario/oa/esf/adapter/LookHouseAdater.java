/*
 * Binds each RealLookHouse record into one row of a house-viewing list, with title, price, layout,
 * area, photo, intention label and two action buttons. The record's type picks the layout: types 2
 * and 3 show rooms and building area with a title joined from three name parts, while every other
 * type shows only the project name and a per-square-metre price. Tapping the row opens project
 * details for types 1 and 4 and the "/esf/detail" route for the rest. Taps on the review and
 * feedback buttons go to the OnViewClickListener the caller sets, with the row position. The
 * status given to the constructor decides whether the review views can appear at all.
 */
package com.belrario.oa.esf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.entity.RealLookHouse;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.xf.activity.XfHouseDetailsActivity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LookHouseAdater extends BaseListAdapter<RealLookHouse> {
    private int isYx;
    /**
     * Only 9 lets the review block in getConvertView show anything; with any other value both
     * review views are hidden on every row.
     */
    private int status;

    public LookHouseAdater(Context mContext, List<RealLookHouse> dataList, int isYx, int status) {
        super(mContext, dataList);
        this.isYx = isYx;
        this.status = status;
    }

    @Override
    public View getConvertView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so each branch below sets visibility and text on every view it
        // touches, and a reused row never keeps the state of the record it showed before.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_look_house, null);
        }
        //标题
        TextView tv_title = ViewHolder.get(convertView, R.id.house_title);
        //建筑面积
        TextView tv_area = ViewHolder.get(convertView, R.id.area);
        //价格
        TextView tv_price = ViewHolder.get(convertView, R.id.price);
        //户型
        TextView tv_house_type = ViewHolder.get(convertView, R.id.house_type);
        //照片
        ImageView imgPhoto = ViewHolder.get(convertView, R.id.house_image);

        ImageView img_label = ViewHolder.get(convertView, R.id.img_label);

        //带看评价按钮
        TextView btn_dkpj = ViewHolder.get(convertView, R.id.btn_dkpj);
        //邀住反馈按钮
        TextView btn_yzfk = ViewHolder.get(convertView, R.id.btn_yzfk);

        TextView tvDkPjNo =  ViewHolder.get(convertView, R.id.btn_dkpj_no);

        final RealLookHouse houseInfo = dataList.get(position);

        int type = houseInfo.getType();
        // Types 2 and 3 share the resale-style layout. All other values, including 1 and 4, fall
        // to the else branch with the project layout.
        if (type == 2 || type == 3) {   //1 : 楼盘 2 = 二手房 / 3 租房
            tv_house_type.setVisibility(View.VISIBLE);
            tv_area.setVisibility(View.VISIBLE);
            // Blank parts are skipped. Room "3", blank hall and toilet "2" give "3房2卫", and all
            // three blank give empty text.
            StringBuilder sbHouseType = new StringBuilder();
            if (!StringUtil.nullOrBlank(houseInfo.getRoom())) {
                sbHouseType.append(houseInfo.getRoom()).append("房");
            }
            if (!StringUtil.nullOrBlank(houseInfo.getHall())) {
                sbHouseType.append(houseInfo.getHall()).append("厅");
            }
            if (!StringUtil.nullOrBlank(houseInfo.getToilet())) {
                sbHouseType.append(houseInfo.getToilet()).append("卫");
            }
            tv_house_type.setText(sbHouseType.toString());

            if (!StringUtil.nullOrBlank(houseInfo.getBuildArea())) {
                tv_area.setText(houseInfo.getBuildArea() + "㎡");
            }else {
                tv_area.setText("");
            }
            // The parts are joined with no separator, and blank ones are left out, so the title
            // can be empty.
            StringBuilder sbtitle = new StringBuilder();
            if(!StringUtil.nullOrBlank(houseInfo.getLpName())){
                sbtitle.append(houseInfo.getLpName());
            }
            if(!StringUtil.nullOrBlank(houseInfo.getDgName())){
                sbtitle.append(houseInfo.getDgName());
            }
            if(!StringUtil.nullOrBlank(houseInfo.getHouseNumber())){
                sbtitle.append(houseInfo.getHouseNumber());
            }

            tv_title.setText(sbtitle.toString());

            // The unit follows the type: type 2 gets a sale price in 万 (for example 120 gives
            // "120万"), and type 3 gets a monthly rent in 元/月. A null price is shown as 0 with the
            // same unit.
            tv_price.setText(type == 2 ? (houseInfo.getPrice() == null ? "0万" : houseInfo.getPrice() + "万" )
                    :(houseInfo.getPrice() == null ? "0元/月" : houseInfo.getPrice() + "元/月" ) );
        } else {
            tv_house_type.setVisibility(View.GONE);
            tv_area.setVisibility(View.GONE);
            tv_title.setText(houseInfo.getLpName());
            // Project rows show a price per square metre. A null price gives "0元/㎡".
            tv_price.setText(houseInfo.getPrice() == null ? "0元/㎡" : houseInfo.getPrice() + "元/㎡");
        }
        // intentHouse 1 shows the intention icon and 2 shows the no-intention icon. Any other
        // value hides the label, so a recycled row cannot keep an old icon.
        if (houseInfo.getIntentHouse() == 1) {
            img_label.setImageResource(R.mipmap.intention);
            img_label.setVisibility(View.VISIBLE);
        }else if (houseInfo.getIntentHouse() == 2){
            img_label.setImageResource(R.mipmap.no_intention);
            img_label.setVisibility(View.VISIBLE);
        }else {
            img_label.setVisibility(View.GONE);
        }

        // The stored image path is resolved through ImageUtils before loading. options is not
        // declared in this class, so it comes from BaseListAdapter.
        ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(houseInfo.getImgUrl()), imgPhoto, options);
        // The listener is set again on every bind, so it always captures the position this row now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The record is read again by the captured position at click time. This inner
                // variable shadows the outer houseInfo.
                RealLookHouse houseInfo = dataList.get(position);
                if (houseInfo.getType() == 1 || houseInfo.getType() == 4) {   //跳转项目介绍
                    if (houseInfo.getLpId() != null) {
                        Intent intent = new Intent(mContext, XfHouseDetailsActivity.class);
                        // lpId is held as a string and parsed for the int "projectId" extra. A
                        // non-numeric value makes Integer.parseInt throw NumberFormatException,
                        // while a null lpId shows the "listing does not exist" toast instead.
                        intent.putExtra("projectId", Integer.parseInt(houseInfo.getLpId()));
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showSingletonToast("房源信息不存在");
                    }
                } else {
                    // Types 2, 3 and any other value not 1 or 4 go to the "/esf/detail" route,
                    // with fhId turned into a String by concatenation.
                    ARouter.getInstance().build("/esf/detail")
                            .withString("fhId", houseInfo.getFhId() + "").navigation();
                }
                // Inside the anonymous listener, this.getClass() is the listener's class, so its
                // name is what gets saved as the event source, with the view id and the "列表"
                // (list) label.
                AnalyticsUtils.saveEvent(mContext, this.getClass().getName().toString(), v.getId() + "",
                        "列表");
            }
        });
        //带看评价按钮 显示
        if (status == 9) {
            // pjStatus 1 and 2 show the button as "write review" and "edit review". 3, 4 and 6
            // hide the button and show a reason text instead (invalid rental, invalid sale, more
            // than 24 hours). Any other value hides both.
            if (houseInfo.getPjStatus() == 1) {
                btn_dkpj.setVisibility(View.VISIBLE);
                tvDkPjNo.setVisibility(View.GONE);
                btn_dkpj.setText("写房评");
            } else if (houseInfo.getPjStatus() == 2) {
                btn_dkpj.setVisibility(View.VISIBLE);
                tvDkPjNo.setVisibility(View.GONE);
                btn_dkpj.setText("修改房评");
            } else if (houseInfo.getPjStatus() == 3) {
                btn_dkpj.setVisibility(View.GONE);
                tvDkPjNo.setVisibility(View.VISIBLE);
                tvDkPjNo.setText("租房源无效 不能房评");
            }else if (houseInfo.getPjStatus() ==4){
                btn_dkpj.setVisibility(View.GONE);
                tvDkPjNo.setVisibility(View.VISIBLE);
                tvDkPjNo.setText("售房源无效 不能房评");
            }else if (houseInfo.getPjStatus() == 6){
                btn_dkpj.setVisibility(View.GONE);
                tvDkPjNo.setVisibility(View.VISIBLE);
                tvDkPjNo.setText("超过24小时不能写房评");
            } else {
                btn_dkpj.setVisibility(View.GONE);
                tvDkPjNo.setVisibility(View.GONE);
            }
        } else {
            btn_dkpj.setVisibility(View.GONE);
            tvDkPjNo.setVisibility(View.GONE);
        }
        if(type == 2||type == 3)  {   //二手房和租房根据房源反馈员身份id 显示邀住反馈
            // The feedback button shows when no feedback worker ids are set, or when they contain
            // the worker id saved in UserPreferenceUtils. Otherwise it is hidden.
            if (StringUtil.isEmpty(houseInfo.getFeedbackWorkerIds())) {//房源反馈员身份id为空，显示邀住反馈按钮
                btn_yzfk.setVisibility(View.VISIBLE);
            } else if (houseInfo.getFeedbackWorkerIds().contains(UserPreferenceUtils.getInstance(mContext).getWorkerId())) { //包含当前正在使用的身份id 则显示
                btn_yzfk.setVisibility(View.VISIBLE);
            } else {
                btn_yzfk.setVisibility(View.GONE);
            }
        }else {
            btn_yzfk.setVisibility(View.GONE);
        }


        //带看评价按钮 点击事件
        btn_dkpj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (null != mOnViewClickListener) {
                    mOnViewClickListener.setOnViewClickListener(v, position);
                }
            }
        });
        //邀住反馈 点击事件
        btn_yzfk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (null != mOnViewClickListener) {
                    mOnViewClickListener.setOnViewClickListener(v, position);
                }
            }
        });

        return convertView;
    }

    /**
     * 带看评价 / 邀住反馈 按钮点击回调接口
     */
    public interface OnViewClickListener {
        /**
         * Receives the tapped button view and the row position it was bound to.
         */
        void setOnViewClickListener(View view, int position);
    }

    /**
     * Public, so it can be assigned directly as well as through the setter. It stays null until
     * one of them runs.
     */
    public OnViewClickListener mOnViewClickListener;

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.mOnViewClickListener = listener;
    }

}
