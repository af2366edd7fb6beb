/*
 * Pages a fixed list of prebuilt views. Each view is its own page key: instantiateItem adds it and
 * returns it, destroyItem removes it, and isViewFromObject matches by identity.
 */
package com.belrario.inspection.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPageAdpater extends PagerAdapter{

    private Context mContext;
    private List<View> list_View;

    /**
     * The list is kept by reference, so the pager sees changes to it only after
     * notifyDataSetChanged.
     */
    public ViewPageAdpater(Context context,List<View> list_View){
        this.mContext = context;
        this.list_View = list_View;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(list_View.get(position));
    }

    @Override
    public int getCount() {
        return list_View.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list_View.get(position),0);
        return list_View.get(position);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
}
