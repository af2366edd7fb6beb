/*
 * Four-page guide, routed at "/basic/tel/zhiyin", that explains a call flow through swipeable
 * images. A narrowed ViewPager shows the four images with a scale and alpha page transformer. Each
 * page selection calls one of four setPostion methods, which rewrite the shared step labels, texts
 * and line image. Page 0 shows the intro block, and pages 1 to 3 show the numbered step panel.
 * Closing stores whether the guide should be shown again, then finishes.
 */
package com.belrario.basicui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.R;
import com.belrario.basicui.adapter.ScaleAlphaPageTransformer;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.AppPrefs;

@Route(path = "/basic/tel/zhiyin")
public class TelZhiYingActivity extends BasicFragmentActivity {
    private TextView tipsTel, leftTextTips, rightTips, postionNum, tipViewNo, postion1, postion2, postion3, close;
    private ImageView tipsLine;
    private ViewPager viewPager;
    private RelativeLayout vpLayout, tipLayout, bottomLayout;
    private LinearLayout yindaoLayout;
    private CheckBox chebox;
    /**
     * Page images in page order. The adapter reads indexes 0 to 3, so the array needs four
     * entries.
     */
    private int[] mImages = new int[]{R.mipmap.yindao_1, R.mipmap.yindao_2, R.mipmap.yindao_3, R.mipmap.yindao_4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_jinxian);
        vpLayout = (RelativeLayout) findViewById(R.id.vp_layout);
        tipsTel = (TextView) findViewById(R.id.tips_tel);
        tipsLine = (ImageView) findViewById(R.id.tips_line);
        leftTextTips = (TextView) findViewById(R.id.leftTextTips);
        rightTips = (TextView) findViewById(R.id.rightTips);
        yindaoLayout = (LinearLayout) findViewById(R.id.yindaoLayout);
        postionNum = (TextView) findViewById(R.id.postionNum);
        tipViewNo = (TextView) findViewById(R.id.tipViewNo);
        tipLayout = (RelativeLayout) findViewById(R.id.tipLayout);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        postion1 = (TextView) findViewById(R.id.postion1);
        postion2 = (TextView) findViewById(R.id.postion2);
        postion3 = (TextView) findViewById(R.id.postion3);
        chebox = (CheckBox) findViewById(R.id.chebox);
        close = (TextView) findViewById(R.id.close);
        viewPager = ((ViewPager) findViewById(R.id.viewpager));
        MyViewpagerAdapter viewpagerAdapter=new MyViewpagerAdapter(mImages,this);
        viewPager.setAdapter(viewpagerAdapter);
        // A limit of 4 keeps all four pages alive, so they are not rebuilt while swiping back and
        // forth.
        viewPager.setOffscreenPageLimit(4);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The pager takes 5/8 of the screen width. On a screen 1080 px wide that is (int)(1080 *
        // 0.625) = 675 px.
        float mScreenRatio = 5 / 8f;
        int dynamicWidth = (int) (dm.widthPixels * mScreenRatio);
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        // A pager without layout params gets new ones with full height. Otherwise only the width
        // is replaced and the other params are kept.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(dynamicWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp.width = dynamicWidth;
        }

        viewPager.setLayoutParams(lp);
        // Gap between adjacent pages, taken in pixels from a dimension resource.
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin));
        ScaleAlphaPageTransformer scaleAlphaPageTransformer=new ScaleAlphaPageTransformer();
        scaleAlphaPageTransformer.setType(true,true);
        // The first argument asks ViewPager to draw its pages in reverse order while the
        // transformer scales and fades them.
        viewPager.setPageTransformer(true, scaleAlphaPageTransformer);
        viewPager.setCurrentItem(0);
        // setOnPageChangeListener replaces any single listener set before it. onPageSelected maps
        // positions 0 to 3 onto the four setPostion methods and ignores any other position.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (vpLayout != null) {
                    // Redraws vpLayout on each scroll step so its content follows the moving
                    // pages.
                    vpLayout.invalidate();
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    setPostionOne();
                } else if (position == 1) {
                    setPostionTwo();
                } else if (position == 2) {
                    setPostionThree();
                } else if (position == 3) {
                    setPostionFour();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches anywhere in vpLayout are forwarded to the pager, so a swipe that starts
                // beside the narrow pager still turns pages. performClick keeps click handling
                // reported for a view that has its own touch listener.
                v.performClick();
                return viewPager.dispatchTouchEvent(event);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // A checked box stores false under "isShowTelnumber" and an unchecked box stores
                // true, so each close overwrites the earlier choice.
                if (chebox.isChecked()) {
                    AppPrefs.get(TelZhiYingActivity.this).putBoolean("isShowTelnumber", false);
                } else {
                    AppPrefs.get(TelZhiYingActivity.this).putBoolean("isShowTelnumber", true);
                }
                finish();
            }
        });
        // Matches page 0's state as set by setPostionOne, with the bottom bar hidden.
        bottomLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the intro block and hides both the step panel and the bottom bar.
     */
    private void setPostionOne() {
        yindaoLayout.setVisibility(View.VISIBLE);
        tipLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Step 1 highlights the first label in black at 18 sp, with the other two gray at 15 sp, and
     * uses the single-line image between the two sides.
     */
    private void setPostionTwo() {
        yindaoLayout.setVisibility(View.GONE);
        tipLayout.setVisibility(View.VISIBLE);
        postion1.setTextColor(Color.parseColor("#000000"));
        postion1.setTextSize(18);
        postion2.setTextColor(Color.parseColor("#BABABA"));
        postion2.setTextSize(15);
        postion3.setTextColor(Color.parseColor("#BABABA"));
        postion3.setTextSize(15);
        tipsTel.setText("打电话");
        leftTextTips.setText("400双向呼叫系统");
        rightTips.setText("示例家经纪人");
        tipsLine.setImageResource(R.mipmap.danxian);
        postionNum.setText("1");
        tipViewNo.setText("经纪人点击联系业主/客户");
        bottomLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Step 2 moves the highlight to the second label and changes the right-hand party. The bottom
     * bar stays hidden.
     */
    private void setPostionThree() {
        yindaoLayout.setVisibility(View.GONE);
        tipLayout.setVisibility(View.VISIBLE);
        postion1.setTextColor(Color.parseColor("#BABABA"));
        postion1.setTextSize(15);
        postion2.setTextColor(Color.parseColor("#000000"));
        postion2.setTextSize(18);
        postion3.setTextColor(Color.parseColor("#BABABA"));
        postion3.setTextSize(15);
        tipsTel.setText("打电话");
        leftTextTips.setText("400双向呼叫系统");
        rightTips.setText("客户/业主");
        tipsLine.setImageResource(R.mipmap.danxian);
        postionNum.setText("2");
        tipViewNo.setText("经纪人接听后");
        bottomLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Step 3, the last page, highlights the third label and swaps the line for the arrow image. It
     * is the only state that makes the bottom bar visible.
     */
    private void setPostionFour() {
        yindaoLayout.setVisibility(View.GONE);
        tipLayout.setVisibility(View.VISIBLE);
        postion1.setTextColor(Color.parseColor("#BABABA"));
        postion1.setTextSize(15);
        postion2.setTextColor(Color.parseColor("#BABABA"));
        postion2.setTextSize(15);
        postion3.setTextColor(Color.parseColor("#000000"));
        postion3.setTextSize(18);
        tipsTel.setText("建立通话");
        leftTextTips.setText("示例家经纪人");
        rightTips.setText("客户/业主");
        tipsLine.setImageResource(R.mipmap.jiantou_s);
        postionNum.setText("3");
        tipViewNo.setText("业主/客户接听后");
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adapter that inflates one item_zhiyin view per page and uses that view itself as the page
     * key object.
     */
    class MyViewpagerAdapter extends PagerAdapter {
       private int[] images;

        private Context context;

        public MyViewpagerAdapter(int[] images, Context context) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            // Fixed at 4 rather than images.length, so the array passed in must hold at least four
            // entries or instantiateItem throws.
            return 4;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the inflated view as the key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and then attached with addView, so the container supplies
            // the layout params.
            View pagerView = LayoutInflater.from(context).inflate(R.layout.item_zhiyin, null);
            ImageView imageView = (ImageView) pagerView.findViewById(R.id.image);
            imageView.setImageResource(images[position]);
            container.addView(pagerView);
            return pagerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, since the key object is that view.
            container.removeView((View) object);
        }
    }


}
