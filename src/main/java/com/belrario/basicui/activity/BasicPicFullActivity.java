/*
 * Full-screen variant of the image pager: it reads the same intent extras as BasicPicActivity,
 * including the JSON form used when "isMiniH5" is set, and fills the same pager. The title bar is
 * hidden, tapping any page closes the screen, and a long press does nothing.
 */
package com.belrario.basicui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.base.activity.BasicActivity;
import com.belrario.basicui.R;
import com.belrario.basicui.adapter.BasicPicPageAdapter;
import com.belrario.mobile.datastatistics.DSAgent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/basic/pic/BasicPicFullActivity")
public class BasicPicFullActivity extends BasicActivity {
    private JazzyViewPager viewpage;
    private LinearLayout photoOperate;
    private TextView countIndicator;
    private TextView topTitle;
    private ImageView leftBtn;
    private int position;
    private List<String> picList = new ArrayList<>();
    private int count;
    private int type;
    private String title;
    /**
     * Top bar container; it is hidden once the title text has been set.
     */
    private View titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_pic);
        //界面全屏显示 没有状态栏，没有导航栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    private void initView() {
        titleView = findViewById(R.id.topLayout);
        photoOperate = (LinearLayout) findViewById(R.id.photo_operate);
        countIndicator = (TextView) findViewById(R.id.count_indicator);
        viewpage = (JazzyViewPager) findViewById(R.id.viewpage);
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);


        picList = getIntent().getStringArrayListExtra("picList");
        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        // With "isMiniH5" set, the list is parsed from a JSON array string and the position from a
        // decimal string, empty meaning "0".
        if(!TextUtils.isEmpty(getIntent().getStringExtra("isMiniH5"))){
            picList =  JSON.parseArray(getIntent().getStringExtra("picList"),String.class);
            position = Integer.valueOf(TextUtils.isEmpty(getIntent().getStringExtra("position"))?
                    "0":getIntent().getStringExtra("position"));
        }
        if (!TextUtils.isEmpty(title)) {
            topTitle.setText(title);
        } else {
            // Position is zero-based, so index 2 of 4 images shows "3/4".
            count = picList != null ? picList.size() : 0;
            if (count != 0) {
                topTitle.setText(position + 1 + "/" + count);
            }
        }
        // The bar is hidden, but its title text is still set here and updated on page changes, so
        // showing the bar again would display the right counter.
        titleView.setVisibility(View.GONE);

        BasicPicPageAdapter adapter = new BasicPicPageAdapter(this, picList, type);
        viewpage.setAdapter(adapter);
        // Registered after setAdapter; any single tap on a page finishes the activity.
        adapter.setMyOnItemClickListener(new BasicPicPageAdapter.OnPicItemOnClickListener() {
            @Override
            public void onClick(View view, int position) {
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        viewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only updates the counter when no fixed title was supplied.
                if (TextUtils.isEmpty(title)) {
                    topTitle.setText(position + 1 + "/" + count);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Opens the pager at the requested index once the adapter is attached.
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
