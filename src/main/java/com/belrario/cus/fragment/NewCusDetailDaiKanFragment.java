/*
 * Shows a paged list of records for one customer id, fetched from the queryFollowDk endpoint ten
 * per page, under a row of five filter tags. setCid must run before any load, and each load sends
 * the current page and the selected tag value as queryType. Page 1 is loaded when the view is
 * created, when the fragment becomes visible, and on refreshData, while the list's load-more
 * callback advances currentPage. Both the error and response paths post "cusmore_detail_gundong"
 * on the default EventBus, except when the response path returns early because the list or adapter
 * is missing.
 */
package com.belrario.cus.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.ui.util.DimensionUtil;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.adpater.NewCusDetailDaiKanAdapter;
import com.belrario.cus.bean.NewCusDetailDaiKanEntity;
import com.belrario.cus.bean.NewCusDetailResponseBean;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCusDetailDaiKanFragment extends BaseFragment {

    private MyGridView flowLayout;
    private RecyclerViewFinal recyclerView;
    private List<TextView> tags = new ArrayList<>();
    /**
     * Filter options rebuilt in init; each entry's tag is the value sent as queryType and its
     * label is the text shown on the tag.
     */
    private List<ComBottomSheetData> tagList = new ArrayList<>();
    private NewCusDetailDaiKanAdapter adapter;
    /**
     * One-based page to request: reset to 1 for a fresh load, raised by load-more, and lowered
     * again when a later page fails, so it stays on the last page that loaded.
     */
    private int currentPage = 1;
    private RelativeLayout filterNoData;
    private String cid;
    /**
     * Tag value of the selected filter, or "" for no filter; it is compared with equals, so it
     * must never become null.
     */
    private String queryType = "";

    /**
     * Set only after onViewCreated has built the adapter, so visibility changes that arrive
     * earlier do not start a load.
     */
    private boolean isfindView = false;

    /**
     * The value is put into the request map as is, so calling loadList before this sends a null
     * cid.
     */
    public void setCid(String cid) {
        this.cid = cid;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_cus_detail_daikan, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        // The flag is raised before this first load, so a visibility change from now on reloads
        // page 1 too.
        isfindView = true;
        currentPage = 1;
        loadList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the view exists, so loads wait for both an
        // attached activity and a finished onViewCreated.
        if (isVisibleToUser && getActivity() != null && isfindView) {
            currentPage = 1;
            loadList();
        }
    }

    private void initView(View view) {
        flowLayout = view.findViewById(R.id.fl_tag);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins of 7dp left, 5dp top, 16dp right and none at the bottom, converted to pixels and
        // applied to the list below.
        layoutParams.setMargins(DimensionUtil.dpToPx(7), DimensionUtil.dpToPx(5), DimensionUtil.dpToPx(16), 0);
        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setLayoutParams(layoutParams);
        filterNoData = view.findViewById(R.id.no_data1);

    }

    private void init() {
        // When this returns early, the adapter and load-more listener are never set; the response
        // handler's adapter null check then stops before any rows are added.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Clearing first keeps a second init from doubling the five tags.
        tagList.clear();
        tagList.add(new ComBottomSheetData("2", "买一手"));
        tagList.add(new ComBottomSheetData("1", "买二手"));
        tagList.add(new ComBottomSheetData("3", "租二手"));
        tagList.add(new ComBottomSheetData("4", "租新房"));
        tagList.add(new ComBottomSheetData("5", "本人带看"));

        initTab();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter starts empty; rows arrive only through addItems in the response handler.
        adapter = new NewCusDetailDaiKanAdapter(getActivity(), new ArrayList<>(), recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request, and both failure paths step it back, so
                // a failed page can be retried.
                currentPage++;
                loadList();
            }
        });
    }

    private void initTab() {
        TagAdapter tagAdapter = new TagAdapter();
        flowLayout.setAdapter(tagAdapter);
    }

    private void resetType() {
        queryType = "";

    }

    /**
     * Builds the request from the current cid, currentPage and queryType; the pageSize of 10 must
     * match the page size passed to getTotalPage in the response handler.
     */
    private void loadList() {
        Map<String, String> maps = new HashMap<>();
        maps.put("workerId", RequestHeaderUtils.getWorkerId(getActivity()));
        maps.put("cid", cid);
        maps.put("lbOrXq", "1");
        maps.put("pageNo", currentPage + "");
        maps.put("pageSize", "10");
        maps.put("queryType", queryType);

        final String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/csremote/queryFollowDk";
        NetworkTask.getInstance().OkHttpNoteApi(url, maps, new FastJsonCallback(getActivity(), url, maps) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                recyclerView.setVisibility(View.GONE);
                filterNoData.setVisibility(View.VISIBLE);
                // Undoes the load-more increment; this path hides the list even when earlier pages
                // are already shown.
                if (currentPage > 1) currentPage--;
                ToastUtil.showToast(getActivity(), errorMsg);
                EventBus.getDefault().post("cusmore_detail_gundong");
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {

                    NewCusDetailResponseBean responseBean = JSON.parseObject(httpRes.getData(), NewCusDetailResponseBean.class);
                    List<NewCusDetailDaiKanEntity> data = new ArrayList<>();
                    if (responseBean != null) {
                        data = responseBean.getData();
                        // For example, a totalRecord of 23 gives 3 pages.
                        int totalPage = getTotalPage(responseBean.getTotalRecord(), 10);
                        if (data != null && data.size() > 0) {
                            filterNoData.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        setCanLoadMore(totalPage);
                    }

                    int size = data == null ? 0 : data.size();
                    // An empty first page shows the no-data view and turns load-more off, while an
                    // empty later page leaves the rows already shown.
                    if (size == 0 && currentPage == 1) {
                        filterNoData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        setCanLoadMore(0);
                    }


                    if (recyclerView == null || adapter == null) return;
                    // The second argument is true only for page 1, the case that follows a reset,
                    // filter change or refresh.
                    adapter.addItems(data, currentPage == 1);
                } else {
                    if (currentPage == 1) {
                        recyclerView.setVisibility(View.GONE);
                        filterNoData.setVisibility(View.VISIBLE);
                    }
                    // Keeps currentPage on the last page that loaded; a failed first page only
                    // shows the no-data view.
                    if (currentPage > 1) currentPage--;
                    ToastUtil.showToast(getActivity(), httpRes.getErrorMsg());
                }

                EventBus.getDefault().post("cusmore_detail_gundong");
            }
        });
    }


    /**
     * 根据总页数设置是否可加载下一页
     *
     * @param totalPages 总页数
     */
    private void setCanLoadMore(int totalPages) {
        if (totalPages == 0) {
            recyclerView.setHasLoadMore(false);
            recyclerView.setNoLoadMoreHideView(true);
        } else {
            recyclerView.setNoLoadMoreHideView(false);
            if (currentPage < totalPages) {
                recyclerView.setHasLoadMore(true);
            } else {
                recyclerView.setHasLoadMore(false);
            }
        }
    }

    /**
     * Ceiling division of totalCount by PAGE_SIZE: 20 with size 10 gives 2 and 21 gives 3, while 0
     * returns 0 early; PAGE_SIZE must not be zero.
     */
    private int getTotalPage(int totalCount, int PAGE_SIZE) {
        if (totalCount == 0) {
            return 0;
        }
        int num = totalCount % PAGE_SIZE;//模运算
        if (num == 0) {
            num = totalCount / PAGE_SIZE;
        } else {
            num = totalCount / PAGE_SIZE + 1;
        }
        return num;
    }

    /**
     * Reloads from page 1 with the current filter, and does nothing while the fragment has no
     * activity.
     */
    public void refreshData() {
        if (getActivity() == null) return;
        currentPage = 1;
        loadList();
    }

    /**
     * Renders tagList into the tag grid; each bind reads queryType to pick the selected style, so
     * notifyDataSetChanged restyles every tag after a selection change.
     */
    private class TagAdapter extends BaseAdapter {

        TextView tvTag;

        @Override
        public int getCount() {
            return tagList.size();
        }

        @Override
        public Object getItem(int position) {
            return tagList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ComBottomSheetData bean = (ComBottomSheetData) getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_all_cus_dongtai_gride_type,
                        parent, false);
            }
            // Recycled views are rebound fully, so the text, listener and style set below replace
            // those of any earlier position.
            tvTag = convertView.findViewById(R.id.tv_tag);
            tvTag.setText(bean.getLable());

            tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // Tapping the selected tag clears the filter, and tapping another replaces it:
                    // with queryType "2", tapping the tag whose value is "2" gives "", and tapping
                    // the one whose value is "5" gives "5".
                    if (queryType.equals(bean.getTag())) {
                        queryType = "";
                    } else {
                        resetType();
                        queryType = bean.getTag();
                    }
                    notifyDataSetChanged();
                    // a new filter starts again from the first page
                    currentPage = 1;
                    loadList();


                }
            });
            // Unselected tags use normal black text on the plain background; the selected tag uses
            // bold red text on the highlighted background.
            if (!(queryType.equals(bean.getTag()))) {
                TextViewUtils.setBoldText(tvTag,false);
                tvTag.setTextColor(Color.parseColor("#000000"));
                tvTag.setBackgroundResource(R.drawable.seletc_tag_no);
            } else {
                tvTag.setTextColor(Color.parseColor("#E03026"));
                tvTag.setBackgroundResource(R.drawable.item_publish_cus_tag_bg);
                TextViewUtils.setBoldText(tvTag,true);
            }

            return convertView;
        }
    }
}
