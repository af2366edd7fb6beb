/*
 * Shows a pull-to-refresh list of the hslComments entries fetched from the queryPromote endpoint
 * for one fhId and rsType. newInstance stores both values in fields and in the arguments, and
 * onCreate reads them back. Requests are made from initData, from each pull-to-refresh and from
 * every onResume. Each successful response hands its items to the adapter, which setAdapter
 * creates once.
 */
package com.belrario.esf.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.belrario.basicui.fragment.BasicListNoTitleFragment;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.entity.HttpRes;
import com.belrario.esf.adapter.MiaoShuAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.MiaoShuBean;
import com.belrario.esf.utils.JSONUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class MiaoShuFragment extends BasicListNoTitleFragment {

    /**
     * Defaults to 1 and is overwritten from the arguments in onCreate.
     */
    private int rsType = 1;
    private String fhId;
    /**
     * Created on the first setAdapter call with no initial items, and later calls return the same
     * instance.
     */
    private MiaoShuAdapter adapter;

    /**
     * The values are held in fields and in the arguments, so a fragment recreated by the system
     * through the no-arg constructor reads them back in onCreate.
     */
    public static MiaoShuFragment newInstance(int rsType, String fhId) {
        MiaoShuFragment fragment = new MiaoShuFragment();
        fragment.rsType = rsType;
        fragment.fhId = fhId;
        Bundle args = new Bundle();
        args.putInt("rsType", rsType);
        args.putString("fhId", fhId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Falls back to 1 when the key is missing, matching the field's default.
            rsType = args.getInt("rsType", 1);
            fhId = args.getString("fhId");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, so returning to this screen refreshes the comments.
        loadData();
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        if (adapter == null) {
            adapter = new MiaoShuAdapter(getActivity(), null);
        }
        return adapter;
    }

    @Override
    protected void initData() {
        // Load-more is turned off because one request returns the whole list.
        recyclerView.setHasLoadMore(false);

        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override public void onRefresh() {
                // A pull-to-refresh runs the same request as the first load.
                loadData(true);
            }

            @Override public void onPullDistance(int distance) {

            }

            @Override public void onPullEnable(boolean enable) {

            }
        });

        loadData(true);
    }

    @Override
    protected void loadData() {
        loadData(true);
    }

    private void loadData(boolean isLoading) {
        // The endpoint path is appended to the host that EsfURL returns for this activity.
        String url = EsfURL.getHost(getActivity()) + "/jjrplus/common/queryPromote";
        Map<String, String> params = new HashMap<>();
        // String concatenation turns the values into text, so a null fhId is sent as "null".
        params.put("fhId", "" + fhId);
        params.put("rsType", "" + rsType);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override public void onResponse(HttpRes res) {
                // The refresh spinner is stopped for every response before the result is checked.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (res.isSuccess()) {
                    // The data is parsed into MiaoShuBean; if parsing yields null, the list keeps
                    // its current items.
                    MiaoShuBean bean = (MiaoShuBean) JSONUtils.dataJson(res.getData(), MiaoShuBean.class);
                    if (bean != null) {
                        adapter.addItems(bean.getHslComments(), true);
                    }
                } else {
                    // On a failed result the server's error message is shown as a toast.
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override public void _onError(String errorMsg) {
                // On a network error only the spinner is stopped, with no toast, and the null
                // check keeps this from failing once the layout is gone.
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
