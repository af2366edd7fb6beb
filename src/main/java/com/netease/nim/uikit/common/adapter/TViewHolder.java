package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * TAdapter 的行，由 TAdapter 创建并复用
 */
public abstract class TViewHolder {

    protected FragmentActivity activity;
    protected Context context;
    protected View view;
    protected TAdapter adapter;
    protected int position;

    public TViewHolder() {
    }

    /**
     * 行布局
     */
    protected abstract int getResId();

    /**
     * 查找行内的控件
     */
    protected abstract void inflate();

    /**
     * 用数据刷新行
     */
    protected abstract void refresh(Object item);

    View getView(LayoutInflater inflater) {
        view = inflater.inflate(getResId(), null);
        inflate();
        return view;
    }

    protected <T extends View> T findView(int resId) {
        return (T) view.findViewById(resId);
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public TAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TAdapter adapter) {
        this.adapter = adapter;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
