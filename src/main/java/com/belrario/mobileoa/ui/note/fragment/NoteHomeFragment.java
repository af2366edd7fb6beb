/*
 * Hosts the note screen: a tab bar over a pager of four note list fragments, plus buttons for
 * search, the message list, adding a note and going back. The children come from their own
 * getInstance singletons and sit in a fixed array whose order matches the tab titles, so pager
 * position n is fragments[n], and MyNoteListFragment relies on index 1. Selecting or reselecting a
 * tab, a refsh_not_list event, or a successful return from the add-note screen asks the matching
 * child to reload. Children call setUnVisible through the static getInstance to show the unread
 * badge, which uses the view bound in onActivityCreated.
 */
package com.belrario.mobileoa.ui.note.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.note.activity.AddNoteActivity;
import com.belrario.mobileoa.ui.note.activity.MessageListActivity;
import com.belrario.mobileoa.ui.note.activity.SeachNoteActivity;
import com.belrario.mobileoa.ui.widget.MyViewPager;
import com.belrario.tool.StatisticsTools;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

public class NoteHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tab titles. Their count sets the number of pager pages, and their order must match the
     * fragments array.
     */
    private static String CONTENT[] = {"全部", "本人", "直属", "下属"};

    /**
     * Built when this fragment is constructed, so each entry is whatever child singleton exists at
     * that moment.
     */
    private Fragment[] fragments = new Fragment[]{
            NoteListFragment.getInstance(),
            MyNoteListFragment.getInstance(),
            DirectlyNoteFragment.getInstance(),
            UnderlingNoteFragment.getInstance()};


    private MyViewPager viewPager;

    private ImageView note_back;
    private ImageView seach;
    private RelativeLayout layoutMsg;
    private ImageView addImg ;
    private TextView tvUnReadNoteMsg;
    NoteHomeViewPageAdapter noteHomeAdapter;
    TabLayout tabLayout;


    private static NoteHomeFragment homeFragment = null;

    /**
     * Creates the single instance on first use. onDestroy clears it, so a later call builds a
     * fresh one.
     */
    public static NoteHomeFragment getInstance() {
        if (homeFragment == null) {
            homeFragment = new NoteHomeFragment();
        }
        return homeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check stops a recreated view from registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return inflater.inflate(R.layout.fragment_note_home, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (homeFragment != null) {
            homeFragment = null;
        }
    }

    /**
     * Children call this with true when a response carries isMeDynamic; opening the message area
     * calls it with false.
     */
    public void setUnVisible(boolean visible) {
        if (visible) {
            tvUnReadNoteMsg.setVisibility(View.VISIBLE);
        } else {
            tvUnReadNoteMsg.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvUnReadNoteMsg = (TextView) getActivity().findViewById(R.id.unread_note_msg_number);
        tvUnReadNoteMsg.setVisibility(View.GONE);
        viewPager = (MyViewPager) getActivity().findViewById(R.id.pager);
        note_back = (ImageView) getActivity().findViewById(R.id.note_back);

        noteHomeAdapter = new NoteHomeViewPageAdapter(getChildFragmentManager());
        viewPager.setAdapter(noteHomeAdapter);
        tabLayout = (TabLayout) getActivity().findViewById(R.id.tab_layout);

        // Titles come from the adapter. Position 4 wraps through the modulo in getPageTitle, since
        // 4 % 4 = 0 gives the first title.
        tabLayout.addTab(tabLayout.newTab().setText(noteHomeAdapter.getPageTitle(0)));
        tabLayout.addTab(tabLayout.newTab().setText(noteHomeAdapter.getPageTitle(1)));
        tabLayout.addTab(tabLayout.newTab().setText(noteHomeAdapter.getPageTitle(2)));
        tabLayout.addTab(tabLayout.newTab().setText(noteHomeAdapter.getPageTitle(3)));
        tabLayout.addTab(tabLayout.newTab().setText(noteHomeAdapter.getPageTitle(4)));

        // Links the tab bar and the pager so tapping a tab and swiping pages stay in step.
        tabLayout.setupWithViewPager(viewPager);
        // Every selection, and a tap on the tab already selected, also reloads the matching child
        // list.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (null!=viewPager){

                    viewPager.setCurrentItem(tab.getPosition());
                }

                // fragments[position] is cast to BasicNoteListFragment, so every child in the
                // array must extend it.
                if (null!=fragments){
                    ((BasicNoteListFragment) fragments[tab.getPosition()]).refreshData(true);

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                ((BasicNoteListFragment) fragments[tab.getPosition()]).refreshData(true);

            }
        });
        viewPager.setCurrentItem(0);
        seach = (ImageView)getActivity().findViewById(R.id.seach);
        layoutMsg = (RelativeLayout)getActivity().findViewById(R.id.layoutMsg);
        layoutMsg.setOnClickListener(this);
        seach.setOnClickListener(this);
        note_back.setOnClickListener(this);
        addImg = (ImageView)getActivity().findViewById(R.id.img_add);
        addImg.setOnClickListener(this);

        StatisticsTools.initTabListener(tabLayout);
    }

    public int getCurrentIndex() {
        // Reads the pager's current page. Callers must run after onActivityCreated has bound
        // viewPager.
        return viewPager.getCurrentItem();
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        int id = view.getId();
        if (id == R.id.seach) {
            startActivity(new Intent(getActivity(), SeachNoteActivity.class));
        } else if (id == R.id.layoutMsg) {
            // Opening the message list hides the unread badge first.
            setUnVisible(false);
            Intent upmsg = new Intent(getActivity(), MessageListActivity.class);
            startActivity(upmsg);
        } else if (id == R.id.note_back) {
            getActivity().finish();
        } else if (id == R.id.img_add) {
            Intent   intent = new Intent(getActivity(), AddNoteActivity.class);
            intent.putExtra("addsource","1");
            // onActivityResult matches request code 10001 to refresh the visible list after a note
            // is added.
            startActivityForResult(intent,10001);
            getActivity().overridePendingTransition(R.anim.enter_exit, R.anim.enter_enter);
        }

    }

    /**
     * Reloads the child at index, passing the same true flag that tab selection passes.
     */
    public void onPageSelected(int index) {

        ((BasicNoteListFragment) fragments[index]).refreshData(true);
    }

    /**
     * 设置TabLayout中每个tab的左右间距
     */

    public static void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
        // Reads the TabLayout's private mTabStrip field by reflection. If the field does not
        // exist, the tabs are left unchanged.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels by screen density and truncates. At density 2.0 a leftDip of 10
        // gives 20 px; at 1.5 a value of 3 gives 4.5, stored as 4.
        int left = (int) (getDisplayMetrics(context).density * leftDip);
        int right = (int) (getDisplayMetrics(context).density * rightDip);

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes all tabs share the strip width equally, each with the
            // given side margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        // The context must be an Activity, since the cast is needed to reach its WindowManager.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric;
    }

    public static float getPXfromDP(float dp, Context context) {
        // Unlike setIndicator, this keeps the fraction: 3 dp at density 1.5 gives 4.5.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public void onEvent(String message){
        //刷新
        if (message.equals("refsh_not_list")){
            // Reloads whichever page is current.
            onPageSelected(this.getCurrentIndex());
        }
    }

    class NoteHomeViewPageAdapter extends FragmentPagerAdapter {
        public NoteHomeViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions past the last title wrap back to the start.
            return CONTENT[position % CONTENT.length];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request 10001 refreshes, and only when the first or second
        // tab is selected. The other tabs keep their rows.
        if (Activity.RESULT_OK == resultCode ) {
            if (10001 == requestCode){
                if (tabLayout.getSelectedTabPosition()==0){
                    ((NoteListFragment)fragments[0]).onRefresh();
                }else if (tabLayout.getSelectedTabPosition()==1){
                    ((MyNoteListFragment)fragments[1]).onRefresh();
                }
            }
        }
    }
}
