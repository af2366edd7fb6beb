/*
 * Shows a three-page full-screen introduction carousel and then sends the user on to the main
 * screen or the login screen. onCreate fills a JazzyViewPager with three image resources through
 * the inner adapter. For a user with a stored worker id, it also starts NewHouseSourceService if
 * that service is not already running. The adapter builds each page from one layout, pairing the
 * image at a position with the title and description at the same index, and shows the continue
 * button only on the last page. Tapping that button saves the app's version name, picks the next
 * activity from the login state and finishes this one.
 */
package com.belrario.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.refactoring.activity.IndexActivity;
import com.belrario.oa.service.NewHouseSourceService;
import com.belrario.oa.user.activity.LoginActivity;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.StringUtil;
import com.belrario.prefs.PreferenceUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class IntroduceActivity extends BasicFragmentActivity {

    private JazzyViewPager introPager;//轮播
    /**
     * Descriptions are indexed by page position, so there must be at least as many entries as the
     * adapter has images, or instantiateItem fails on the later pages.
     */
    private String[] desStr = new String[]{"快来楼圈论英雄吧","助力你每一单成交","为您真诚到永远"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Full screen is requested on the window before the content view is set, so the intro
        // layout is full screen from the start.
        setContentView(R.layout.activity_introduce);
        // Only a non-empty stored worker id starts the background service; without one the
        // carousel simply shows.
        if (!TextUtils.isEmpty(UserPreferenceUtils.getInstance(this).getWorkerId())){
            loadingDataToDB();
        }
        introPager = (JazzyViewPager) findViewById(R.id.intro_vp);
        // Page order follows this list: positions 0, 1 and 2 map to these three images, and the
        // list size sets the page count.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.intro_icon_1);
        list.add(R.mipmap.intro_icon_2);
        list.add(R.mipmap.intro_icon_3);
        introPager.setAdapter(new introPagerAdapter(list,this));
    }

    /**
     * Skips startService when a service with this class name is already running. Any exception
     * from the check or the start is printed and ignored, so the carousel still appears.
     */
    private void loadingDataToDB() {
        try{
            if(!CommonUtil.isServiceWork(getApplicationContext(),"com.belrario.oa.service.NewHouseSourceService")){
                Intent intent = new Intent(getApplicationContext(), NewHouseSourceService.class);
                startService(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds each carousel page on demand from view_intro_layout and uses the page view itself as
     * the pager's key object.
     */
    class introPagerAdapter extends PagerAdapter {

        private List<Integer> imageIdList;
        private Context context;

        public introPagerAdapter(List<Integer> imageIdList, Context context) {
            this.imageIdList = imageIdList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return imageIdList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view as the key, so an identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added to the container.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(View arg0, final int position) {

            final int icon = imageIdList.get(position);
            View convertView = LayoutInflater.from(IntroduceActivity.this).inflate(R.layout.view_intro_layout, null);
            ImageView iconImageView = (ImageView) convertView.findViewById(R.id.icon);
            ImageView imageBtn = (ImageView) convertView.findViewById(R.id.imageBtn);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            TextView des = (TextView) convertView.findViewById(R.id.des);
            // The version name is trimmed by getVersionName before it is shown on the third page.
            String versionName= AppInfo.getInstance(IntroduceActivity.this).getVersionName().toString();
            // titleStr has three entries, like desStr, so every position must be 0 to 2.
            String[]titleStr={"一手楼圈","全新税费计算器与交易指引","V"+getVersionName(versionName)};
            title.setText(titleStr[position]);
            des.setText(desStr[position]);
            ImageView circle1 = (ImageView) convertView.findViewById(R.id.circle1);
            ImageView circle2 = (ImageView) convertView.findViewById(R.id.circle2);
            ImageView circle3 = (ImageView) convertView.findViewById(R.id.circle3);
            iconImageView.setImageResource(icon);

            // In the page indicator, the dot for the current position is drawn white and the other
            // two outlined. Positions above 2 keep the layout's default dot images.
            if (position == 0) {
                circle1.setImageResource(R.mipmap.circle_white);
                circle2.setImageResource(R.mipmap.circle_line);
                circle3.setImageResource(R.mipmap.circle_line);
            } else if (position == 1) {
                circle1.setImageResource(R.mipmap.circle_line);
                circle2.setImageResource(R.mipmap.circle_white);
                circle3.setImageResource(R.mipmap.circle_line);
            } else if (position == 2) {
                circle1.setImageResource(R.mipmap.circle_line);
                circle2.setImageResource(R.mipmap.circle_line);
                circle3.setImageResource(R.mipmap.circle_white);
            }

            // Only the last page shows the button, e.g. position 2 of a three-image list.
            if (position == imageIdList.size()-1) {
                imageBtn.setVisibility(View.VISIBLE);
            }else{
                imageBtn.setVisibility(View.GONE);
            }

            imageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // The click is acted on only from the last page.
                    if (position == imageIdList.size() - 1) {
                        // The current version name is stored in preferences before the user leaves
                        // the intro.
                        PreferenceUtils.getInstance(getApplicationContext()).setVersions(AppInfo.getInstance(context).getVersionName());
                        if (isLogin()) {
                            startActivity(new Intent(IntroduceActivity.this, IndexActivity.class));
                        }else{
                            startActivity(new Intent(IntroduceActivity.this, LoginActivity.class));
                        }
                        // finish removes the intro from the back stack, so Back from the next
                        // screen does not return here.
                        finish();
                    }
                }
            });

            ((ViewGroup) arg0).addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The page was already added to the container above; returning it makes it the key
            // used by isViewFromObject and destroyItem.
            return convertView;
        }
    }

    private String getVersionName(String result) {
        String versionName;
        if (result.contains(".")&&result.replace(".","").length()>3){
            versionName = result.substring(0,result.lastIndexOf("."));
        }else{
            versionName=result;
        }
        return versionName;
    }

    /**
     * Logged in means the stored worker id is not null or blank. This choice decides between
     * IndexActivity and LoginActivity.
     */
    private boolean isLogin() {
        return !StringUtil.nullOrBlank(UserPreferenceUtils.getInstance(this).getWorkerId());
    }
}
