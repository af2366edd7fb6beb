/*
 * Shows the current employee's remind list as one page of the shop pager, using the list and
 * refresh fields it inherits from MyRecommendShopFragment. A pull-to-refresh with isListener set
 * marks the next result as a first load and calls loadData. loadData posts request code 50004 with
 * the employee number to the main remote endpoint. The reply fills a RecommendShopAdapter built
 * with the "remind" tag and rewrites the remind tab label on the host ShopMainFragmentActivity
 * with the item count. A reply and a request error both stop the refresh spinner and end the
 * load-more state. One instance is cached statically and dropped on destroy.
 */
package com.belrario.jjsshop.fragment;

import android.widget.ListView;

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

public class MyRemindFragment extends MyRecommendShopFragment {


    private static MyRemindFragment myRemindFragment;


    /**
     * Creates the shared instance on first use; after onDestroy clears the cache, the next call
     * builds a fresh fragment.
     */
    public static MyRemindFragment getInstance() {
        if (null == myRemindFragment) {
            myRemindFragment = new MyRemindFragment();
        }
        return myRemindFragment;
    }

    @Override
    protected void findViews() {
        super.findViews();
        // Binds the inherited list field to this layout's list view; init attaches the adapter to
        // it, so this must run first.
        mRecommend_List = (ListView) view_Parent.findViewById(R.id.os_recommend_listview);
    }

    @Override
    protected void widgetListener() {
        super.widgetListener();
    }

    @Override
    protected void init() {
        super.init();
        fragmentType = MyRemindFragment.class.getName();
        // The adapter is built with the "remind" tag and attached to the list bound in findViews,
        // which must already be non-null.
        mRecommendShopAdapter = new RecommendShopAdapter("remind", mContext);
        mRecommend_List.setAdapter(mRecommendShopAdapter);

    }


    @Override
    public void initGetData() {
        super.initGetData();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the cache makes the next getInstance call create a new fragment.
        if (null != myRemindFragment) {
            myRemindFragment = null;
        }
    }


    /**
     * 加载数据
     */
    public void loadData() {

        try {
            Map paramMap = new HashMap<String, Object>();
            // The employee number is the only request parameter; AppNetTask.getMap wraps it with
            // the 50004 code into the body sent below.
            paramMap.put("empNumber", OSAppNetConfig.getInspectWorkId(MApplication.getInstance().mApplication));
            Map map = AppNetTask.getMap("50004", paramMap);
            String url = OSAppNetConfig.getHost(getActivity()) + "/aicp/mainremote";
            NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.KP.getValue(),
                    "50004",
                    UrlSuffixConstant.KP_VERSION, map, new JJSOAFastJsonCallback(getActivity(),url,map) {
                        @Override
                        public void onResponse(HttpRes response) {
                            if (response.isSuccess()) {
                                // twoArrayJson turns the response data into RecommendEntity items;
                                // a null or empty result goes to the else branch.
                                List<RecommendEntity> mCompleteRecommend = RequestUtil.twoArrayJson(response.getData(), RecommendEntity.class);
                                if (null != mCompleteRecommend && mCompleteRecommend.size() > 0) {
                                    // Both branches start from a cleared adapter, so each
                                    // successful load shows only this reply: setData on a first
                                    // load, add otherwise.
                                    mRecommendShopAdapter.clear();
                                    if (isFristLoad) {
                                        isFristLoad = false;
                                        mRecommendShopAdapter.setData(mCompleteRecommend);
                                    } else {
                                        mRecommendShopAdapter.add(mCompleteRecommend);
                                    }
                                    // The tab label is the remind format string filled with the
                                    // count as text, e.g. 4 items fill it with "4"; the cast
                                    // requires the host activity to be ShopMainFragmentActivity.
                                    String tagTxt = String.format(mContext.getString(R.string.os_txt_tablayout_myremind), "" + mCompleteRecommend.size());
                                    if (null != ((ShopMainFragmentActivity) mContext).rbtn_Remind) {
                                        ((ShopMainFragmentActivity) mContext).rbtn_Remind.setText(tagTxt);
                                    }

                                } else {
                                    // A null list counts as 0, so the tab still shows a number
                                    // while the list is emptied.
                                    String tagTxt = String.format(mContext.getString(R.string.os_txt_tablayout_myremind), "" + (null == mCompleteRecommend ? 0 : mCompleteRecommend.size()));
                                    if (null != ((ShopMainFragmentActivity) mContext).rbtn_Remind) {
                                        ((ShopMainFragmentActivity) mContext).rbtn_Remind.setText(tagTxt);
                                    }
                                    mRecommendShopAdapter.clear();
                                    ToastUtil.showToast(mContext, "没有数据");
                                }
                            } else {
                                ToastUtil.showToast(mContext, response.getErrorMsg());

                            }

                            // Reached after success, empty and server-error replies alike, so the
                            // spinner and load-more state stop in every reply case.
                            llayout_swiperefreshlayout.setRefreshing(false);
                            onCompleteMoreData();


                        }

                        @Override
                        public void _onError(Throwable e) {

                            llayout_swiperefreshlayout.setRefreshing(false);
                            //加载更多 结束
                            onCompleteMoreData();
                            ToastUtil.showSingletonToast(mContext, mContext.getString(com.belrario.approval.R.string.str_loadDataFail));


                        }
                    }

            );

        } catch (Exception e) {
            // Exceptions while building or sending the request are only printed.
            e.printStackTrace();
        }
    }


    @Override
    public void onRefreshData(boolean isListener) {

        // Only a listener-driven refresh reloads; setting isFristLoad first makes the reply
        // replace the list through setData.
        if (isListener) {
            //加载数据
            isFristLoad = true;
            loadData();

        }
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
    }
}
