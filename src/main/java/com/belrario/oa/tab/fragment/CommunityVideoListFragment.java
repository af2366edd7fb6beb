/*
 * Shows page after page of community videos of one type and community in a grid inside a load-more
 * scroll view, fetched from the queryVideo endpoint. The page field is the shared state:
 * onViewCreated and refreshData set it to 1, the load-more listener raises it before each request,
 * and failures lower it again so the same page is retried. Edit and delete buttons on each item
 * open separate activities, and a successful result from them reloads the list from the first
 * page. loadData needs initView to have run first, as it returns early while adapter or activity
 * is null.
 */
package com.belrario.oa.tab.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.ScrollViewFinal;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.oa.R;
import com.belrario.oa.activity.BasicFragment;
import com.belrario.oa.activity.DeleteCommunityVideoInfoActivity;
import com.belrario.oa.activity.EditCommunityVideoInfoActivity;
import com.belrario.oa.adapter.CommunityVideoListAdapter;
import com.belrario.oa.entity.CommunityVideoListBean;
import com.belrario.widget.MyGridView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类型列表界面
 */

public class CommunityVideoListFragment extends BasicFragment {
    private Activity activity;
    /**
     * 1-based page sent as pageNo; a request for page 1 turns load-more back on and, when it comes
     * back empty, shows the no-data view.
     */
    private int page;
    private int pageSize = 10;
    private CommunityVideoListAdapter adapter;
    private TextView noData;
    private int lastVisibleItemPosition;
    private String videoType, comId;
    private MyGridView videoRecycleView;
    private ScrollViewFinal scrollViewFinal;

    public static CommunityVideoListFragment newInstance(String videoType, String comId) {
        Bundle mObj = new Bundle();
        mObj.putString("videoType", videoType);
        mObj.putString("comId", comId);
        CommunityVideoListFragment fragment = new CommunityVideoListFragment();
        fragment.setArguments(mObj);
        return fragment;
    }

    /**
     * Copies the arguments into fields as soon as they are set; args must be non-null because it
     * is read without a check.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        videoType = args.getString("videoType");
        comId = args.getString("comId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_community_video_list, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        page = 1;
        loadData();
    }

    private void loadData() {
        // adapter is made in initView and activity is set in onCreateView, so a call before the
        // view exists does nothing.
        if (adapter == null || activity == null) return;
        // A previous last page may have switched load-more off; a reload from page 1 turns it back
        // on.
        if (page == 1) scrollViewFinal.setHasLoadMore(true);
        showLoadDialog(activity, "");
        Map<String, String> parmas = new HashMap<>();
        parmas.put("comId", comId);
        parmas.put("type", videoType);
        parmas.put("pageNo", page + "");
        parmas.put("pageSize", String.valueOf(pageSize));
        parmas.put("force", "true");
        String urlString = HostManage.getBaseUrl(activity) + "/jjrplus/community/queryVideo";
        NetworkTask.getInstance().OkHttpNoteApi(urlString, parmas, new FastJsonCallback(activity, urlString, parmas) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    scrollViewFinal.onLoadMoreComplete();
                    List<CommunityVideoListBean> bean = com.alibaba.fastjson.JSON.parseArray(response.getDatas(), CommunityVideoListBean.class);
                    int beanCount = bean == null ? 0 : bean.size();
                    if (bean != null) adapter.addItems(bean, page == 1);
                    // An empty first page shows the no-data view and returns before the load-more
                    // state is touched; an empty later page falls through to the end check.
                    if (page == 1 && beanCount == 0) {
                        showNoData();
                        return;
                    }
                    noData.setVisibility(View.GONE);
                    scrollViewFinal.setVisibility(View.VISIBLE);
                    // Posted so the scroll to the top runs after the scroll view has laid out the
                    // new items.
                    if (page == 1) scrollViewFinal.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollViewFinal.fullScroll(ScrollViewFinal.FOCUS_UP);
                        }
                    });
                    //判断是否有更多数据关闭加载更多
                    if (page * pageSize >= response.getTotalRecord()) {//判断完成
                        scrollViewFinal.setHasLoadMore(false);
                    } else scrollViewFinal.setHasLoadMore(true);
                } else {
                    // Undoes the increment from loadMore so the next attempt asks for the same
                    // page; page 1 is never lowered.
                    if (page > 1) page--;
                    scrollViewFinal.showFailUI();
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(e);
                if (page > 1) page--;
                scrollViewFinal.showFailUI();
            }
        });
    }

    private void initView(View root) {
        noData = root.findViewById(R.id.no_data);
        videoRecycleView = root.findViewById(R.id.video_list);
        scrollViewFinal = root.findViewById(R.id.scroll);
        scrollViewFinal.setNoMoreText("- 已经到底了 -");
        adapter = new CommunityVideoListAdapter(activity);
        adapter.setOnCommunityVideoListener(new CommunityVideoListAdapter.OnCommunityVideoListener() {
            @Override
            public void onEdit(CommunityVideoListBean item) {
                Intent intent = new Intent(activity, EditCommunityVideoInfoActivity.class);
                intent.putExtra("videoInfo", JSON.toJSONString(item));
                // Started through the activity, so its result goes to the host activity's
                // onActivityResult, while delete below uses the fragment's own
                // startActivityForResult and returns here.
                activity.startActivityForResult(intent, 1);
            }

            @Override
            public void onDelete(CommunityVideoListBean item) {
                Intent intent = new Intent(activity, DeleteCommunityVideoInfoActivity.class);
                intent.putExtra("videoId", item.getId());
                intent.putExtra("comId", item.getComId());
                startActivityForResult(intent, 2);
            }
        });
        scrollViewFinal.setHasLoadMore(true);
        videoRecycleView.setAdapter(adapter);
        scrollViewFinal.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is raised before the request; the failure paths in loadData lower it
                // again.
                page++;
                loadData();
            }
        });
    }

    private void showNoData() {
        noData.setVisibility(View.VISIBLE);
        scrollViewFinal.setVisibility(View.GONE);
    }

    public void refreshData() {
        page = 1;
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 (edit) or 2 (delete) reloads the list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1 || requestCode == 2) {
                refreshData();
            }
        }
    }
}
