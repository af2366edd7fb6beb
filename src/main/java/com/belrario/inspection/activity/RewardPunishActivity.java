/*
 * Hosts a three-tab rewards-and-penalties screen: a ViewPager of three fragments under three tab
 * labels, with a sliding cursor bar beneath them. onCreate binds the views, reads the shop number
 * and department name from the launching Intent, sets the title and first-tab highlight, wires the
 * clicks, and then builds the pager. Tapping a tab moves the pager. The page listener moves the
 * cursor during swipes and recolours the labels when a page is selected. Public static selection
 * indices and a static knowledge point list outlive any one instance, and onDestroy resets them so
 * the next visit starts empty.
 */
package com.belrario.inspection.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.inspection.Fragment.HappyFoundationFragment;
import com.belrario.inspection.Fragment.MyProblemFragment;
import com.belrario.inspection.Fragment.OptionalExamFragment;
import com.belrario.inspection.adapter.ViewPagerFragmentAdapter;
import com.belrario.inspection.constant.CodeConfig;
import com.belrario.inspection.entity.KnowledgePoint;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.util.ActivityUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.SystemUtils;

import java.util.ArrayList;

public class RewardPunishActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Static, so it outlives any single instance; onDestroy puts it back to -1, the no-selection
     * value shared by the two index fields below.
     */
    public static int position = -1;
    /**
     * Static list kept across instances; onDestroy empties it in place rather than replacing it.
     */
    public static ArrayList<KnowledgePoint> knowledgePoints = new ArrayList<KnowledgePoint>();

    public static int knowledge_positon = -1;// 判定知识点的
    public static int role_positon = -1;// 判定人的选择index
    public String shopNumber;
    public String deptName;

    TextView title_txt_content;// 标题部分
    TextView title_txt_right_content;
    ImageView title_img_back;

    TextView tv_guid1;
    TextView tv_guid2;
    TextView tv_guid3;

    TextView cursor;
    ViewPager mViewpager;

    // 当前页索引，用于计算滑动条位置
    private int currIndex;

    /**
     * Order matters: views must be bound before initData sets the title and cursor width, and
     * before the listeners and pager are attached.
     */
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_punish);
        initView();
        // Either extra is null when the launching Intent does not carry it.
        shopNumber = getIntent().getStringExtra("shopNumber");
        deptName = getIntent().getStringExtra("deptName");
        initData();
        initListener();
        initViewPager();
    }

    private void initView()
    {
        title_txt_content = (TextView) findViewById(R.id.title_txt_content);
        title_txt_right_content = (TextView) findViewById(R.id.title_txt_right_content);
        title_img_back = (ImageView) findViewById(R.id.title_img_back);
        tv_guid1 = (TextView) findViewById(R.id.tv_guid1);
        tv_guid2 = (TextView) findViewById(R.id.tv_guid2);
        tv_guid3 = (TextView) findViewById(R.id.tv_guid3);
        cursor = (TextView) findViewById(R.id.cursor);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
    }

    // 初始化ViewPager
    private void initViewPager()
    {

        // 添加fragment
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        // 自选考试组件
        fragments.add(new OptionalExamFragment());
        // 快乐基础组件
        fragments.add(new HappyFoundationFragment());
        // 我的问题组件
        fragments.add(new MyProblemFragment());

        // 设置数据适配器对象，并设置显示当前页
        mViewpager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments));
        mViewpager.setCurrentItem(0);
        // 设置滑动结果监听
        mViewpager.setOnPageChangeListener(new MyOnPageChangeListener());

        // With three fragments this is 2, so every page stays attached and keeps its state while
        // the user swipes between tabs.
        mViewpager.setOffscreenPageLimit(fragments.size() - 1);//保存所有页面
    }

    /**
     * Moves the cursor under the tab being dragged toward and records the selected page in
     * currIndex, which both callbacks read.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {
        @Override public void onPageScrolled(int arg0, float arg1, int arg2)
        {
            // Cursor width is one third of the screen (set in InitTextBar), so page index times
            // width gives its resting left margin.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursor.getLayoutParams();
            // arg0 is the left page of the pair on screen and arg1 the fraction scrolled past it;
            // dragging right from page 1 with width 360 and arg1 0.5 gives 360 + 180 = 540.
            if (currIndex == arg0)
            {
                layoutParams.leftMargin = (int) (currIndex * cursor.getWidth() + (arg1 * cursor.getWidth()));
            }
            else if (currIndex > arg0)
            {
                // Dragging back left, arg0 is the page to the left, so the margin shrinks from
                // currIndex's spot: currIndex 1, arg1 0.25 and width 360 give 360 - 270 = 90. When
                // currIndex is below arg0 the margin is left as it was.
                layoutParams.leftMargin = (int) (currIndex * cursor.getWidth() - ((1 - arg1) * cursor.getWidth()));
            }
            cursor.setLayoutParams(layoutParams);
        }

        @Override public void onPageScrollStateChanged(int arg0)
        {

        }

        @Override public void onPageSelected(int arg0)
        {
            // Stored so later onPageScrolled calls measure the drag from the newly selected page.
            currIndex = arg0;
            int i = currIndex;
            // Only the selected label gets colour c8 and the other two get c3; an index outside 0
            // to 2 changes no colours.
            switch (arg0)
            {
                case 0:
                    tv_guid1.setTextColor(getResources().getColor(R.color.text_reward_font_c8));
                    tv_guid2.setTextColor(getResources().getColor(R.color.text_reward_font_c3));
                    tv_guid3.setTextColor(getResources().getColor(R.color.text_reward_font_c3));
                    break;
                case 1:
                    tv_guid1.setTextColor(getResources().getColor(R.color.text_reward_font_c3));
                    tv_guid2.setTextColor(getResources().getColor(R.color.text_reward_font_c8));
                    tv_guid3.setTextColor(getResources().getColor(R.color.text_reward_font_c3));
                    break;
                case 2:
                    tv_guid1.setTextColor(getResources().getColor(R.color.text_reward_font_c3));
                    tv_guid2.setTextColor(getResources().getColor(R.color.text_reward_font_c3));
                    tv_guid3.setTextColor(getResources().getColor(R.color.text_reward_font_c8));
                    break;
            }
        }
    }

    private void initListener()
    {
        title_txt_right_content.setOnClickListener(this);
        title_img_back.setOnClickListener(this);
        tv_guid1.setOnClickListener(new txListener(0));
        tv_guid2.setOnClickListener(new txListener(1));
        tv_guid3.setOnClickListener(new txListener(2));
    }

    /**
     * Moves the pager to the tab index fixed at construction; the page listener then updates the
     * cursor and colours.
     */
    public class txListener implements View.OnClickListener
    {
        private int index = 0;

        public txListener(int i)
        {
            index = i;
        }

        @Override public void onClick(View v)
        {
            DSAgent.onClickView(v);
            mViewpager.setCurrentItem(index);
        }
    }

    private void initData()
    {
        title_txt_content.setText("奖惩");
        title_txt_right_content.setVisibility(View.INVISIBLE);
        // Highlights the first tab directly, matching the pager's starting page 0.
        tv_guid1.setTextColor(getResources().getColor(R.color.text_reward_font_c8));

        InitTextBar();
    }

    /**
     * InitTextBar 初始化底部动画长度
     */
    public void InitTextBar()
    {
        ViewGroup.LayoutParams layoutParams = cursor.getLayoutParams();
        // Each of the three tabs gets an equal third, e.g. a screen width of 1080 gives a cursor
        // of 360; integer division drops any remainder.
        layoutParams.width = DensityUtil.getScreenW(this) / 3;
        cursor.setLayoutParams(layoutParams);
    }

    @Override public void onClick(View v)
    {
        DSAgent.onClickView(v);
        // Only the back arrow is handled; other views routed here get just the statistics call.
        switch (v.getId())
        {
            //title back
            case R.id.title_img_back:
                finish();
                break;
        }
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        // Resets the static selection state and the CodeConfig positions so a later instance
        // starts with nothing chosen.
        position = -1;
        knowledge_positon = -1;
        role_positon = -1;
        knowledgePoints.clear();
        CodeConfig.pos_publicMethod = -1;
        CodeConfig.pos_problemPropety = -1;
        SystemUtils.hideInput(this);
        // Unregisters this activity from ActivityUtils and empties the application's shared
        // selected-image list.
        ActivityUtils.getInstance(this).removeActivity(this);
        BaseApplication.getInstance().tempSelectBitmap.clear();//清空选择的图片
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }
}
