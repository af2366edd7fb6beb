/*
 * Caches the status icons, name, time and reminder icon of one trip row. They are looked up once
 * by id from the given view, so a list adapter can reuse them without searching again.
 */
package com.belrario.assistant.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.assistant.R;

/**
 * A plain object rather than a RecyclerView.ViewHolder, so whoever creates it decides how long it
 * is kept.
 */
public class NoCalendarTripViewHolder {

    public ImageView ivNotFinish;
    public ImageView ivFinish;
    public TextView tvName;
    public TextView tvTime;
    public ImageView mImgRemind;

    public NoCalendarTripViewHolder(View view) {
        ivNotFinish = (ImageView) view.findViewById(R.id.iv_not_finish);
        ivFinish = (ImageView) view.findViewById(R.id.iv_finish);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        mImgRemind = (ImageView) view.findViewById(R.id.img_remind);
    }
}
