package com.netease.nim.uikit.common.adapter;

/**
 * TAdapter 的行类型由它决定
 */
public interface TAdapterDelegate {

    int getViewTypeCount();

    /**
     * 该行的 ViewHolder 类，需有无参构造方法
     */
    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);
}
