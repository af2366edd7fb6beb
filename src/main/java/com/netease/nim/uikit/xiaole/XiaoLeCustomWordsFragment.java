/*
 * Shows one category of custom replies, chosen by the type passed to newInstance, in a
 * pull-to-refresh list with load-more turned off. Each load posts workerId and intentTypeId to the
 * list_v2 endpoint, parses the data array with fastjson into XiaoLeCustomWords and hands it to the
 * adapter. The fragment registers itself as the adapter's edit listener and opens
 * XiaoLeEditCustomWordsActivity for the tapped answer. Because onResume reloads, coming back from
 * that screen fetches the list again.
 */
package com.netease.nim.uikit.xiaole;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.fragment.BasicListNoTitleFragment;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * name: XiaoLeCustomWordsFragment
 * description: 自定义话术
 */
public class XiaoLeCustomWordsFragment extends BasicListNoTitleFragment implements XiaoLeCustomWordsAdapter.OnViewClickListener {

    /**
     * Sent as intentTypeId; it is also stored in the arguments so it can be recovered when the
     * system recreates the fragment through its no-argument constructor, which leaves this field
     * at 0.
     */
    private int status;
    private XiaoLeCustomWordsAdapter mAdapter;

    public static XiaoLeCustomWordsFragment newInstance(int type) {
        XiaoLeCustomWordsFragment fragment = new XiaoLeCustomWordsFragment();
        fragment.status = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // Created lazily with a null list; initData dereferences mAdapter, so this must have run
        // before it.
        if (mAdapter == null) {
            mAdapter = new XiaoLeCustomWordsAdapter(getActivity(), null);
        }
        return mAdapter;
    }

    @Override
    protected void initData() {
        recyclerView.setHasLoadMore(false);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.basic_page_bg));
        customRefreshLayout.setEnabled(true);
        // Pull-to-refresh reruns the same request; the distance and enable callbacks do nothing.
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean callback) {

            }
        });
        loadData();
        mAdapter.setOnViewClickListener(this);
    }

    @Override
    protected void loadData() {
        getData();
    }

    private void getData() {
        String url = HostManage.getBaseUrl(getActivity()) + "/jjsznzl/api/custom-reply/list_v2";
        Map<String, String> map = new HashMap<>(3);
        map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        // The argument wins over the field, which only serves as the default for getInt.
        if (getArguments() != null) {
            status = getArguments().getInt("type", status);
        }
        // Example: newInstance(2) sends intentTypeId "2".
        map.put("intentTypeId", "" + status);
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void _onError(String error) {
                // On a network error the refresh spinner is stopped if the layout exists, and the
                // load-more footer is hidden.
                ToastUtil.showSingletonToast(error);
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                }
                recyclerView.setNoLoadMoreHideView(true);
            }

            @Override
            public void onResponse(HttpRes response) {
                // Any exception in this block, such as a fastjson parse failure, ends in one
                // generic toast instead of propagating.
                try {
                    // The empty-state view is hidden on every reply, whether it succeeded or not.
                    mNoDataFLayout.setVisibility(View.GONE);
                    customRefreshLayout.setEnabled(true);
                    customRefreshLayout.setRefreshing(false);
                    if (response.isSuccess()) {
                        List<XiaoLeCustomWords> data = JSON.parseArray(response.getData(), XiaoLeCustomWords.class);
                        mAdapter.addItems(data, true);
                    } else {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast("接口错误");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onEditClick(View v, int itemPosition, int position, XiaoLeCustomWordsItem xiaoLeCustomWordsItem) {
        Intent intent = new Intent(getActivity(), XiaoLeEditCustomWordsActivity.class);
        intent.putExtra("intentId", xiaoLeCustomWordsItem.id);
        startActivity(intent);
    }

}
