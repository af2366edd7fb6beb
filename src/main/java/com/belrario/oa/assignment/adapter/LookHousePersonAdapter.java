/*
 * Lists the people involved in a house viewing. Each row shows a role label and a name, a comment
 * button whose look depends on the person's comment status, and a phone icon. The type passed to
 * the constructor only chooses the name colour. When the comment button is tapped, the status is
 * read again from the list: status 1 opens the comment URL in CommWebViewActivity, while other
 * values only show a toast. The phone icon passes the person's number to IntentUtils.callPhone,
 * and both taps are first reported to DSAgent.
 */
package com.belrario.oa.assignment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.basicui.activity.CommWebViewActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.ViewHolder;
import com.belrario.oa.entity.LookHousePerson;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.ToastUtil;

public class LookHousePersonAdapter extends BaseAdapter<LookHousePerson> {
    /**
     * 0 selects the grey name colour; any other value selects black.
     */
    private int type;

    public LookHousePersonAdapter(Context context, int type) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.type = type;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_kanfang_chex, null);
        }

        TextView name = ViewHolder.get(convertView, R.id.name);
        TextView xiepingjia = ViewHolder.get(convertView, R.id.xiepingjia);
        TextView nametype = ViewHolder.get(convertView, R.id.name_type);
        TextView lable = ViewHolder.get(convertView, R.id.lable);
        CheckBox checkBox = ViewHolder.get(convertView, R.id.checkBox);
        ImageView tel = ViewHolder.get(convertView, R.id.tel);
        View line = ViewHolder.get(convertView,R.id.line);

        // The label and checkbox states are set on every bind, so every row shows the label and
        // never the checkbox.
        lable.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.GONE);
        name.setText(mList.get(position).getWorkerName());
        // The role is followed by a full-width colon, so role "X" reads "X：".
        lable.setText(mList.get(position).getWorkerSf() + "：");
        if (type == 0) {
            name.setTextColor(mContext.getResources().getColor(R.color.color_grey_252525));
        } else {
            name.setTextColor(mContext.getResources().getColor(R.color.color_black_333333));
        }

        nametype.setVisibility(View.GONE);

        // The last row hides its divider. With 3 items, only position 2 has no line.
        if (position + 1 == mList.size()){
            line.setVisibility(View.GONE);
        }else {
            line.setVisibility(View.VISIBLE);
        }

        // Status 0 hides the button. Status 1 shows a red "写评价" and 2 shows a red "已评价". Status 3
        // and any other value show a grey "写评价".
        int commentStatus = mList.get(position).getCommentStatus();
        if (commentStatus == 0) {
            xiepingjia.setVisibility(View.GONE);
        } else if (commentStatus == 1) {
            //可评价
            xiepingjia.setVisibility(View.VISIBLE);
            xiepingjia.setText("写评价");
            xiepingjia.setTextColor(Color.parseColor("#E03236"));
            xiepingjia.setBackgroundResource(R.drawable.red_button_line_short);
        } else if (commentStatus == 2) {
            //已评价
            xiepingjia.setVisibility(View.VISIBLE);
            xiepingjia.setText("已评价");
            xiepingjia.setTextColor(Color.parseColor("#E03236"));
            xiepingjia.setBackgroundResource(R.drawable.red_button_line_short);

        } else {
            //不可评价
            xiepingjia.setVisibility(View.VISIBLE);
            xiepingjia.setText("写评价");
            xiepingjia.setTextColor(Color.parseColor("#666666"));
            xiepingjia.setBackgroundResource(R.drawable.gray_solid_bg);
        }

        // A new listener replaces the one on a recycled view and captures this row's position. The
        // status is read again on tap, so the action matches the list at that moment.
        xiepingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                int commentStatus = mList.get(position).getCommentStatus();
                if (commentStatus == 1) {
                    //可评价
                    if (TextUtils.isEmpty(mList.get(position).getCommentUrl())){
                        ToastUtil.showSingletonToast(mContext, "评价地址(commentUrl)为空");
                        return;
                    }

                    Intent intent = new Intent(mContext, CommWebViewActivity.class);
                    // isShowTitle and url are the extras CommWebViewActivity is started with.
                    intent.putExtra("isShowTitle", true);
                    intent.putExtra("url", mList.get(position).getCommentUrl());
                    mContext.startActivity(intent);
                } else if (commentStatus == 2) {
                    //已评价
                    ToastUtil.showSingletonToast(mContext, "评价已完成，请到该人员详情页查看");
                } else if (commentStatus == 3) {
                    //不可评价
                    ToastUtil.showSingletonToast(mContext, "已过期，无法评价");

                } else {
                    ToastUtil.showSingletonToast(mContext, "未知状态,commentStatus="+commentStatus);
                }
            }
        });

        // The phone number is looked up from the list at tap time by the captured position.
        tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                IntentUtils.callPhone(mContext, mList.get(position).getPhoneTel());
            }
        });
        return convertView;
    }


}
