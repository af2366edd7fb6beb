/*
 * Shows a signed contract as a swipeable set of images with a page label and a download button.
 * initData splits the host entity's comma-separated htImgs into the pager's list, then writes a
 * "current/total" label that onPageSelected rewrites on each page change. The download button
 * passes the entity's attachment URL to a download dialog. initView must run before initData,
 * since initData uses the views it looks up.
 */
package com.belrario.oa.contract.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.base.activity.BaseFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.contract.activity.ContractInfoActivity;
import com.belrario.oa.contract.adapter.ContractPhotoViewPagerAdapter;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.WebViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContractInfoSignFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private LinearLayout mBottomLayout;
    private TextView mTvDownload;
    private TextView mPageIndex;
    private JazzyViewPager mVpPhotos;


    /**
     * Starts empty so the adapter and label still work with no images; it may be replaced by a
     * fixed-size list from Arrays.asList.
     */
    List<String> list = new ArrayList<>();
    /**
     * Zero-based page used only for the first label; at 0 with three images the label reads "1/3".
     */
    int currentPosition;
    ContractPhotoViewPagerAdapter adapter;
    public static ContractInfoSignFragment newInstance() {
        return new ContractInfoSignFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_contract_info_sign, container,false);
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        mBottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_layout);
        mTvDownload = (TextView) rootView.findViewById(R.id.tv_download);
        mPageIndex = (TextView) rootView.findViewById(R.id.page_index);
        mVpPhotos = (JazzyViewPager) rootView.findViewById(R.id.vp_photos);

        mTvDownload.setOnClickListener(this);
    }

    private void initData() {
        if(((ContractInfoActivity)getActivity()).mContractListEntity != null
                && !TextUtils.isEmpty(((ContractInfoActivity)getActivity()).mContractListEntity.getHtImgs())){
            // split drops trailing empty strings, so "a.jpg,b.jpg," gives two entries, but an
            // empty item between two commas is kept.
            list = Arrays.asList(((ContractInfoActivity)getActivity()).mContractListEntity.getHtImgs().split(","));
        }
        adapter = new ContractPhotoViewPagerAdapter(list);
        mVpPhotos.setAdapter(adapter);
        mVpPhotos.addOnPageChangeListener(this);
        // With no images the label stays "0/0"; the slash is then at index 1 and both spans still
        // fit.
        String indexStr = "0/0";
        if(list != null && list.size() != 0){
            indexStr = (currentPosition + 1) + "/" + list.size();
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(indexStr);
        // The slash splits the two spans: for "2/10" firstIndex is 1, so "2" is drawn at 1.2 times
        // size and "/10" at normal size.
        int firstIndex = indexStr.indexOf("/");
        spannableString.setSpan(new RelativeSizeSpan(1.2f),0,firstIndex,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.0f),firstIndex,indexStr.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mPageIndex.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.tv_download:
                //下载
                String downUrl = ((ContractInfoActivity)getActivity()).mContractListEntity == null ? null
                        : ((ContractInfoActivity)getActivity()).mContractListEntity.getAttacheUrl();
                // Both a missing entity and an empty attachment URL lead to the same toast.
                if(TextUtils.isEmpty(downUrl)){
                    ToastUtil.showSingletonToast("下载地址有误");
                }else{
                    // The third argument is passed as null.
                    WebViewUtil.showDownloadDialog(getActivity(),downUrl,null);
                }
                break;
        }
    }

    /**
     * Required by the page-change interface; no action is taken while scrolling.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so page 2 of 5 becomes "3/5"; here the slash and total are drawn
        // at 0.8 times size, smaller than in initData.
        String indexStr = (position + 1) + "/" + list.size();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(indexStr);
        int firstIndex = indexStr.indexOf("/");
        spannableString.setSpan(new RelativeSizeSpan(1.2f),0,firstIndex,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.8f),firstIndex,indexStr.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mPageIndex.setText(spannableString);
    }

    /**
     * Required by the interface; scroll-state changes are ignored.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
