/*
 * Caches the views of one RecyclerView item: a label, a nested reminder list, a prompt text, and a
 * "more" row with an arrow. Each is looked up once by id when the holder is built.
 */
package com.belrario.assistant.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.assistant.R;
import com.belrario.widget.MyListView;

public class NoCalendarViewHolder extends RecyclerView.ViewHolder {
    public TextView tvLabel;
    public MyListView myListView;
    public RelativeLayout rlMore;
    public TextView tvPrompt;
    public ImageView ivArrow;

    public NoCalendarViewHolder(View view) {
        super(view);
        tvLabel = (TextView) view.findViewById(R.id.tv_label);
        myListView = (MyListView) view.findViewById(R.id.lv_son_remind);
        rlMore = (RelativeLayout) view.findViewById(R.id.rl_more);
        // The field is named tvPrompt but is bound to the tv_tip id.
        tvPrompt = (TextView) view.findViewById(R.id.tv_tip);
        ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
    }
}
