/*
 * Looks up a description TextView and an advertising ImageView by id once, in the constructor, and
 * exposes them as public fields for the caller to fill.
 */
package com.belrario.oa.ranking.adapter.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.oa.R;

public class RankingHeadViewHolder {
    public TextView tv_des;
    public ImageView iv_advertising;

    public RankingHeadViewHolder(Context context, View view) {
        tv_des = (TextView) view.findViewById(R.id.tv_des);
        iv_advertising = (ImageView) view.findViewById(R.id.iv_advertising);
    }

}
