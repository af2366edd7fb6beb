package com.belrario.oa.assignment.adapter;

import android.view.View;

/**
 * 抢单列表点击：整行点击与电话图标点击
 */
public interface QiangDanOnItemClickListener {

    void onItemClick(View view, int position);

    void onItemTelClick(View view, int position);
}
