/*
 * Abstract base fragment for a pull-to-refresh RecyclerView list. onCreateView inflates one shared
 * layout and looks up its views, and onActivityCreated wires a one-column grid layout manager, the
 * subclass adapter from setAdapter(), the scroll listener and the back-to-top button. A swipe
 * gesture goes through onRefresh, which shows the spinner and calls the subclass's
 * freshListData(). Subclasses keep currentPage and totalRecord current, then call setIsVisible or
 * setNoData to switch between the list and the empty view. The root view is cached in rootView, so
 * a recreated view reuses the same inflated hierarchy.
 */
package com.belrario.oa.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.LoadingDialog;
import com.belrario.base.activity.BaseFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.utils.OnItemClickListener;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SwipeRefreshLayoutToggleScrollListener;

/**
 * 基础列表
 */

public abstract class RefreshBaseListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected TextView hintMsg;
    protected LinearLayout mNoData;
    protected int totalPage;//总的页数
    protected int totalRecord;//总记录数
    /**
     * setIsVisible never decrements this below 1, so page numbering starts at 1.
     */
    protected int currentPage;
    protected boolean isLoading = true;
    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is not
     * attached.
     */
    protected Context context;
    protected RecyclerView.OnScrollListener mListScrollListener;
    /**
     * Looked up only when rootView is first inflated; subclasses fill it through addHeaderView and
     * initHeaderView.
     */
    protected LinearLayout mLayoutHeader;//列表头部UI
    protected OnItemClickListener mListItemClickListener;
    /**
     * The layout manager actually attached to the list; its first visible position drives both the
     * back-to-top button and whether swipe refresh is enabled.
     */
    protected GridLayoutManager manager;
    protected ImageView backTop;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    /**
     * Called once from onActivityCreated; the result is stored in adapter and attached to
     * recyclerView.
     */
    protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter();

    /**
     * Runs on the main thread after setRefreshing(true); nothing in this class turns the spinner
     * off again.
     */
    protected abstract void freshListData();

    //用于子类滚动监听的回调
    protected abstract void onMyScrolled(RecyclerView recyclerView, int dx, int dy);

    //用于子类滚动监听的回调
    protected abstract void oMyScrollStateChanged(RecyclerView recyclerView, int newState);

    public RefreshBaseListFragment() {

    }

    /**
     * Cached across onCreateView calls so the same view hierarchy is returned when the fragment
     * view is recreated.
     */
    public View rootView = null;

    protected LoadingDialog loadingDialog;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate only once, with attachToRoot false because the fragment manager adds the
        // returned view to the container itself.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.fragment_refresh_list, container,
                    false);
            mLayoutHeader = (LinearLayout) rootView.findViewById(R.id.layoutHeader);
        }
        // Both calls run on every onCreateView, even when rootView is reused, so addHeaderView
        // overrides run again each time.
        addHeaderView();
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_widget);
        hintMsg = (TextView) rootView.findViewById(R.id.hintMsg);
        mNoData = (LinearLayout) rootView.findViewById(R.id.no_data);
        backTop = (ImageView) rootView.findViewById(R.id.backTop);
    }

    protected LinearLayoutManager mLayoutManager = null;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without an inflated view the lookups in initView found nothing, so wiring is skipped.
        if (rootView == null) {
            return;
        }

        swipeRefreshLayout.setColorSchemeResources(R.color.bule, R.color.red, R.color
                .fall);
        swipeRefreshLayout.setOnRefreshListener(this);
        mLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        // A grid with one span lays items out like a vertical list.
        manager = new GridLayoutManager(getActivity(), 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // getSpanSize is queried during layout, so it also toggles back-to-top: first
                // visible position 0 to 3 hides it, 4 or more shows it, e.g. position 5 makes it
                // visible.
                if (manager.findFirstVisibleItemPosition() <= 3) {
                    if (backTop != null)
                        backTop.setVisibility(View.GONE);
                } else {
                    if (backTop != null)
                        backTop.setVisibility(View.VISIBLE);
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // requestLayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = setAdapter();
        recyclerView.setAdapter(adapter);
        mListScrollListener = new ListScrollListener(swipeRefreshLayout);
        recyclerView.addOnScrollListener(mListScrollListener);
        // The pull gesture may start only while item 0 is completely visible; the cast holds
        // because GridLayoutManager extends LinearLayoutManager.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {

            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                if (recyclerView == null) {
                    return false;
                }
                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                return layoutManager.findFirstCompletelyVisibleItemPosition() != 0;
            }
        });
        // Runs after the adapter and listeners are set, so header setup can rely on them.
        initHeaderView();
        backTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                recyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * Empty hook called from onCreateView before initView looks up the list views.
     */
    public void addHeaderView() {

    }

    /**
     * Empty hook called at the end of onActivityCreated, once the list is fully wired.
     */
    public void initHeaderView() {

    }

    @Override
    public void onRefresh() {
        // A refresh before the views are looked up is ignored.
        if (swipeRefreshLayout == null) {
            return;
        }
        // Posting defers the work to the view's message queue, so the spinner and the data load
        // start only once the view can process them.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                freshListData();
            }
        });
    }

    protected RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = null;

    /**
     * The hint text is replaced only for a non-empty string, so null or "" keeps the previous
     * message.
     */
    public void setNoData(boolean isNoData, String hintMsgStr) {
        mNoData.setVisibility(isNoData ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(hintMsgStr)) {
            hintMsg.setText(hintMsgStr);
        }
    }

    public void showErrorMsg(JSONObject myJson) {
        // Reads the "errorMsg" key and falls back to the server_clent_error resource when it is
        // missing or empty; needs an attached Activity for getActivity().
        String msg = myJson.getString("errorMsg");
        msg = TextUtils.isEmpty(msg) ? getActivity().getResources().getString(R.string
                .server_clent_error) : msg;
        ToastUtil.showSingletonToast(msg);
    }

    /**
     * Keeps the behaviour of SwipeRefreshLayoutToggleScrollListener and forwards each event to the
     * subclass hooks.
     */
    class ListScrollListener extends SwipeRefreshLayoutToggleScrollListener {

        public ListScrollListener(SwipeRefreshLayout mSwipeRefreshLayout) {
            super(mSwipeRefreshLayout);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            oMyScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onMyScrolled(recyclerView, dx, dy);
            // Runs last in the callback, so swipe refresh ends up enabled only when item 0 is the
            // first visible one.
            swipeRefreshLayout.setEnabled(manager.findFirstVisibleItemPosition() == 0);
        }
    }

    /**
     * LinearLayoutManager that lays out 300 extra pixels beyond the viewport; the constructors
     * only pass their arguments through.
     */
    public class MyLinearLayoutManager extends LinearLayoutManager {
        public MyLinearLayoutManager(Context context) {
            super(context);
        }

        public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int
                defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        protected int getExtraLayoutSpace(RecyclerView.State state) {
            return 300;
        }
    }

    /*显示加载对话框*/
    @Override
    public void showLoadDialog(Context context, String message) {
        // With no context no dialog is created or shown.
        if (context == null) {
            return;
        }
        // The dialog is built once and reused, so the message only applies on the first call; a
        // later message is ignored.
        if (this.loadingDialog == null) {
            if (message == null) {
                message = "";
            }
            loadingDialog = new LoadingDialog(context, message);
        }
        // Assumes context is an Activity; showing a dialog on a finishing Activity can throw a
        // BadTokenException.
        if (!((Activity) context).isFinishing()) {
            loadingDialog.show();
        }
    }

    /*关闭加载对话框*/
    @Override
    public void closeLoadDialog() {
        // The dialog is kept after dismissal for reuse by showLoadDialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Chooses between the list and the empty view after a load, based on totalRecord and an
     * errorCode set by the caller.
     */
    protected void setIsVisible(int errorCode) {
        // When detached, getResources() would throw, so the method stops here.
        if (!isAdded()) return;
        // A non-empty adapter hides the empty view first; the totalRecord check below still
        // decides the final visibility.
        if (adapter != null && adapter.getItemCount() > 0) {
            if (mNoData != null) {
                mNoData.setVisibility(View.GONE);
            }
        }
        try {
            // errorCode 2 moves currentPage back one so the same page can be requested again, e.g.
            // a failed load of page 3 leaves currentPage at 2; page 1 stays 1.
            if (errorCode == 2 && currentPage != 1) {
                currentPage--;
            }
            // Decided by totalRecord, not the adapter count, so subclasses must set totalRecord
            // before calling.
            if (totalRecord == 0) {
                if (errorCode == 2) {
                    if (hintMsg != null) {
                        hintMsg.setText(getResources().getString(R.string.server_error));
                    }
                } else {
                    if (hintMsg != null)
                        hintMsg.setText(getResources().getString(R.string.no_data));
                }
                if (mNoData != null) {
                    mNoData.setVisibility(View.VISIBLE);
                }
            } else {
                if (mNoData != null) {
                    mNoData.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            // Any exception is only printed, and the views stay in whatever state they reached.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
