/*
 * Hosts two receipt-list tabs in a JazzyViewPager, each an EreceiptListFragment created with a
 * different type argument. The pager and a SegmentControlView with matching titles keep each other
 * in sync through listeners in both directions. The top-right button opens a shortcut popup, the
 * search bar opens SeachEReceiptActivity, and the back button closes through ReceiptActivityUtils
 * before finishing. ARouter can open the screen by its route path.
 */
package com.belrario.finance.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.adapter.BaseTabPagerAdapter;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.constant.Config;
import com.belrario.finance.R;
import com.belrario.finance.receipt.fragment.EreceiptListFragment;
import com.belrario.finance.receipt.utils.ReceiptActivityUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/finance/receipt/EreceiptListActivity")
public class EreceiptListActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout seachLayout;
    private SegmentControlView mTabLayout;
    private JazzyViewPager mPager;
    /**
     * Index 0 and 1 match the fragment positions; the same array labels both the adapter tabs and
     * the segment control.
     */
    private String[] mTitles = {"我的收据", "下属收据"};
    private RelativeLayout seachView;
    /**
     * Fragments keyed by page position and handed to BaseTabPagerAdapter.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();
    /**
     * Both start false; while either is true, the popup receives the receipt shortcut list built
     * from the two flags.
     */
    private boolean ysfReceipt = false;
    private boolean esfReceipt = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_ereceipt_list);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        findViewById(R.id.leftBtn).setOnClickListener(this);
        seachLayout = (RelativeLayout) findViewById(R.id.seachLayout);
        seachView = (RelativeLayout) findViewById(R.id.seachView);
        mTabLayout = (SegmentControlView) findViewById(R.id.tabLayout);
        mPager = (JazzyViewPager) findViewById(R.id.pager);
        findViewById(R.id.btn_right).setOnClickListener(this);
        seachLayout.setOnClickListener(this);

        initView();

    }


    private void initView() {
        List<View> lists = new ArrayList<>();
        lists.add(new View(this));
        lists.add(new View(this));
        lists.add(new View(this));
        // Position 0 gets a fragment built with argument 1, and position 1 one built with argument
        // 2.
        registeredFragments.put(0, EreceiptListFragment.getInstance(1));
        registeredFragments.put(1, EreceiptListFragment.getInstance(2));

        BaseTabPagerAdapter pagersAdapter = new BaseTabPagerAdapter(this.getSupportFragmentManager(), registeredFragments, mTitles);
        mPager.setAdapter(pagersAdapter);
        // Swiping the pager moves the segment selection to the same index.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mTabLayout.setSelectedIndex(position);
            }
        });
        mPager.setOffscreenPageLimit(0);
        mTabLayout.setTexts(mTitles);

        // Tapping a segment moves the pager, completing the two-way sync.
        mTabLayout.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int newSelectedIndex) {
                mPager.setCurrentItem(newSelectedIndex);
            }
        });
        // Opens on the first tab.
        mPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.btn_right) {
            // Without either flag, the popup is shown with a null shortcut list.
            if (ysfReceipt || esfReceipt) {
                CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getReceiptShortCut(ysfReceipt, esfReceipt), null);
            } else {
                CommPopWindow.newInstance().showPopupWindow(this, v, null, null);
            }
        } else if (id == R.id.leftBtn) {
            // ReceiptActivityUtils closes its tracked screens before this one finishes.
            ReceiptActivityUtils.getInstance(this).close();
            finish();
        } else if (id == R.id.seachLayout) {
            Intent intent = new Intent(this, SeachEReceiptActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
