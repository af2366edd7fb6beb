/*
 * Full-screen pager of images with a "current/total" indicator and a back button. The intent
 * supplies either a list of image URIs plus a start index, or single=true with a local file path
 * in "url", which is wrapped into a one-item list. Each page inflates its own view and loads the
 * image with ImageLoader. The current page is saved on recreation and takes priority over the
 * intent's index.
 */
package com.belrario.inspection.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.widget.HackyViewPager;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImagePagerActivity extends BaseActivity {

	/**
	 * Bundle key for the current page across recreation.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	private HackyViewPager mPager;
	private int pagerPosition;
	private TextView indicator;
	private String url;
	private ArrayList<String> urls;
	private boolean single;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);

		findViewById(R.id.title_img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DSAgent.onClickView(v);
				finish();
			}
		});
		((TextView) findViewById(R.id.title_txt_content)).setText("");

		// The start index defaults to 0 when the extra is absent.
		pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		urls = (ArrayList<String>) getIntent().getSerializableExtra(EXTRA_IMAGE_URLS);
		single = getIntent().getBooleanExtra("single", false);
		url = getIntent().getStringExtra("url");

		mPager = (HackyViewPager) findViewById(R.id.pager);
		// In single mode any "image_urls" extra is discarded in favour of the one path.
		if (single) {
			urls = new ArrayList<String>();
			urls.add(url);
		}
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(urls);
		mPager.setAdapter(mAdapter);
		indicator = (TextView) findViewById(R.id.indicator);

		// The indicator starts at 1. setCurrentItem below fires onPageSelected when it leaves page
		// 0, so the listener must be set first to correct the text.
		CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
		indicator.setText(text);
		// 更新下标
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// arg0 is zero-based. For example, selecting the third of five pages shows 3 and
				// 5.
				CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
				indicator.setText(text);
			}

		});
		// A saved position replaces the intent's start index.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		mPager.setCurrentItem(pagerPosition);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}

	private class ImagePagerAdapter extends PagerAdapter {

		public ArrayList<String> fileList;

		public ImagePagerAdapter(ArrayList<String> fileList) {
			this.fileList = fileList;
		}

		@Override
		public int getCount() {
			// A missing "image_urls" extra gives a null list and a pager with no pages.
			return fileList == null ? 0 : fileList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Views are not recycled: each page is inflated here and removed in destroyItem.
			View imageLayout = View.inflate(getApplicationContext(), R.layout.image_detail_fragment, null);
			View imageView = imageLayout.findViewById(R.id.image);

			if (single) {
				ImageLoader.getInstance().displayImage("file://" + url, (ImageView) imageView, ImageOptions.getInstance().options(R.mipmap.note_no_photo, 0));
			} else {
				ImageLoader.getInstance().displayImage(fileList.get(position), (ImageView) imageView, ImageOptions.getInstance().options(R.mipmap.note_no_photo, 0));
			}
			container.addView(imageLayout);
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own view, so the two match by identity.
			return view == object;
		}

	}
}
