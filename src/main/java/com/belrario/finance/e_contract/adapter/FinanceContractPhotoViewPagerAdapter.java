/*
 * Pages through contract images in a ViewPager. Each page gets a new zoomable PhotoView, loaded
 * from its URL, or showing a default picture when the entry is empty.
 */
package com.belrario.finance.e_contract.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.belrario.finance.R;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FinanceContractPhotoViewPagerAdapter extends PagerAdapter {

	private DisplayImageOptions options;
	private List<String> photoList = new ArrayList<>();

	public FinanceContractPhotoViewPagerAdapter(List<String> list) {
		// Copies the given URLs into the adapter's own list, so later changes to the caller's list
		// have no effect here; a null argument makes addAll throw.
		this.photoList.clear();
		this.photoList.addAll(list);
		options = ImageOptions.getImageOptions();
	}

	@Override
	public int getCount() {
		return photoList == null ? 0 : photoList.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		final PhotoView photoView = new PhotoView(container.getContext());
		String url = photoList.get(position);
		if (TextUtils.isEmpty(url)){
			photoView.setImageResource(R.mipmap.default_house_img);
		}else {
			ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(url), photoView, options);
		}

		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return photoView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the PhotoView itself as the page key, so an identity comparison
		// is enough, and destroyItem removes that same object from the container.
		return view == object;
	}

}
