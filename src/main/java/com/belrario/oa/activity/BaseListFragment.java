/*
 * Shows a vertical RecyclerView list inside a root view that is inflated once and then reused,
 * along with an empty-state text, error toasts and a loading dialog. Subclasses supply the adapter
 * and two scroll hooks. onCreateView must run before onActivityCreated, because the latter looks
 * up the list and empty-state views in rootView. setNoData depends on those lookups having
 * happened. Scroll events reach the subclass through the inner listener, which forwards each one
 * to the hooks.
 */
package com.belrario.oa.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.LoadingDialog;
import com.belrario.oa.R;
import com.belrario.utils.ToastUtil;

public abstract class BaseListFragment extends Fragment {

    public Activity mListener;
    public View rootView = null;
    protected LoadingDialog loadingDialog;

    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = null;
    protected int currentPage;
    protected int totalPage;
    protected LinearLayoutManager mLayoutManager = null;
    protected TextView noHouseRelative;
    protected RecyclerView.OnScrollListener mListScrollListener;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only the first time, so later calls return the same view and the list
        // views found in it stay the same objects.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing is wired if no root view was created.
        if (rootView != null){
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
            noHouseRelative = (TextView) rootView.findViewById(R.id.no_houseRelative);

            // The manager lays out an extra 300 pixels beyond the visible area, so items just
            // off-screen are prepared before they scroll into view.
            mLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {

                    return 300;
                }

            };
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The subclass builds the adapter here, and it is stored in the field so subclasses
            // can update it later.
            adapter = setAdapter();
            recyclerView.setAdapter(adapter);

            // The RecyclerView may be reused from the cached root, so the previous listener is
            // removed first; otherwise each scroll would reach the hooks once per registration.
            if (mListScrollListener != null) {
                recyclerView.removeOnScrollListener(mListScrollListener);
            }
            mListScrollListener = new ListScrollListener();
            recyclerView.addOnScrollListener(mListScrollListener);

        }
    }

    protected abstract RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter();//设置Adapter

    /**
     * An empty or null msg leaves the earlier text in place and only toggles visibility. Call this
     * only after onActivityCreated has found noHouseRelative.
     */
    public void setNoData(boolean isShowNo, String msg) {
        noHouseRelative.setVisibility(isShowNo ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(msg)) {
            noHouseRelative.setText(msg);
        }
    }

    /**
     * A missing or empty errorMsg in the response falls back to the generic string resource.
     */
    public void showErrorMsg(JSONObject res) {
        String errorMsg = res.getString("errorMsg");
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = getActivity().getResources().getString(R.string.server_clent_error);
        }
        ToastUtil.showSingletonToast(errorMsg);
    }

    /**
     * The dialog is built once with the first context and message, so the msg of later calls has
     * no effect. It is shown only while the host activity exists and is not finishing.
     */
    public void showLoadDialog(Context context, String msg) {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(context, msg);
        if (getActivity() != null && !getActivity().isFinishing()) {
            loadingDialog.show();
        }

    }

    /**
     * Dismisses only a dialog that exists and is showing, so calling this twice or before any show
     * does nothing.
     */
    public void closeLoadDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = activity;
        } catch (ClassCastException e) {

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Calls the superclass first, then passes the same arguments to the abstract hooks.
     */
    class ListScrollListener extends RecyclerView.OnScrollListener{
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            oMyScrollStateChanged(recyclerView,newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onMyScrolled(recyclerView,dx,dy);
        }

    }

    protected abstract void onMyScrolled(RecyclerView recyclerView, int dx, int dy);

    /**
     * Receives every scroll-state change forwarded by ListScrollListener.
     */
    protected abstract void oMyScrollStateChanged(RecyclerView recyclerView, int newState);
}
