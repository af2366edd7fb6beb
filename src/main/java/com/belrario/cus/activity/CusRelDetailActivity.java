/*
 * Shows a scrolling list of simple string rows: two starter rows, with nine blank rows added after
 * them. A filter bar appears once the list has scrolled past its first row. Rows that come into
 * view while scrolling down fade in, and a faster scroll gives a shorter fade. Tapping the
 * dynamic-type view adds a point-to-point message fragment into the fragment container. onCreate
 * must call initView, setupView and initData in that order, because each one uses fields that the
 * one before it set.
 */
package com.belrario.cus.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.cus.R;
import com.belrario.cus.adpater.TestAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class CusRelDetailActivity extends BaseFragmentActivity {
    private LinearLayoutManager layoutManager;
    private RecyclerViewFinal recyclerView;
    private TestAdapter adapter;
    private LinearLayout shaixuanlayout;
    private String cid;
    private TextView dynamicTypeView;
    private List<String> list;
    private int pageNum;
    /**
     * lastPosition holds the highest last-visible position that has already been faded in. A value
     * of 0 means nothing has been recorded yet. firstPosition is written alongside it but is not
     * read anywhere else.
     */
    private int firstPosition, lastPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rec_cusdetail);
        initView();
        setupView();
        initData();
    }

    private void initView() {
        recyclerView = (RecyclerViewFinal) findViewById(R.id.listview);
        shaixuanlayout = (LinearLayout) findViewById(R.id.shaixuanlayout);
        findViewById(R.id.dynamicTypeView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Each tap builds a fresh MessageFragment and adds it, so repeated taps stack
                // several fragments in R.id.fragment. commitAllowingStateLoss lets the commit go
                // through even after the activity state has been saved.
                getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment()).commitAllowingStateLoss();
            }
        });

    }

    /**
     * The arguments carry the session type P2P and a fixed account string under the keys "type"
     * and "account".
     */
    private MessageFragment fragment(){
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", SessionTypeEnum.P2P);
        bundle.putSerializable("account", "000000");
        MessageFragment m = new MessageFragment();
        m.setArguments(bundle);
        return m;
    }

    private void setupView() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // These two rows are the adapter's starting data, and initData later puts them in front of
        // the blank rows.
        list = new ArrayList<>();
        list.add("1");
        list.add("2");
        adapter = new TestAdapter(this, list);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取顶部view的位置
                int topview = layoutManager.getPosition(layoutManager.getChildAt(0));
                // The filter bar shows once the first row attached to the layout manager is at
                // adapter position 1 or later, meaning the header row has scrolled off.
                if (topview >= 1) {
                    shaixuanlayout.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the bar's space in the layout, so hiding it
                    // does not shift the list.
                    shaixuanlayout.setVisibility(View.INVISIBLE);
                }
                // Fade-ins run only on downward scrolls (dy > 0), and upward scrolls leave
                // lastPosition unchanged.
                if (dy > 0) {
                    //获取可视的第一个view
                    int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                    //获取可视的最后一个view
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    //当第一次加载界面时，lastPosition初始值为0，将无法实现动画
                    if (lastPosition == 0) {
                        // On the first downward scroll lastPosition is seeded with the current
                        // last visible position. The rows already on screen are therefore not
                        // faded.
                        firstPosition = firstItemPosition;
                        lastPosition = lastItemPosition;
                    }
                    //最后一个可视view没有变化时不处理
                    if (lastPosition >= lastItemPosition) {
                        return;
                    }
                    //根据滑动距离设置动画时长系数
                    float overshootTension = 0.0f;
                    //设置循环数
                    int count = adapter.getItemCount() - lastPosition;
                    //当多次上下滚动时，可视的第一个view和最后一个view在不断更新
                    for (int i = lastPosition + 1; i <= lastItemPosition; i++) {
                        View view = layoutManager.findViewByPosition(i);
                        //重置view的初始状态
                        if (view != null) {
                            view.setAlpha(0);
                            view.clearAnimation();
                            // The factor falls as the scroll step grows: under 50 px gives 1.5,
                            // then 1.0, 0.7 and 0.5, and 200 px or more gives 0.3.
                            if (dy < 50) {
                                overshootTension = 1.5f;
                            } else if (50 <= dy && dy < 100) {
                                overshootTension = 1.0f;
                            } else if (100 <= dy && dy < 150) {
                                overshootTension = 0.7f;
                            } else if (150 <= dy && dy < 200) {
                                overshootTension = 0.5f;
                            } else {
                                overshootTension = 0.3f;
                            }
                            // The value lengthens the fade instead of delaying its start. For
                            // example, dy 120 gives a factor of 0.7, and the third new row (i -
                            // lastPosition - 1 = 2) gets (int)(150 * 2 * 0.7) = 210, so its fade
                            // lasts 410 ms. The first new row always fades over 200 ms.
                            int startDelay = (int) (150 * (i - lastPosition - 1) * overshootTension);
                            view.animate()
                                    .setDuration(200 + startDelay)
                                    .alpha(1)
                                    .setInterpolator(new LinearInterpolator());
                        }
                    }
                    //每次滚动结束后，最后一个可视的view发生改变，赋值给最后一个view的变量lastPosition
                    firstPosition = firstItemPosition;
                    lastPosition = lastItemPosition;
                }
            }
        });
    }

    /**
     * Builds nine empty strings and puts the two starter rows in front of them. The resulting
     * eleven-entry list goes to adapter.addItems with the flag true.
     */
    private void initData() {
        List<String>list=new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        // Inserting at index 0 places "1" and "2" before the blanks, giving "1", "2" and then nine
        // "".
        list.addAll(0, this.list);
        adapter.addItems(list,true);
    }
}
