/*
 * Shows search results as new_customer_search_list_child rows and uses no ViewHolder, so each bind
 * finds its child views again on the possibly recycled row. Each row shows a phone-capability
 * icon, the display name, a new-activity dot, an online badge and the latest-activity line. Row
 * taps, long presses and phone taps go to the CusListItemListener. updataIndex saves a new star
 * count and, when the given row view has a tag container, rebuilds its chips.
 */
package com.belrario.cus.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.cus.R;
import com.belrario.cus.listener.CusListItemListener;
import com.belrario.cus.widget.CusTagViewUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.FlowLayout;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.util.List;

public class NewCustomerSearchListAdapter extends BaseAdapter<CusListEntity> {

    private CusListItemListener cusListItemListener;

    private Context mContext;

    public void setOnListener(CusListItemListener listener) {
        cusListItemListener = listener;
    }

    /**
     * 更新标签小星星
     *
     * @param position
     * @param bean
     * @param mView
     */
    public void updataIndex(int position, int bean, View mView) {
        mList.get(position).setSignStarNumber(bean);
        CusListEntity entity = mList.get(position);
        FlowLayout flowLayout = mView.findViewById(R.id.flowLayout_content_tags);
        // When the view has no tag container, the chip rebuild is skipped, but the star count
        // above is still saved.
        if (null != flowLayout) {
            flowLayout.removeAllViews();
            CusTagViewUtils.getIns().addTageView(mContext, entity, flowLayout);
        }
    }

    public NewCustomerSearchListAdapter(Context mContext, List<CusListEntity> list) {
        this.mList = list;
        this.mContext = mContext;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.new_customer_search_list_child, null);
        }
        // These lookups run on every bind, because the adapter keeps no holder in the tag.
        View view_red_point = convertView.findViewById(R.id.view_red_point);
        TextView tv_name = convertView.findViewById(R.id.tv_name);
        ImageView img_can_phone = convertView.findViewById(R.id.img_can_phone);
        LinearLayout zaixianLayout = convertView.findViewById(R.id.zaixianLayout);
        TextView lastdt = convertView.findViewById(R.id.lastdt);

        final CusListEntity bean = mList.get(position);
        // Only the value 1 selects the can-call icon.
        if (bean.getShowNumber() == 1) {
            img_can_phone.setImageResource(R.mipmap.new_can_call_icon);
        } else {
            img_can_phone.setImageResource(R.mipmap.new_not_call_icon);
        }

        // The remark name is used when present; otherwise the user name is shown.
        tv_name.setText(TextUtils.isEmpty(bean.getRemarkName()) ? bean.getUserName() : bean.getRemarkName());
        if (bean.getNewDynamic() == 1) {
            view_red_point.setVisibility(View.VISIBLE);
        } else {
            view_red_point.setVisibility(View.INVISIBLE);
        }
        if (bean.getOnlineStatus() == 1) {
            zaixianLayout.setVisibility(View.VISIBLE);
        } else {
            zaixianLayout.setVisibility(View.GONE);
        }
        // Only the date is checked, so a date with empty content still shows the date followed by
        // a space.
        if (!TextUtils.isEmpty(bean.getNewDynamicDateStr())) {
            lastdt.setText(bean.getNewDynamicDateStr() + " " + bean.getNewDynamicContent());
        } else {
            lastdt.setText("暂无动态");
        }


        // Listeners are set again on each bind, so a recycled row reports its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (cusListItemListener != null) {
                    cusListItemListener.onItemListener(mList.get(position), position);
                }
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (cusListItemListener != null) {
                    cusListItemListener.onItemLongListener(mList.get(position), position, v);
                }
                // The long press is consumed only when a listener is set.
                return cusListItemListener != null;
            }
        });

        img_can_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                cusListItemListener.onTelListener(mList.get(position), position);
            }
        });
        return convertView;
    }

}
