/*
 * Drives a searchable, paged house list with checkboxes that is fetched from one remote endpoint.
 * The selection is passed to a callback held by the base fragment. The type field picks one of two
 * modes. Both modes use the same request, paging and parsing, but they differ in whether the
 * filter tab menu is shown and in the count caption. The initial load, pull-to-refresh and every
 * search keystroke restart at page one, and scrolling to the end fetches the next page. Both
 * loaders share pageNo and refreshSeq, and getMap builds each request from filter fields inherited
 * from the base class.
 */
package com.belrario.oa.imhouse;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.imhouse.adapter.IMXfHouseListAdapter;
import com.belrario.oa.imhouse.house.IMXfBaseFragment;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.xf.entity.XfHouse;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMYsfListFragment extends IMXfBaseFragment {
    //类型  1,楼盘列表, 其他,找房卡房源
    private int type  =1;

    private int pageNo;//页码
    private String keyWord = "";
    /**
     * Raised by each refresh. A response only touches the list if the value it captured still
     * matches. For example, a request sent with seq 3 is ignored once a keystroke has raised it to
     * 4.
     */
    private int refreshSeq;//最新刷新请求序号

    /**
     * Only changes which loader later calls use and does not reload. A later setArguments call
     * overwrites it.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // A missing "type" key falls back to 1, the listing mode. args must be non-null here,
        // since getInt is called on it directly.
        type = args.getInt("type", 1);
    }

    private IMXfHouseListAdapter adapter;

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // Built once and reused. initData attaches the checkbox listener to this same instance, so
        // it relies on this method having run first.
        if (adapter == null) {
            adapter = new IMXfHouseListAdapter(getActivity(), null);
            adapter.setMyRecyclerView(recyclerView);
        }
        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The initial load waits for the activity, because the request uses it for the base URL
        // and the callback.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pan mode shifts the window instead of resizing the list when the keyboard opens over the
        // search box.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void hideInput() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only when an input method is active, using the search box's
            // window token.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void initData() {
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Both listeners route by type, so refresh and load-more always reach the loader
                // of the current mode.
                if (type == 1) {
                    loadData(true);
                } else {
                    loadZfkData(true);
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (type == 1) {
                    loadData(false);
                } else {
                    loadZfkData(false);
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
                // Every keystroke stores the text and starts a refresh. Any refresh still in
                // flight is then discarded by the refreshSeq check.
                keyWord = s.toString();
                if (type == 1) {
                    loadData(true);
                } else {
                    loadZfkData(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                SystemUtils.openKeybord(etSearch, getActivity());
                // Clearing the text fires onTextChanged, which hides the clear icon and reloads
                // with an empty keyword.
                etSearch.setText("");
            }
        });
        adapter.setOnCheckBoxChanged(new IMXfHouseListAdapter.OnCheckBoxChanged() {
            @Override
            public void checkBoxChanged(List<XfHouse> selectedDatas) {
                if(imHouseSelectedCallback!=null){
                    // Sends the full selected list on each checkbox change, always with 0 as the
                    // second argument.
                    imHouseSelectedCallback.onCallbackXf(selectedDatas,0);
                }
            }
        });

        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Confirm and cancel only post string events on the default bus and change no
                // state here.
                EventBus.getDefault().post("refresh_ysf");
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                EventBus.getDefault().post("close_parent");
            }
        });
    }


    @Override
    protected void loadData() {
        // Also shows or hides the filter tab menu, which is visible only in listing mode.
        if(type==1){
            dropDownMenu.getTabMenuView().setVisibility(View.VISIBLE);
            loadData(true);
        }else{
            dropDownMenu.getTabMenuView().setVisibility(View.GONE);
            loadZfkData(true);
        }
    }

    /**
     * 访问网络
     */
    private void loadData(final boolean isRefresh) {
        // A refresh resets to page 1 and raises refreshSeq. A load-more only advances pageNo and
        // keeps the current seq, so it stays valid unless a refresh starts meanwhile.
        if (isRefresh) {
            pageNo = 1;
            refreshSeq++;
        } else {
            pageNo++;
        }
        // Captured so the callbacks can tell whether a newer refresh has begun since this request
        // was sent.
        final int seq = refreshSeq;
        Map<String, String> params = getMap();
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/xfremote/selectProjectShowsByModel";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void _onError(String msg) {
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                    // Undoes the page advance of a failed load-more. For example, pageNo 3 goes
                    // back to 2, so the next scroll asks for page 3 again. It is skipped once a
                    // newer refresh has reset pageNo.
                    if (!isRefresh && seq == refreshSeq) {
                        pageNo--;
                    }
                }
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // Drops stale responses, so an older search can't overwrite the results of the
                // latest one.
                if (seq != refreshSeq) {
                    return;
                }
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (httpRes.isSuccess()) {
                    int totalPage = 0;
                    if (httpRes != null) {
                        totalPage = httpRes.getTotalPage();
                    }
                    List<XfHouse> houses = RequestUtil
                            .dateArrayJson(httpRes.getDatas(), XfHouse.class);
                    if (houses != null) {
                        // The page of items goes to the adapter together with isRefresh, which
                        // marks whether it came from a refresh or a load-more.
                        adapter.addItems(houses, isRefresh);
                    }
                    // The caption is set only while pageNo is 1, that is, after a refresh.
                    if(pageNo==1)
                    houseCount.setText("共有"+httpRes.getTotalRecord()+"套房源");
                    setCanLoadMore(totalPage);
                } else {
                    // A server-side failure rolls back a load-more the same way the network error
                    // path does, but without the seq check.
                    if (!isRefresh) {
                        pageNo--;
                    }
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }

            }
        });
    }

    /**
     * Follows the same flow as loadData, with the same URL and parameters. Only the count caption
     * differs.
     */
    private void loadZfkData(final boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
            refreshSeq++;
        } else {
            pageNo++;
        }
        final int seq = refreshSeq;
        Map<String, String> params = getMap();
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/xfremote/selectProjectShowsByModel";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void _onError(String msg) {
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                    if (!isRefresh && seq == refreshSeq) {
                        pageNo--;
                    }
                }
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (seq != refreshSeq) {
                    return;
                }
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (httpRes.isSuccess()) {
                    int totalPage = 0;
                    if (httpRes != null) {
                        totalPage = httpRes.getTotalPage();
                    }
                    List<XfHouse> houses = RequestUtil
                            .dateArrayJson(httpRes.getDatas(), XfHouse.class);
                    if (houses != null) {
                        adapter.addItems(houses, isRefresh);
                    }
                    if(pageNo==1)
                        houseCount.setText("符合找房卡的房源共有"+httpRes.getTotalRecord()+"套房源");
                    setCanLoadMore(totalPage);
                } else {
                    if (!isRefresh) {
                        pageNo--;
                    }
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }

            }
        });
    }

    /**
     * Load-more stays on only while pages remain. With totalPage 5, page 4 enables it and page 5
     * disables it. A total of 0 also ends in false through the second check.
     */
    private void setCanLoadMore(int totalPage) {
        if (totalPage == 0) {
            recyclerView.setHasLoadMore(false);
        }
        if (pageNo < totalPage) {
            recyclerView.setHasLoadMore(true);
        } else {
            recyclerView.setHasLoadMore(false);
        }
    }



    /**
     * @return 请求网络参数
     */
    private Map<String, String> getMap() {
        // Empty filter values are left out of the request entirely.
        Map<String, String> params = new HashMap<String, String>();
        if(!StringUtil.isEmpty(keyWord))
            params.put("keywords", keyWord);
        if (!StringUtil.isEmpty(huxingCode))
            params.put("strRooms", huxingCode);
        if (!StringUtil.isEmpty(aCode))
            params.put("aCode", aCode);
        if (!StringUtil.isEmpty(minPrice))
            params.put("minPrice", minPrice);
        if (!StringUtil.isEmpty(maxPrice))
            params.put("maxPrice", maxPrice);
        if (!StringUtil.isEmpty(proType))
            params.put("proType", proType);
        if (!StringUtil.isEmpty(minPay))
            params.put("minPay", minPay);
        if (!StringUtil.isEmpty(maxPay))
            params.put("maxPay", maxPay);
        if (!StringUtil.isEmpty(agentType))
            params.put("stateVal", agentType);
        if (!StringUtil.isEmpty(saleState))
            params.put("saleStateVal", saleState);
        if (!StringUtil.isEmpty(isShow))
            params.put("isShow", isShow);
        if (!StringUtil.isEmpty(salesTagStr))
            params.put("projectSaleStateVal", salesTagStr);
        if (!StringUtil.isEmpty(fenji))
            params.put("fenji", fenji);
        if (!StringUtil.isEmpty(tagQt))
            params.put("tag", tagQt);
        // priceType is sent on every request, whatever its value.
        params.put("priceType", String.valueOf(priceType));
        if (!StringUtil.isEmpty(pCode))
            params.put("pCode", pCode);
        if (!StringUtil.isEmpty(cCode)) {
            // The value "-1" is sent as an empty cCode instead of being omitted.
            if("-1".equals(cCode)){
                params.put("cCode", "");
            }else {
                params.put("cCode", cCode);
            }
        }
        // Overwrites any isShow value put above, so every request carries isShow as "1".
        params.put("isShow", "1");
        // The caller must already have reset or advanced pageNo, because this reads it as it
        // stands.
        params.put("pageNo", pageNo + "");
        return params;
    }

    public void refshView(){
        // Clears only the adapter's selection. The loaded items and paging state stay as they are.
        adapter.clearSelectData();
    }

}
