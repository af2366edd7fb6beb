/*
 * Hosts two fragment pages under a segmented tab bar (labels from mTitles) and a filter bar of
 * four headers shared by both pages. Tapping a header opens one child of a ViewFlipper over a
 * dimmed backdrop. Picking an entry closes the panel, stores the entry's index and label in the
 * state set of the page now shown, and passes all four of that page's indices to its fragment's
 * seachList. Switching pages rebuilds the page-specific lists and restores that page's saved
 * selections and labels, so each page keeps its own filters. On start it also requests a remind
 * count and may put a dot on the first tab.
 */
package com.belrario.oa.esf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.common.ui.library.widget.tablayout.SegmentTabLayout;
import com.common.ui.library.widget.tablayout.listener.OnTabSelectListener;
import com.belrario.adapter.SelectStringAdapter;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.assignment.adapter.LookHouseSelectAdapter;
import com.belrario.oa.base.adapter.SmartTabPagerAdapter;
import com.belrario.oa.common.JJSUrl;
import com.belrario.oa.esf.entity.TagEntity;
import com.belrario.oa.esf.fragment.LookHouseFragment;
import com.belrario.oa.xf.fragment.XfLookHouseListFragment;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.ViewAnimtionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Filter state is kept twice: unprefixed fields belong to page 0 and ysf-prefixed fields to page
 * 1. Every handler picks the set with mPager.getCurrentItem(), so the same four panels serve both
 * pages.
 */
public class LookHouseListActivity extends BasicFragmentActivity implements View.OnClickListener {
    private ImageView back;
    private SegmentTabLayout mTabLayout;
    private JazzyViewPager mPager;
    /**
     * Fragments keyed by page index: 0 holds lookHouseFragment and 1 holds
     * mXfLookHouseListFragment. The pager adapter is built from this map in setContent.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();
    /**
     * Tab labels in page order. onPageSelected also indexes this array for the analytics label, so
     * its length must match the number of registered fragments.
     */
    private String[] mTitles = { "看房", "项目" };
    /**
     * Updated by both the tab listener and the page listener; the filter handlers read
     * mPager.getCurrentItem() instead.
     */
    int currnetPosition;
    private ImageView moreRight;

    /**
     * Public hook that closes the screen the same way the back button does.
     */
    public void finishPage() {
        finish();
    }

    /**
     * Views are bound before initView and setContent run, because the page listener registered in
     * setContent rebuilds the list views that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_house_list);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        mTabLayout = (SegmentTabLayout) findViewById(R.id.tabLayout);
        mPager = (JazzyViewPager) findViewById(R.id.pager);
        moreRight = (ImageView) findViewById(R.id.more_right);
        moreRight.setOnClickListener(this);
        initView();
        setContent();
    }


    /**
     * Binds the four filter headers and their labels as click targets, then builds the four panels
     * and adds them to the flipper in a fixed order.
     */
    private void initView() {
    	lookTimeLayout = (RelativeLayout) findViewById(R.id.look_time_layout);
    	lookTimeLayout.setOnClickListener(this);
    	genjinLayout = (RelativeLayout) findViewById(R.id.genjin_layout);
    	genjinLayout.setOnClickListener(this);
    	kanfangyixiangLayout = (RelativeLayout) findViewById(R.id.kanfangyixiang_layout);
    	kanfangyixiangLayout.setOnClickListener(this);
    	qudaoLayout = (RelativeLayout) findViewById(R.id.qudao_layout);
    	qudaoLayout.setOnClickListener(this);
    	textTime = (TextView) findViewById(R.id.text_time);
    	textGenjin = (TextView) findViewById(R.id.text_genjin);
    	textKanfangyixiang = (TextView) findViewById(R.id.text_kanfangyixiang);
    	textQudao = (TextView) findViewById(R.id.text_qudao);
    	viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
    	houseBg = findViewById(R.id.house_bg);
    	// A touch on the dimmed backdrop closes the open panel and is consumed. While the flipper
    	// is hidden, the listener returns false so touches reach the views beneath.
    	houseBg.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (viewFlipper == null || !viewFlipper.isShown()){
					return false;
				}
				clearnSearch();
				return true;
			}
		});
    	// initFlipperView must come first, because initViewFlay adds the panel views that it
    	// inflates.
    	initFlipperView();
    	initViewFlay();
    }

    private View lookTimeView;
    private View genjinView;

    private View kanfangyixiangView;
    private ListView kanfangyixianglistview;
    private View qudaoView;
    private ListView qudaolistview;
    private RelativeLayout lookTimeLayout;
    private RelativeLayout genjinLayout;
    private RelativeLayout kanfangyixiangLayout;
    private RelativeLayout qudaoLayout;

    private TextView textTime;
    private TextView textGenjin;
    private TextView textKanfangyixiang;
    private TextView textQudao;
    private List<String> kfyxlist;
    private List<String> lookTimelist;
    private List<String> yslookTimelist;
    List<String>esgenjinlist;
    List<String>ysgenjinlist;
    private List<String> esqudaolist;
    private List<String> ysqudaolist;
    private ListView lookTimelistview;
    private ListView genjinlistview;

    SelectStringAdapter adapter;
    private LookHouseSelectAdapter lookTimeAdapter;
    private LookHouseSelectAdapter genjinAdapter;
    private LookHouseSelectAdapter kanfangyixiangAdapter;
    private LookHouseSelectAdapter qudaoAdapter;

    /**
     * Inflates four panels from the same layout, each around a ListView whose height is set to its
     * entry count times itemHeight. The status and channel panels are filled through
     * setGenjinData(0) and setqudaoData(0), so the starting content matches page 0 before any page
     * change.
     */
    private void initFlipperView() {
        // One row's height in pixels. For example, if dip2px returns 81, the five-entry time list
        // gets 5 × 81 = 405.
        int itemHeight = DensityUtil.dip2px(this, 40.5f);
        lookTimeView = LayoutInflater.from(this).inflate(
                R.layout.view_look_house_one_filtrate, null);
        lookTimelistview = (ListView) lookTimeView.findViewById(R.id.listview);
        lookTimelist = new ArrayList<>();
        lookTimelist.add("不限");
        lookTimelist.add("延迟看房");
        lookTimelist.add("今日看房");
        lookTimelist.add("7天内看房");
        lookTimelist.add("7天后看房");
        lookTimelistview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lookTimelist.size() * itemHeight));

        lookTimelistview.setOnItemClickListener(new LookTimeListener());
        lookTimeAdapter = new LookHouseSelectAdapter(this, lookTimelist);
        lookTimelistview.setAdapter(lookTimeAdapter);

        genjinView = LayoutInflater.from(this).inflate(
                R.layout.view_look_house_one_filtrate, null);
        genjinlistview = (ListView) genjinView.findViewById(R.id.listview);
        genjinlistview.setOnItemClickListener(new GenjinListener());
        // genjinlistview must already be bound, since this call sets its height, adapter and saved
        // selection.
        setGenjinData(0);


        kanfangyixiangView = LayoutInflater.from(this).inflate(
                R.layout.view_look_house_one_filtrate, null);
        kanfangyixianglistview = (ListView) kanfangyixiangView.findViewById(R.id.listview);

        // The intention list is shared by both pages and is never rebuilt on a page change, so
        // both pages take their intention labels from kfyxlist.
        kfyxlist = new ArrayList<>();
        kfyxlist.add("不限");
        kfyxlist.add("有意向");
        kfyxlist.add("无意向");

        kanfangyixianglistview.setOnItemClickListener(new KanfangyixiangListener());
        kanfangyixianglistview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, kfyxlist.size() * itemHeight));
        kanfangyixiangAdapter = new LookHouseSelectAdapter(this, kfyxlist);
        kanfangyixianglistview.setAdapter(kanfangyixiangAdapter);


        qudaoView = LayoutInflater.from(this).inflate(R.layout.view_look_house_one_filtrate, null);
        qudaolistview = (ListView) qudaoView.findViewById(R.id.listview);

        qudaolistview.setOnItemClickListener(new QudaoListener());
        setqudaoData(0);

    }

    /**
     * Rebuilds the time panel for a page. Page 0 gets five entries and any other page gets four,
     * without page 0's second entry. Indices reach the fragments unchanged, so index 1 on page 1
     * names the same entry as index 2 on page 0. The adapter is replaced, so the saved index for
     * that page is reapplied and the list redrawn.
     */
    private void setLookTimeView(int type){
        int itemHeight = DensityUtil.dip2px(this, 40.5f);
        if(type==0) {
            this.lookTimelist = new ArrayList<>();
            lookTimelist.add("不限");
            lookTimelist.add("延迟看房");
            lookTimelist.add("今日看房");
            lookTimelist.add("7天内看房");
            lookTimelist.add("7天后看房");
            lookTimelistview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lookTimelist.size() * itemHeight));
            lookTimeAdapter = new LookHouseSelectAdapter(this, lookTimelist);
        }else {
            this.yslookTimelist = new ArrayList<>();
            yslookTimelist.add("不限");
            yslookTimelist.add("今日看房");
            yslookTimelist.add("7天内看房");
            yslookTimelist.add("7天后看房");
            lookTimelistview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, yslookTimelist.size() * itemHeight));
            lookTimeAdapter = new LookHouseSelectAdapter(this, yslookTimelist);
        }

        lookTimelistview.setAdapter(lookTimeAdapter);
        if(type==0){
            lookTimeAdapter.setSelectItem(lookTimeType);
        }else{
            lookTimeAdapter.setSelectItem(ysflookTimeType);
        }
        lookTimeAdapter.notifyDataSetChanged();
    }

    /**
     * Restores all four header labels from the saved strings of the given page. An empty string,
     * which is the state after picking position 0, shows the header's default word instead.
     */
    private void setTextTitle(int type){
        if(type==0){
            textTime.setText(TextUtils.isEmpty(lookTimeStr)?"时间":lookTimeStr);
            textGenjin.setText(TextUtils.isEmpty(genjinStr)?"状态":genjinStr);
            textKanfangyixiang.setText(TextUtils.isEmpty(yixiangStr)?"意向":yixiangStr);
            textQudao.setText(TextUtils.isEmpty(qudaoStr)?"渠道":qudaoStr);
        }else{
            textTime.setText(TextUtils.isEmpty(ysflookTimeStr)?"时间":ysflookTimeStr);
            textGenjin.setText(TextUtils.isEmpty(ysfgenjinStr)?"状态":ysfgenjinStr);
            textKanfangyixiang.setText(TextUtils.isEmpty(ysfyixiangStr)?"意向":ysfyixiangStr);
            textQudao.setText(TextUtils.isEmpty(ysfqudaoStr)?"渠道":ysfqudaoStr);
        }
    }

    /**
     * Channel entries for page 0. In each list built by these helpers, position 0 is the entry the
     * listeners treat as a reset that clears the saved label.
     */
    private List<String> setEsqudaoData(){
        List<String> data = new ArrayList<>();
        data.add("不限");
        data.add("录带看客户");
        data.add("房源网预约客户");
        return data;
    }
    /**
     * Channel entries for page 1. There are two entries, so the panel is two rows tall.
     */
    private List<String> setYsqudaoData(){
        List<String> data = new ArrayList<>();
        data.add("不限");
        data.add("新房报备客户");
        return data;
    }
    /**
     * Status entries for page 0, nine in all. A fresh list is returned on each call.
     */
    private List<String> setEsgenjinData(){
        List<String> data = new ArrayList<>();
        data.add("不限");
        data.add("待安排看房");
        data.add("安排看房");
        data.add("完成看房");
        data.add("带看无效");
        data.add("经纪人取消看房");
        data.add("客户取消看房");
        data.add("已评价");
        data.add("未写客户反馈");
        return data;
    }
    /**
     * Status entries for page 1, ten in all. Positions differ from page 0: index 1 here is the
     * entry at index 2 there.
     */
    private List<String> setYsgenjinData(){
        List<String> data = new ArrayList<>();
        data.add("不限");
        data.add("安排看房");
        data.add("完成看房");
        data.add("带看无效");
        data.add("已认筹");
        data.add("退款中");
        data.add("已退款");
        data.add("已成交");
        data.add("经纪人取消看房");
        data.add("已评价");
        return data;
    }
    /**
     * Rebuilds the status panel for page type (0, or any other value for page 1). It replaces the
     * list, the panel height and the adapter, then reselects the index saved for that page. It
     * runs with 0 at start and again on every page change.
     */
    private void setGenjinData(int type){
        int itemHeight = DensityUtil.dip2px(this, 40.5f);
        if(type==0) {
            this.esgenjinlist = setEsgenjinData();
            genjinlistview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, esgenjinlist.size() * itemHeight));
            genjinAdapter = new LookHouseSelectAdapter(this, esgenjinlist);
        }else {
            this.ysgenjinlist = setYsgenjinData();
            genjinlistview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ysgenjinlist.size() * itemHeight));
            genjinAdapter = new LookHouseSelectAdapter(this, ysgenjinlist);
        }
        genjinlistview.setAdapter(genjinAdapter);
        if(type==0){
            genjinAdapter.setSelectItem(genjinType);
        }else{
            genjinAdapter.setSelectItem(ysfgenjinType);
        }
        genjinAdapter.notifyDataSetChanged();
    }
    /**
     * Same rebuild as setGenjinData, for the channel panel. For example, on page 1 the list has
     * two entries, so the height is 2 × itemHeight.
     */
    private void setqudaoData(int type){
        int itemHeight = DensityUtil.dip2px(this, 40.5f);
        if(type==0) {
            this.esqudaolist = setEsqudaoData();
            qudaolistview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, esqudaolist.size() * itemHeight));
            qudaoAdapter = new LookHouseSelectAdapter(this, esqudaolist);
        }else {
            this.ysqudaolist = setYsqudaoData();
            qudaolistview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ysqudaolist.size() * itemHeight));
            qudaoAdapter = new LookHouseSelectAdapter(this, ysqudaolist);
        }

        qudaolistview.setAdapter(qudaoAdapter);
        if(type==0){
            qudaoAdapter.setSelectItem(qudaoType);
        }else{
            qudaoAdapter.setSelectItem(ysfqudaoType);
        }
        qudaoAdapter.notifyDataSetChanged();
    }
    /**
     * Reapplies the saved selections of the given page to the time and intention adapters,
     * skipping any adapter not yet built. The intention adapter is never replaced, so its
     * highlight follows the page only through this call.
     */
    private void setSelectType(int type){
        if (lookTimeAdapter != null) {
            lookTimeAdapter.setSelectItem(type==0?lookTimeType:ysflookTimeType);
            lookTimeAdapter.notifyDataSetChanged();
        }
        if (kanfangyixiangAdapter != null) {
            kanfangyixiangAdapter.setSelectItem(type==0?yixiangType:ysfyixiangType);
            kanfangyixiangAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 排序选择初始化
     */
    private void initViewFlay() {
    	// Child order sets the indices onClick passes to setDisplayedChild: 0 is time, 1 is
    	// status, 2 is intention, 3 is channel.
    	viewFlipper.addView(lookTimeView);
    	viewFlipper.addView(genjinView);
    	viewFlipper.addView(kanfangyixiangView);
        viewFlipper.addView(qudaoView);
        // Panels slide in from the top and out to the bottom whenever the displayed child or the
        // visibility changes.
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.ptr_slide_in_from_top));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
                this, R.anim.ptr_slide_out_to_bottom));

    }
    
    /**
     * Hides the flipper at once, fades the backdrop out, and resets every header's arrow, color
     * and open flag. isSelectOpen is cleared before the fade ends, so the end callback clears the
     * backdrop color only if no panel was reopened during the fade.
     */
    protected void clearnSearch() {	
    	viewFlipper.setVisibility(View.GONE);
    	Animation fadeOut = ViewAnimtionUtils.createAlphaAnimation(1.0f, 0f, false);
    	fadeOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (!isSelectOpen) {
					houseBg.setBackgroundColor(Color.TRANSPARENT);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
    	houseBg.startAnimation(fadeOut);
    	isSelectOpen = false;
    	closeSelectArrow();
	}
    
    /**
     * Returns all four headers to the closed arrow and black text, and clears their open flags.
     * onClick calls it before opening a panel, so at most one header shows as open.
     */
    private void closeSelectArrow(){
		Drawable rightdrawable = getResources().getDrawable(R.mipmap.select_close);
		rightdrawable.setBounds(0, 0, rightdrawable.getMinimumWidth(),rightdrawable.getMinimumHeight());
		textTime.setCompoundDrawables(null, null, rightdrawable, null);
		textGenjin.setCompoundDrawables(null, null, rightdrawable, null);
		textQudao.setCompoundDrawables(null, null, rightdrawable, null);
		textKanfangyixiang.setCompoundDrawables(null, null, rightdrawable,null);
		
		int colorBlack = getResources().getColor(R.color.tv_black);
		textGenjin.setTextColor(colorBlack);
		textKanfangyixiang.setTextColor(colorBlack);
		textQudao.setTextColor(colorBlack);
		textTime.setTextColor(colorBlack);
		
		lookTimeSelect = false;
		 genjinSelect = false;
		 kanfangyixiangSelect = false;
		 qudaoSelect = false;
	}
    /**
     * Last parsed remind-count response, set by refreshTaskTag.
     */
    private TagEntity tagEntity;

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    private LookHouseFragment lookHouseFragment;
    XfLookHouseListFragment mXfLookHouseListFragment;

    /**
     * Reads the start page from the "type" extra (default 0), registers both fragments, and makes
     * the tab bar and the pager follow each other.
     */
    private void setContent() {
        int type = getIntent().getIntExtra("type", 0);
        lookHouseFragment = LookHouseFragment.newInstance();
        registeredFragments.put(0, lookHouseFragment);

        mXfLookHouseListFragment = XfLookHouseListFragment.newInstance();
        registeredFragments.put(1, mXfLookHouseListFragment);

        SmartTabPagerAdapter adp = new SmartTabPagerAdapter(getSupportFragmentManager(), registeredFragments, mTitles);
        mPager.setAdapter(adp);
        // Each page change first rebuilds the status and channel lists, then restores selections
        // and labels, and finally rebuilds the time list. setLookTimeView replaces the time
        // adapter that setSelectType just updated, reapplying the same saved index.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currnetPosition = position;
                mTabLayout.setCurrentTab(position);
                setGenjinData(position);
                setqudaoData(position);
                setSelectType(position);
                setTextTitle(position);
                setLookTimeView(position);
                // mTitles[position] assumes position stays within the two registered pages.
                AnalyticsUtils.saveEvent(LookHouseListActivity.this,LookHouseListActivity.this.getClass().getName().toString(),"viewpage","看房-"+mTitles[position]);
            }
        });
        mTabLayout.setTabData(mTitles);
        refreshTaskTag();
        // Tab taps only move the pager. The page listener above then syncs currnetPosition and the
        // filter panels.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPager.setCurrentItem(position);
                currnetPosition = position;
            }

            @Override
            public void onTabReselect(int position) {
                mPager.setCurrentItem(position);
                currnetPosition = position;
            }
        });
        // Set after both listeners are attached, so the tab bar and filters can follow the
        // starting page.
        mPager.setCurrentItem(type);
    }


    /**
     * The dim color (alpha 136 of 255, about 53%) and the fade-in run only when no panel is open.
     * Moving straight from one header to another therefore keeps the backdrop without fading it
     * again.
     */
    protected void showSearch() {
        if(!isSelectOpen ){
        	houseBg.setBackgroundColor(Color.argb(136, 0, 0, 0));
        	houseBg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(0.0f, 1f, false));
        }
        viewFlipper.setVisibility(View.VISIBLE);
        isSelectOpen = true;
    }

    /**
     * True while a panel is shown. showSearch reads it to skip the fade-in, and the fade-out
     * callback reads it to keep the dim color.
     */
    boolean isSelectOpen = false;
    /**
     * Per-header open flags. onClick uses them to toggle each header, and closeSelectArrow clears
     * all of them.
     */
    private boolean lookTimeSelect = false;
    private  boolean genjinSelect = false;
    private  boolean kanfangyixiangSelect = false;
    private  boolean qudaoSelect = false;
    private ViewFlipper viewFlipper;
    
    // 隐藏遮罩层
    private View houseBg;
    /**
     * Saved list index per filter, unprefixed for page 0 and ysf-prefixed for page 1. Index 0 is
     * the reset entry. These values are what seachList receives.
     */
    private int lookTimeType = 0 ;
    private int ysflookTimeType = 0 ;
    private int genjinType = 0 ;
    private int ysfgenjinType = 0 ;
    private int yixiangType = 0 ;
    private int ysfyixiangType = 0 ;
    private int qudaoType = 0;
    private int ysfqudaoType = 0;
    /**
     * Saved header labels that match the indices above. An empty string makes setTextTitle show
     * the header's default word.
     */
    private String lookTimeStr = "" ;
    private String ysflookTimeStr = "" ;
    private String genjinStr = "" ;
    private String ysfgenjinStr = "" ;
    private String yixiangStr = "" ;
    private String ysfyixiangStr = "" ;
    private String qudaoStr = "";
    private String ysfqudaoStr = "";

    /**
     * Header taps toggle. A tap on a closed header closes any other header, opens the flipper on
     * its child, switches it to the open arrow and marks it open. A tap on the open header closes
     * the panel.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.more_right:
                // The popup entry at position 1 opens the search screen and passes the current
                // page index under "type", the same extra key setContent reads.
                CommPopWindow.newInstance().showPopupWindow(LookHouseListActivity.this, v, ShortcutUtils.getLookhouseListShortCut(), new ShortcutListener() {
                    @Override
                    public void onShortcutCkick(int position, CommPopWindowBean popWindowBean) {
                        if (position == 1) {
                            Intent intent = new Intent(LookHouseListActivity.this, SeachLookHouseActivity.class);
                            intent.putExtra("type", mPager.getCurrentItem());
                            startActivity(intent);
                        }
                    }
                });
                break;
            case R.id.back:
                finish();
                break;
    		case R.id.look_time_layout:
    			if(!lookTimeSelect){
    				closeSelectArrow();
    			      showSearch();
    			      viewFlipper.setDisplayedChild(0);
    			      	Drawable rightdrawable = getResources().getDrawable(R.mipmap.select_open);
    			      	rightdrawable.setBounds(0, 0, rightdrawable.getMinimumWidth(),rightdrawable.getMinimumHeight());		      	
    			      	textTime.setCompoundDrawables(null, null, rightdrawable, null);
    			      	
    			      	int colorBule = getResources().getColor(R.color.blue);
    			      	textTime.setTextColor(colorBule);
    			      	lookTimeSelect = true;
    			}else{
    				clearnSearch();
    			}
    			break;
    		case R.id.genjin_layout:
    			if(!genjinSelect){
    				closeSelectArrow();
    			      showSearch();
    			      viewFlipper.setDisplayedChild(1);
    			      	Drawable rightdrawable = getResources().getDrawable(R.mipmap.select_open);
    			      	rightdrawable.setBounds(0, 0, rightdrawable.getMinimumWidth(),rightdrawable.getMinimumHeight());		      	
    			      	textGenjin.setCompoundDrawables(null, null, rightdrawable, null);
    			      	genjinSelect = true;
    			}else{
    				clearnSearch();
    			}
    			break;
    		case R.id.qudao_layout:
                if(!qudaoSelect){
                    closeSelectArrow();
                    showSearch();
                    viewFlipper.setDisplayedChild(3);
                    Drawable rightdrawable = getResources().getDrawable(R.mipmap.select_open);
                    rightdrawable.setBounds(0, 0, rightdrawable.getMinimumWidth(),rightdrawable.getMinimumHeight());
                    textQudao.setCompoundDrawables(null, null, rightdrawable, null);

                    int colorBule = getResources().getColor(R.color.blue);
                    textQudao.setTextColor(colorBule);
                    qudaoSelect = true;
                }else{
                    clearnSearch();
                }
                break;
    		case R.id.kanfangyixiang_layout:
    			if(!kanfangyixiangSelect){
    				closeSelectArrow();
    			      showSearch();
    			      viewFlipper.setDisplayedChild(2);
    			      	Drawable rightdrawable = getResources().getDrawable(R.mipmap.select_open);
    			      	rightdrawable.setBounds(0, 0, rightdrawable.getMinimumWidth(),rightdrawable.getMinimumHeight());		      	
    			      	textKanfangyixiang.setCompoundDrawables(null, null, rightdrawable, null);
    			      	
    			      	int colorBule = getResources().getColor(R.color.blue);
    			      	textKanfangyixiang.setTextColor(colorBule);
    			      	kanfangyixiangSelect = true;
    			}else{
    				clearnSearch();
    			}
    			
    			
    			break;

    }
    }

    
    /**
     * Handles intention picks. It closes the panel, then stores the index and label for the page
     * now shown. It then reloads that page's fragment with all four of its saved indices, so the
     * fragment always gets the full filter set.
     */
    class KanfangyixiangListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	DSAgent.onAdapterClickView(parent, view, position);
        	clearnSearch();
            if(mPager.getCurrentItem()==0) {
                yixiangType = position;
                // Position 0 clears the saved label and restores the default heading; any other
                // position copies the entry text into the header.
                if(kfyxlist!=null){
                    if(position!=0){
                        yixiangStr = kfyxlist.get(position);
                        textKanfangyixiang.setText(yixiangStr);
                    }else{
                        yixiangStr = "";
                        textKanfangyixiang.setText("意向");
                    }
                }
                lookHouseFragment.seachList(lookTimeType, genjinType, yixiangType, qudaoType);
            }else{
                ysfyixiangType = position;
                if(kfyxlist!=null){
                    if(position!=0){
                        ysfyixiangStr = kfyxlist.get(position);
                        textKanfangyixiang.setText(ysfyixiangStr);
                    }else{
                        ysfyixiangStr = "";
                        textKanfangyixiang.setText("意向");
                    }
                }
                mXfLookHouseListFragment.seachList(ysflookTimeType, ysfgenjinType, ysfyixiangType, ysfqudaoType);
            }
               // Runs after the page branch, so the shared adapter highlights the pick on either
               // page.
               kanfangyixiangAdapter.setSelectItem(position);
            kanfangyixiangAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles time picks. Page 1 labels come from yslookTimelist, which exists only after
     * setLookTimeView has run for page 1. If it is still null, the index is stored and sent but
     * the label is left unchanged.
     */
    class LookTimeListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	DSAgent.onAdapterClickView(parent, view, position);
        	clearnSearch();
            if(mPager.getCurrentItem()==0) {
                lookTimeType = position;
                if(lookTimelist!=null){
                    if(position!=0){
                        lookTimeStr = lookTimelist.get(position);
                        textTime.setText(lookTimeStr);
                    }else{
                        lookTimeStr = "";
                        textTime.setText("时间");
                    }
                }
                lookHouseFragment.seachList(lookTimeType, genjinType, yixiangType, qudaoType);
            }else{
                ysflookTimeType = position;
                if(yslookTimelist!=null){
                    if(position!=0){
                        ysflookTimeStr = yslookTimelist.get(position);
                        textTime.setText(ysflookTimeStr);
                    }else{
                        ysflookTimeStr = "";
                        textTime.setText("时间");
                    }
                }
                mXfLookHouseListFragment.seachList(ysflookTimeType, ysfgenjinType, ysfyixiangType, ysfqudaoType);
            }
            // The adapter is the one built for the current page by setLookTimeView, so the
            // highlight matches the list on screen.
            lookTimeAdapter.setSelectItem(position);
            lookTimeAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Handles status picks. Page 0 labels come from esgenjinlist and page 1 labels from
     * ysgenjinlist. Position 0 resets the label, and the new index is sent with the page's other
     * three saved indices.
     */
    class GenjinListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        	DSAgent.onAdapterClickView(parent, view, position);
        	clearnSearch();
            if(mPager.getCurrentItem()==0) {
                genjinType = position;
                if(esgenjinlist!=null){
                    if(position!=0){
                        genjinStr = esgenjinlist.get(position);
                        textGenjin.setText(genjinStr);
                    }else{
                        genjinStr = "";
                        textGenjin.setText("状态");
                    }
                }
                lookHouseFragment.seachList(lookTimeType, genjinType, yixiangType, qudaoType);
            }else{
                ysfgenjinType = position;
                if(ysfgenjinStr!=null){
                    if(position!=0){
                        ysfgenjinStr = ysgenjinlist.get(position);
                        textGenjin.setText(ysfgenjinStr);
                    }else{
                        ysfgenjinStr = "";
                        textGenjin.setText("状态");
                    }
                }
                mXfLookHouseListFragment.seachList(ysflookTimeType, ysfgenjinType, ysfyixiangType, ysfqudaoType);

            }
            genjinAdapter.setSelectItem(position);
            genjinAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Handles channel picks, following the same sequence as the other listeners: close the panel,
     * store index and label for the current page, then reload that page's fragment with all four
     * indices.
     */
    class QudaoListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            clearnSearch();
            if(mPager.getCurrentItem()==0) {

                qudaoType = position;
                if(esqudaolist!=null){
                    if(position!=0){
                        qudaoStr = esqudaolist.get(position);
                        textQudao.setText(qudaoStr);
                    }else{
                        qudaoStr = "";
                        textQudao.setText("渠道");
                    }
                }
                lookHouseFragment.seachList(lookTimeType, genjinType, yixiangType, qudaoType);
            }else{
                ysfqudaoType = position;
                if(ysqudaolist!=null){
                    if(position!=0){
                        ysfqudaoStr = ysqudaolist.get(position);
                        textQudao.setText(ysfqudaoStr);
                    }else{
                        ysfqudaoStr = "";
                        textQudao.setText("渠道");
                    }
                }
                mXfLookHouseListFragment.seachList(ysflookTimeType, ysfgenjinType, ysfyixiangType, ysfqudaoType);

            }
            // qudaoAdapter is rebuilt on each page change, so this highlights the pick in the list
            // for the current page.
            qudaoAdapter.setSelectItem(position);
            qudaoAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Posts to the remind-count endpoint with empty parameters. On success it parses the data as
     * TagEntity and shows a dot on the first tab when getKfang() is non-zero. On error it only
     * shows the message as a toast.
     */
    public void refreshTaskTag() {
        HashMap params = new HashMap();
        String stringRequestTag = "/jjrplus/remote/queryRemindCount";
        stringRequestTag = JJSUrl.getBaseUrl(stringRequestTag);
        NetworkTask.getInstance().OkHttpNoteApi(stringRequestTag, params, new FastJsonCallback(LookHouseListActivity.this, stringRequestTag, params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    tagEntity = JSON.parseObject(response.getData(), TagEntity.class);
                    if (tagEntity.getKfang() != 0)
                        mTabLayout.showDot(0);
                }
            }
        });
    }


}
