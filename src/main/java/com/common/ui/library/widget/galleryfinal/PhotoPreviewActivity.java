package com.common.ui.library.widget.galleryfinal;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.common.ui.library.widget.galleryfinal.widget.GFViewPager;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen, zoomable preview of the photos in the "photo_list" (or "photo_list_selected")
 * extra, opened at "position". Each photo shows its local path, or its url when it has none.
 */
public class PhotoPreviewActivity extends Activity {

    private List<PhotoInfo> mPhotoList;
    private TextView mTvTitle;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object list = getIntent().getSerializableExtra("photo_list");
        if (list == null) {
            list = getIntent().getSerializableExtra("photo_list_selected");
        }
        mPhotoList = list instanceof List ? (List<PhotoInfo>) list : new ArrayList<PhotoInfo>();
        int position = getIntent().getIntExtra("position", 0);

        CoreConfig coreConfig = GalleryFinal.getCoreConfig();
        ThemeConfig theme = coreConfig == null ? null : coreConfig.getThemeConfig();
        final UILImageLoader imageLoader = coreConfig != null && coreConfig.getImageLoader() != null
                ? coreConfig.getImageLoader() : new UILImageLoader();
        float density = getResources().getDisplayMetrics().density;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        GFViewPager pager = new GFViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(theme == null ? 0x80000000 : theme.getTitleBarBgColor());
        int textColor = theme == null ? Color.WHITE : theme.getTitleBarTextColor();
        TextView back = new TextView(this);
        int pad = (int) (15 * density);
        back.setPadding(pad, 0, pad, 0);
        back.setGravity(Gravity.CENTER);
        if (theme != null && theme.getIconBack() != 0) {
            back.setCompoundDrawablesWithIntrinsicBounds(theme.getIconBack(), 0, 0, 0);
        } else {
            back.setText("返回");
            back.setTextColor(textColor);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTvTitle = new TextView(this);
        mTvTitle.setTextColor(textColor);
        mTvTitle.setTextSize(18);
        mTvTitle.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.addView(mTvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(titleBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density), Gravity.TOP));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPhotoList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                PhotoInfo photoInfo = mPhotoList.get(position);
                String path = photoInfo == null ? "" : photoInfo.getPhotoPath();
                if (TextUtils.isEmpty(path) && photoInfo != null) {
                    path = photoInfo.getPhotoUrl();
                }
                imageLoader.displayImage(path, photoView);
                container.addView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });
        int start = Math.max(0, Math.min(position, mPhotoList.size() - 1));
        pager.setCurrentItem(start, false);
        updateTitle(start);
    }

    private void updateTitle(int position) {
        mTvTitle.setText(mPhotoList.isEmpty() ? "" : (position + 1) + "/" + mPhotoList.size());
    }
}
