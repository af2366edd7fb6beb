/*
 * Previews a list of floor plans in a swipeable pager, labelling the current page with a counter,
 * an estimated total price and a room summary. The plans come from the intent's images extra and
 * are added to the list the adapter already holds; the current extra picks the starting page. Each
 * page change recomputes the three labels from the selected bean, and the back view closes the
 * screen.
 */
package com.belrario.oa.xf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.xf.adapter.XfPhotoViewPagerAdapter;
import com.belrario.oa.xf.entity.LayoutListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 户型图放大预览
 */
public class UnitPhotoActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    JazzyViewPager viewPager;
    TextView title,price,desc;
    XfPhotoViewPagerAdapter adapter;
    /**
     * Shared with the adapter, so it is filled in place rather than replaced.
     */
    List<LayoutListBean> list = new ArrayList<>();
    int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_photo);
        desc= (TextView) findViewById(R.id.desc);
        price= (TextView) findViewById(R.id.price);
        viewPager= (JazzyViewPager) findViewById(R.id.vp_photos);
        title= (TextView)
                findViewById(R.id.title);
        title.setTextColor(Color.WHITE);
        findViewById(R.id.title_back).setOnClickListener(this);
        // The adapter is attached while the list is still empty; getIntentData fills the list
        // afterwards and notifies the adapter.
        adapter=new XfPhotoViewPagerAdapter(list);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        getIntentData();
    }

    @OnClick(R.id.title_back)
    @Override
    public void onClick(View view) {
        // 监控事件点击
        DSAgent.onClickView(view);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition=position;
        // The counter is one-based: page 0 of 5 shows 1/5.
        title.setText((position+1)+"/"+list.size());
        LayoutListBean layoutListBean = list.get(position);
        // Price times area divided by 10000, truncated by intValue; for example, price 25000 and
        // area 89 give 222.5, shown as 222.
        int tp= Double.valueOf(Double.valueOf(layoutListBean.getPrice()) * Double.valueOf(layoutListBean.getArea())/10000.0).intValue();
        price.setText("参考总价:"+tp+"万起");
        desc.setText(layoutListBean.getRoom()+"室"+layoutListBean.getHall()+"厅"+layoutListBean.getBathroom()+"卫，约"+layoutListBean.getArea()+"㎡");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 获取intent数据，并更新相应数据
     */
    public void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            List<LayoutListBean> tmp = (List<LayoutListBean>) intent.getSerializableExtra("images");
            if (tmp != null) {
                list.addAll(tmp);
            }
            adapter.notifyDataSetChanged();
            currentPosition=intent.getIntExtra("current",0);
            if (list != null && list.size() > 0) {
                // Passing false jumps without animation. The labels are set here as well as in
                // onPageSelected, so the starting page shows them even when no page change is
                // reported.
                viewPager.setCurrentItem(currentPosition, false);
                title.setText((currentPosition+1)+"/"+list.size());
                LayoutListBean layoutListBean = list.get(currentPosition);
                int tp= Double.valueOf(Double.valueOf(layoutListBean.getPrice()) * Double.valueOf(layoutListBean.getArea())/10000.0).intValue();
                price.setText("参考总价:"+tp+"万起");
                desc.setText(layoutListBean.getRoom()+"室"+layoutListBean.getHall()+"厅"+layoutListBean.getBathroom()+"卫，约"+layoutListBean.getArea()+"㎡");
            }
        }
    }
}
