/*
 * Provides the shared screen for one search category: a result list, a no-data panel and history
 * views inflated from one layout. onCreateView finds the views, wires the RecyclerView to the
 * adapter the subclass returns from setSearchAdapter, and then lets the subclass add its own views
 * through initChildView. initChildData runs on every resume. Subclasses receive keywords through
 * search and show results by toggling recyclerView together with showNoData and closeNoData.
 */
package com.belrario.oa.commonSearch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.oa.R;
import com.belrario.oa.activity.BasicFragment;
import com.belrario.oa.commonSearch.activity.CommonSearchActivity;
import com.belrario.widget.autoflowlayout.AutoFlowLayout;
import com.belrario.widget.autoflowlayout.FlowAdapter;

import java.lang.ref.WeakReference;

/**
 * 应用搜索基类
 */
public abstract class CommonSearchBaseFragment extends BasicFragment {
    public static final int SEARCH_NEAR_SUCCESS = 200;
    public static final int SEARCH_KEYWORDS_SUCCESS = 202;
    public static final int SEARCH_RECOMMEND_SUCCESS = 201;
    public static final int SEARCH_NEAR_ERROR = 404;
    public static final int SEARCH_RECOMMEND_ERROR = 405;
    public static final int SEARCH_KEYWORDS_ERROR = 406;

    protected ConstraintLayout clHistory;
    protected ImageView ivDeleteHistory;
    protected AutoFlowLayout flowLayout;
    /**
     * Shared with subclasses, which hide or show it as results arrive. It stays null until
     * onCreateView has run.
     */
    protected RecyclerView recyclerView;
    protected FlowAdapter flowAdapter;
    protected FrameLayout frameLayout ;
    protected TextView tvNoData;

    /**
     * These three codes are filled only by setIntent, from the cityCode, countyCode and townCode
     * extras. Each stays null until then, or when its extra is absent.
     */
    protected String cityCode;
    protected String countyCode;
    protected String townCode;
    private Intent intent;

    /**
     * Set in onViewCreated only when the host is a CommonSearchActivity; otherwise it stays null.
     * The weak reference does not keep the activity alive for this fragment.
     */
    protected WeakReference<CommonSearchActivity> activityWeakReference;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_common_search_base, container, false);
        initView(root);
        initListener();
        return root;
    }

    /**
     * The intent must be non-null, because its extras are read at once. Calling this again
     * replaces all three codes.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
        getIntentData() ;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if ((getActivity() != null) && (getActivity() instanceof CommonSearchActivity)) {
            activityWeakReference = new WeakReference<>((CommonSearchActivity) getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so subclass data loading repeats each time the
        // fragment returns to the foreground.
        initChildData() ;
    }
    private void getIntentData() {
        cityCode = intent.getStringExtra("cityCode") ;
        countyCode = intent.getStringExtra("countyCode") ;
        townCode = intent.getStringExtra("townCode") ;
    }

    private void initView(View view) {
        clHistory = view.findViewById(R.id.cl_history) ;
        ivDeleteHistory = view.findViewById(R.id.delete_img) ;
        flowLayout = view.findViewById(R.id.autoFlowLayout) ;

        recyclerView = view.findViewById(R.id.rv_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The subclass adapter is requested here, before initChildView runs, so setSearchAdapter
        // cannot rely on anything that initChildView sets up.
        recyclerView.setAdapter(setSearchAdapter());

        frameLayout = view.findViewById(R.id.layout_nodata);
        tvNoData = view.findViewById(R.id.tv_nodata);
        initChildView() ;
    }

    protected void showNoData(String message) {
        // Without an activity the call does nothing, so a caller that arrives after detachment
        // leaves the views unchanged.
        if (getActivity() == null) {
            return ;
        }
        // A null or empty message falls back to the default text.
        String result = TextUtils.isEmpty(message) ? "暂无记录" : message;
        tvNoData.setText(result);
        frameLayout.setVisibility(View.VISIBLE);
    }

    protected void closeNoData() {
        // Unlike showNoData, this has no activity check, so it needs the views created in
        // onCreateView.
        frameLayout.setVisibility(View.GONE);
    }

    private void initListener() {
    }

    /**
     * 初始化子View
     */
    protected abstract void initChildView();
    protected abstract void initChildData();
    protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> setSearchAdapter();

    public abstract void search(String keyword) ;
}
