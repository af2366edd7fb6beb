/*
 * Supplies a caller-built list of Views to a ViewPager, one page per entry. Each page's key object
 * is the View itself, so instantiating adds it to the container, destroying removes it, and
 * isViewFromObject matches by identity.
 */
package com.belrario.inspection.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class InspectViewPageAdpater extends PagerAdapter{

	private Context mContext;
	private List<View> list_View;
	
	public InspectViewPageAdpater(Context context,List<View> mList_View){
		super();
		this.mContext = context;
		this.list_View = mList_View;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(list_View.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Index 0 only sets child order inside the container; pages are matched by identity, not
		// by position.
		container.addView(list_View.get(position),0);
		return list_View.get(position);
	}

	@Override
	public int getCount() {
		return list_View.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
