/*
 * A single callback that takes only the clicked item's position.
 */
package com.belrario.cus.listener;

/**
 * 需求点击事件
 */

public interface OnDemandItemClickListener {

    void OnDemandItemClick(int position);
}
