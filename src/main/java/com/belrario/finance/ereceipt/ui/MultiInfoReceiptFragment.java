/*
 * Shows a receipt's details as tabs over a ViewPager: one page for the receipt content plus up to
 * two confirmation-list pages. initData runs from onAttach and builds the page fragments and their
 * tab titles from bgCount and zfCount, giving one to three pages. onViewCreated then connects the
 * adapter, tabs and listeners and opens the page chosen by the showType argument. A separate
 * indicator view takes one equal share of the screen width and is shifted by the page index
 * whenever the pager scrolls or a page is set from code.
 */
package com.belrario.finance.ereceipt.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragment;
import com.belrario.finance.R;
import com.belrario.finance.ereceipt.adapter.EReceiptDetailPagerAdapter;
import com.belrario.finance.ereceipt.entity.ReceiptDetailEntity;
import com.belrario.finance.ereceipt.utils.EReceiptUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.tool.StatisticsTools;
import com.belrario.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiInfoReceiptFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager mEreceiptVpDetail;
    private String[] mTabTitles;
    private TextView tvTitle;
    private View vTitleLine;
    private ImageView ivTitleBack;
    private LinearLayout mEreceiptLlIndicator;
    private View mEreceiptVIndicator;
    private ReceiptDetailEntity mDetailEntity;
    private TabLayout mEreceiptTlDetail;
    private EReceiptDetailPagerAdapter fragmentViewPagerAdapter;
    /**
     * The order matches mTabTitles: the content page first, then the ChangeConfirmList page if
     * bgCount > 0, then the InvalidConfirmList page if zfCount > 0.
     */
    private List<Fragment> mInfoFragmentList = new ArrayList<>();
    /**
     * Page count, from 1 to 3; it divides the screen width for the indicator and picks the page
     * for showType 33.
     */
    private int mCurrentFragmentSize;
    private int mShowType;

    public static MultiInfoReceiptFragment newInstance(ReceiptDetailEntity detailEntity,int showType) {
        Bundle args = new Bundle();
        args.putParcelable("receiptDetail", detailEntity);
        args.putInt("showType",showType);
        MultiInfoReceiptFragment receiptFragment = new MultiInfoReceiptFragment();
        receiptFragment.setArguments(args);
        return receiptFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initData();
    }

    private void initData() {
        mDetailEntity = getArguments().getParcelable("receiptDetail");
        // Defaults to 11, the first page, when the argument is missing.
        mShowType = getArguments().getInt("showType",11);
        List<String> list = new ArrayList<>();
        list.add("收据内容");
        mInfoFragmentList.add(EReceiptDescFragment.newInstance(mDetailEntity, false));

        if (mDetailEntity.bgCount > 0) {
            mInfoFragmentList.add(ChangeConfirmListFragment.newInstance(mDetailEntity));
            // The tab title carries the count; for example, bgCount 2 gives "变更确认书(2)".
            list.add(String.format("变更确认书(%d)", mDetailEntity.bgCount));
        }
        if (mDetailEntity.zfCount > 0) {
            mInfoFragmentList.add(InvalidConfirmListFragment.newInstance(mDetailEntity));
            list.add(String.format("作废确认书(%d)", mDetailEntity.zfCount));
        }
        mCurrentFragmentSize = mInfoFragmentList.size();
        // Passing new String[0] makes toArray return an array sized to the list.
        mTabTitles = list.toArray(new String[0]);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.finance_fragment_detail_multi_info, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initViewPager();
        // 11 opens page 0 and 22 opens page 1. 33 opens the last page: index 2 when there are
        // three pages, otherwise 1. For example, with bgCount 0 and zfCount 3 there are two pages,
        // so 33 opens index 1, the invalid list. Any other value leaves the pager on its default
        // page and never positions the indicator.
        switch (mShowType){
            case 11:
                setCurrentIntem(0);
                break;
            case 22:
                setCurrentIntem(1);
                break;
            case 33:
                if(mCurrentFragmentSize == 3){
                    setCurrentIntem(2);
                }
                else{
                    setCurrentIntem(1);
                }
                break;
        }
    }

    private void initView(View view){
        ivTitleBack = (ImageView) view.findViewById(R.id.title_back);
        vTitleLine = view.findViewById(R.id.line);
        tvTitle = (TextView) view.findViewById(R.id.title);
        mEreceiptTlDetail = (TabLayout) view.findViewById(R.id.ereceipt_tl_detail);
        mEreceiptLlIndicator = (LinearLayout) view.findViewById(R.id.ereceipt_ll_indicator);
        mEreceiptVIndicator = view.findViewById(R.id.ereceipt_tl_detail);
        mEreceiptVpDetail = (ViewPager) view.findViewById(R.id.ereceipt_vp_detail);
        ivTitleBack.setVisibility(View.VISIBLE);
        ivTitleBack.setImageResource(R.mipmap.electronic_receipt_back);
        ivTitleBack.setOnClickListener(this);

        vTitleLine.setVisibility(View.GONE);

        tvTitle.setText("收据详情");

    }

    private void initViewPager() {
        fragmentViewPagerAdapter = new EReceiptDetailPagerAdapter(getChildFragmentManager(), mInfoFragmentList,mTabTitles);
        mEreceiptVpDetail.setAdapter(fragmentViewPagerAdapter);
        // Setting the limit to the page count keeps every page's fragment and view alive while the
        // user switches tabs.
        mEreceiptVpDetail.setOffscreenPageLimit(fragmentViewPagerAdapter.getCount());
        mEreceiptVpDetail.addOnPageChangeListener(new OnMyPageChangeListener());
        mEreceiptTlDetail.setupWithViewPager(mEreceiptVpDetail);
        mEreceiptTlDetail.setTabsFromPagerAdapter(fragmentViewPagerAdapter);
        // Selecting a tab jumps to its page without a smooth scroll.
        mEreceiptTlDetail.setOnTabSelectedListener(new OnMyTabSelectedListener());
        StatisticsTools.initTabListener(mEreceiptTlDetail);
    }

    /**
     * Finds the first tab title that contains the given text and sets that page's title to the
     * text itself; type is not read. For example, "作废确认书" matches "作废确认书(2)", and the tab becomes
     * "作废确认书". mTabTitles keeps the old strings, so later searches still match against them.
     */
    public void setTabLayoutTitle(String title,int type){
        if(null != mTabTitles && mTabTitles.length>0){
            for(int index=0;index<mTabTitles.length;index++){
                if(mTabTitles[index].contains(title)){
                    fragmentViewPagerAdapter.setPageTitle(index, title);
                    break;
                }
            }
        }
    }


    class OnMyTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            mEreceiptVpDetail.setCurrentItem(tab.getPosition(),false);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    class OnMyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only the page index is used, not positionOffset, so while dragging the indicator
            // jumps by whole tab widths instead of sliding.
            setIndicatorPosition(position);
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private void setCurrentIntem(int position){
        mEreceiptVpDetail.setCurrentItem(position);
        setIndicatorPosition(position);
    }

    /**
     * Example: a 1080-pixel screen with 3 pages gives an indicator 360 wide, and position 2 gets a
     * left margin of 1080*2/3 = 720. mCurrentFragmentSize is at least 1, so the divisions never
     * divide by zero.
     */
    private void setIndicatorPosition(int position){
        int width = DeviceUtil.getScreenWidth(getContext());
        int indicatorWidth = width / mCurrentFragmentSize;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mEreceiptLlIndicator.getLayoutParams();

        layoutParams.width = indicatorWidth;
        if(position > 0){
            layoutParams.setMargins(width*position/mCurrentFragmentSize,0,0,0);
        }
        else{
            layoutParams.setMargins(0,0,0,0);
        }

        mEreceiptLlIndicator.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        // The click is reported to DSAgent before it is handled.
        DSAgent.onClickView(view);
        if (view.getId() == R.id.title_back) {
            getActivity().onBackPressed();
        }
    }

    private void shareUrl(){
        EReceiptUtil.shareReceipt(mDetailEntity,getActivity(),getFragmentManager());
    }

}
