/*
 * Full-screen, swipeable viewer for a list of image URLs passed in the launching intent. onCreate
 * reads "imageUrl" and "location" from the extras and finishes at once when there are no extras.
 * Otherwise it backs a ViewPager with SamplePagerAdapter and opens it at location. Each page is a
 * zoomable PhotoView that Glide fills from its URL, and both the back icon and the close text
 * leave through onBackPressed.
 */
package com.belrario.finance.ereceipt.ui.einvoice;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoView;
import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.List;

public class EInvoiceImageFullLookActivity extends Activity implements View.OnClickListener {
    private ViewPager vg_einvoice_photo;
    private int location = 0;
    private List<String> imageUrl;
    private ImageView iv_back;
    private TextView tv_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title bar is hidden and
        // fullscreen is set first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.activity_einvoice_image_full_look);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_close = (TextView) findViewById(R.id.tv_close);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            vg_einvoice_photo = (ViewPager) findViewById(R.id.vg_einvoice_photo);
            imageUrl = bundle.getStringArrayList("imageUrl");
            // Bundle.getInt returns 0 when the key is absent, so the viewer then opens on the
            // first image.
            location = bundle.getInt("location");
            vg_einvoice_photo.setAdapter(new SamplePagerAdapter());
        } else {
            this.finish();
            // Returning here stops onCreate before setCurrentItem is reached with the pager field
            // still unset.
            return;
        }
        iv_back.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        vg_einvoice_photo.setCurrentItem(location);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_close) {
            onBackPressed();
        }
    }

    /**
     * Builds one PhotoView per position the ViewPager asks for and removes it when the page is
     * discarded; the page object is the view itself, which is why isViewFromObject compares by
     * identity.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrl.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            Glide.with(EInvoiceImageFullLookActivity.this).load(imageUrl.get(position)).into(photoView);
            container.addView(photoView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
