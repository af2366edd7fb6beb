/*
 * Recommendation tab of the shop screen: it extends the shared list fragment, fetches the current
 * employee's recommendations and shows them in the list. A pull to refresh in the base class calls
 * onRefreshData, which marks the next load as first and sends one request. The callback fills the
 * adapter and writes the item count into the host activity's recommend tab label. It then stops
 * the refresh spinner and removes the load-more footer.
 */
package com.belrario.jjsshop.fragment;

import com.belrario.approval.config.UrlSuffixConstant;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.jjsshop.R;
import com.belrario.jjsshop.activity.ShopMainFragmentActivity;
import com.belrario.jjsshop.adapter.RecommendShopAdapter;
import com.belrario.jjsshop.config.AppNetTask;
import com.belrario.jjsshop.config.MApplication;
import com.belrario.jjsshop.config.OSAppNetConfig;
import com.belrario.jjsshop.entity.RecommendEntity;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRecommendFragment extends MyRecommendShopFragment {
    /**
     * One static instance is shared by every getInstance call; onDestroy clears it, so the next
     * call builds a new fragment.
     */
    private static MyRecommendFragment mMyRecommendFragment;

    public static MyRecommendFragment getInstance() {
        if (mMyRecommendFragment == null)
            mMyRecommendFragment = new MyRecommendFragment();
        return mMyRecommendFragment;
    }

    @Override
    protected void findViews() {
        super.findViews();
    }

    @Override
    protected void widgetListener() {
        super.widgetListener();
    }

    @Override
    protected void init() {
        // super.init runs first because it inflates the load-more footer that the base scroll
        // listener later adds.
        super.init();
        // The base click handler compares this name to choose the fragment type it puts into the
        // details Bundle.
        fragmentType = MyRecommendFragment.class.getName();
        mRecommendShopAdapter = new RecommendShopAdapter("recommend", mContext);
        mRecommend_List.setAdapter(mRecommendShopAdapter);
    }

    @Override
    public void initGetData() {
        super.initGetData();
    }

    public void loadData() {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Reads the worker ID through the Application that MApplication.onCreate stored, so it
            // depends on that call having run.
            map.put("empNumber", OSAppNetConfig.getInspectWorkId(MApplication.getInstance().mApplication));
            String TestUrl = OSAppNetConfig.getHost(getActivity())
                    + "/aicp/mainremote";
            // The parameters become one msgBody JSON string; for example, worker ID 123 gives
            // {"empNumber":"123"}.
            Map<String, String> maps = AppNetTask.getMap("50003", map);
            NetworkTask.getInstance().OkHttpJJSOAApi(TestUrl,
                    ServiceCode.KP.getValue(), "50003", UrlSuffixConstant.KP_VERSION, maps, new JJSOAFastJsonCallback(this.getActivity(), TestUrl, maps) {
                        @Override
                        public void onResponse(HttpRes httpRes) {
                            if (httpRes.isSuccess()) {
                                List<RecommendEntity> model = RequestUtil.twoArrayJson(httpRes.getData(),
                                        RecommendEntity.class);
                                if (model != null && model.size() > 0) {
                                    // The adapter is cleared in both branches; isFristLoad only
                                    // decides whether setData or add refills it.
                                    mRecommendShopAdapter.clear();
                                    if (isFristLoad) {
                                        isFristLoad = false;
                                        mRecommendShopAdapter.setData(model);
                                    } else {
                                        mRecommendShopAdapter.add(model);
                                    }
                                    // With three items, the tab string is formatted with "3"; the
                                    // cast assumes this fragment's context is
                                    // ShopMainFragmentActivity.
                                    String descript = String.format(
                                            mContext.getString(R.string.os_txt_tablayout_myrecommend), "" + model.size());
                                    if (((ShopMainFragmentActivity) mContext).rbtn_Recommend != null)
                                        ((ShopMainFragmentActivity) mContext).rbtn_Recommend.setText(descript);
                                } else {
                                    // A null or empty result sets the label to zero, empties the
                                    // adapter and shows a no-data toast.
                                    String descript = String.format(
                                            mContext.getString(R.string.os_txt_tablayout_myrecommend), "0");
                                    if (((ShopMainFragmentActivity) mContext).rbtn_Recommend != null)
                                        ((ShopMainFragmentActivity) mContext).rbtn_Recommend.setText(descript);
                                    mRecommendShopAdapter.clear();
                                    ToastUtil.showToast(mContext, "没有数据");
                                }
                            } else {
                                ToastUtil.showToast(mContext, httpRes.getErrorMsg());
                            }

                            // Runs after success, empty and server-error responses alike, so the
                            // spinner and footer are always cleared.
                            llayout_swiperefreshlayout.setRefreshing(false);
                            onCompleteMoreData();
                        }

                        @Override
                        public void _onError(Throwable throwable) {
                            // Request failures also stop the spinner and remove the footer before
                            // the shared load-failure message is shown.
                            llayout_swiperefreshlayout.setRefreshing(false);
                            onCompleteMoreData();
                            ToastUtil.showSingletonToast(mContext,
                                    mContext.getString(com.belrario.approval.R.string.str_loadDataFail));
                        }
                    });
    }

    @Override
    public void onRefreshData(boolean isRefresh) {
        // Only a true flag sends a request; false does nothing.
        if (isRefresh) {
            isFristLoad = true;
            loadData();
        }
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMyRecommendFragment != null)
            mMyRecommendFragment = null;
    }
}
