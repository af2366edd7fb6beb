/*
 * Shows a swipeable pager of images, opened at a chosen index, under a title bar that shows either
 * a fixed title or a "current/total" counter. initView reads the list, start position, adapter
 * type and title from the launching intent. When an "isMiniH5" extra is present, the list comes
 * instead as a JSON array string and the position as a numeric string. A long press captures that
 * page's view as a bitmap and saves it to the gallery; the back button closes the screen.
 */
package com.belrario.basicui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BasicActivity;
import com.belrario.basicui.R;
import com.belrario.basicui.adapter.BasicPicPageAdapter;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ScreenShot;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 图片展示
 */
@Route(path = "/basic/pic/viewpage")
public class BasicPicActivity extends BasicActivity {
    private JazzyViewPager viewpage;
    private LinearLayout photoOperate;
    private TextView countIndicator;
    private TextView topTitle;
    private ImageView leftBtn;
    private int position;
    /**
     * Replaced in initView by the list from the intent, so it can end up null if the extra is
     * missing.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Set only when no title is given; the page listener uses it for the counter text.
     */
    private int count;
    private int type;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_pic);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.white)
                .init();
        initView();
    }

    private void initView() {
        photoOperate = (LinearLayout) findViewById(R.id.photo_operate);
        countIndicator = (TextView) findViewById(R.id.count_indicator);
        viewpage = (JazzyViewPager) findViewById(R.id.viewpage);
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);


        picList = getIntent().getStringArrayListExtra("picList");
        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        // In this branch "picList" holds a JSON array of strings and "position" a decimal string,
        // with an empty value treated as "0"; for example "2" opens the third image.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("isMiniH5"))){
            picList =  JSON.parseArray(getIntent().getStringExtra("picList"),String.class);
            position = Integer.valueOf(TextUtils.isEmpty(getIntent().getStringExtra("position"))?
                    "0":getIntent().getStringExtra("position"));
        }
        if (!TextUtils.isEmpty(title)) {
            topTitle.setText(title);
        } else {
            count = picList != null ? picList.size() : 0;
            if (count != 0) {
                // Position is zero-based, so one is added for display: position 0 in a list of 5
                // shows "1/5".
                topTitle.setText(position + 1 + "/" + count);
            }
        }

        BasicPicPageAdapter adapter = new BasicPicPageAdapter(this, picList, type);
        adapter.setMyOnItemClickListener(new BasicPicPageAdapter.OnPicItemOnClickListener() {
            @Override
            public void onClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Saves what the page view currently draws, not the source file, then confirms
                // with a toast.
                Bitmap bitmap = ScreenShot.getViewBitmap(view);
                ScreenShot.saveImageToGallery(BasicPicActivity.this, bitmap);
                ToastUtil.showToast(BasicPicActivity.this, "保存成功");
            }
        });
        viewpage.setAdapter(adapter);
        viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter only replaces the text when no fixed title was supplied.
                if (TextUtils.isEmpty(title)) {
                    topTitle.setText(position + 1 + "/" + count);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Called after the adapter is set, so the pager has pages to jump to.
        viewpage.setCurrentItem(position);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DSAgent.onClickView(v);
                finish();
            }
        });
    }

}
