/*
 * Abstract base for paged list fragments inside a header view pager. It inflates a layout with a
 * header area, a RecyclerView and an empty-state text, and exposes the RecyclerView as the
 * scrollable view. Views are inflated once in onCreateView and kept in rootView. onActivityCreated
 * then wires a vertical LinearLayoutManager, the subclass's adapter and a scroll listener that
 * forwards events to the subclass's two scroll hooks. Subclasses track paging in currentPage,
 * totalPage and totalRecord, and call setIsVisible after each request so the empty-state text
 * reflects an error or an empty result.
 */
package com.belrario.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.LoadingDialog;
import com.belrario.common.R;
import com.belrario.interfaces.OnItemClickListener;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.headerpager.HeaderViewPagerFragment;

public abstract class RecyclerViewFragment extends HeaderViewPagerFragment {
    /**
     * Paging counters kept by subclasses; setIsVisible reads totalRecord and may step currentPage
     * back after a failed request.
     */
    protected int totalPage;
    protected int currentPage;
    protected int totalRecord;
    protected boolean isLoading = true;
    protected LoadingDialog loadingDialog;
    protected TextView noHouseRelative;

    public View rootView = null;

    protected RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = null;
    protected LinearLayoutManager mLayoutManager = null;
    protected RecyclerView recyclerView = null;

    protected LinearLayout mLayoutHeader = null;

    protected RecyclerView.OnScrollListener mListScrollListener = null;

    protected OnItemClickListener mListItemClickListener = null;

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     */
    protected Context context;


    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built only on the first call and reused afterwards, so the fields found
        // here stay valid; addHeaderView still runs on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recyclerview_list, container, false);
            mLayoutHeader = (LinearLayout) rootView.findViewById(R.id.layoutHeader);

            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
            noHouseRelative = (TextView) rootView.findViewById(R.id.no_houseRelative);
        }
        addHeaderView();
        return rootView;
    }

    /**
     * 作用：列表头部视图处理
     * 操作：如果需要自定义的话，重写本方法
     */
    public void addHeaderView() {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (rootView != null) {
            mLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    // Lays out 300 extra pixels beyond the visible area, so items just off screen
                    // are prepared before they scroll in.
                    return 300;
                }
            };
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Calls the subclass's setAdapter each time this runs, replacing any earlier adapter.
            adapter = setAdapter();
            recyclerView.setAdapter(adapter);
            // Removes a listener left from an earlier run so scroll events are not forwarded
            // twice.
            if (mListScrollListener != null) {
                recyclerView.removeOnScrollListener(mListScrollListener);
            }
            mListScrollListener = new ListScrollListener();
            recyclerView.addOnScrollListener(mListScrollListener);
            initHeaderView();
        }
    }

    /**
     * 作用：设置无数据内容
     */
    public void setNoData(boolean whe, String text) {
        // whe chooses the visibility; the text is replaced only when it is non-empty, so null
        // keeps the previous message.
        noHouseRelative.setVisibility(whe ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(text)) {
            noHouseRelative.setText(text);
        }
    }

    /**
     * 作用：头部视图处理，默认不做处理
     * 操作：如果需要进行自定义处理，请重写本方法
     */
    public void initHeaderView() {
    }

    /**
     * 作用：显示请求错误信息
     */
    public void showErrorMsg(JSONObject jsonObject) {
        // Uses the response's errorMsg field and falls back to the server_clent_error string when
        // that field is missing or empty.
        String errorMsg = jsonObject.getString("errorMsg");
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = getActivity().getResources().getString(R.string.server_clent_error);
        }
        ToastUtil.showSingletonToast(getActivity(), errorMsg);
    }


    public void showLoadDialog(Context mContext, String message) {
        // Reuses an existing dialog, so message takes effect only when the dialog is first
        // created.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext, message);
        }
        loadingDialog.show();
    }


    public void closeLoadDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Forwards both scroll callbacks unchanged to the abstract hooks oMyScrollStateChanged and
     * onMyScrolled.
     */
    class ListScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            oMyScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onMyScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * 作用：Adapter 需要重写
     * 操作：返回Adapter
     */
    protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter();

    protected abstract void oMyScrollStateChanged(RecyclerView recyclerView, int newState);

    protected abstract void onMyScrolled(RecyclerView recyclerView, int dx, int dy);

    protected abstract void freshListData();

    /**
     * 1.当请求出错时，显示相关信息
     * 2.没有数据时，显示相关信息
     * 3.有数据时，隐藏相关信息
     *
     * @param isNet 2 表示请求出错
     */
    protected void setIsVisible(int isNet) {
        try {
            // On a failed request (isNet 2), currentPage is stepped back by one unless it is 1;
            // for example, 3 becomes 2, while 1 stays 1.
            if (isNet == 2) {
                if (currentPage != 1) {
                    --currentPage;
                }
            }
            // totalRecord等于0的情况为请求出错或没有数据
            if (totalRecord == 0) {
                // With no records, isNet 2 shows server_error and any other value shows no_datas;
                // for example, isNet 1 with totalRecord 0 shows no_datas.
                if (isNet == 2) {
                    // 请求出错显示为系统错误
                    noHouseRelative.setText(getResources().getString(R.string.server_error));
                } else {
                    noHouseRelative.setText(getResources().getString(R.string.no_datas));
                }
                noHouseRelative.setVisibility(View.VISIBLE);
            } else {
                // Any record count other than zero hides the empty-state text.
                noHouseRelative.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
