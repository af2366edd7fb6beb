/*
 * Shows a customer's online browsing activity in two tabs, house browsing (empty dynamicType) and
 * article browsing ("601"), which both page through the same client-dynamic endpoint with separate
 * page counters. onCreateView wires the views and listeners, onViewCreated builds the house
 * adapter and loads page one of the selected tab, and setUserVisibleHint and refreshData reload
 * page one again. Load-more listeners on each list fetch the next page. Each response fills one of
 * two adapters or swaps in a no-data panel, then posts a string event on EventBus. A hidden item
 * opens a dialog that either launches a mini app or hands the item to an external OnListener.
 */
package com.belrario.cus.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.VerticalImageSpan;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.cus.R;
import com.belrario.cus.activity.AllCusDongTaiActivity;
import com.belrario.cus.adpater.NewCusDetailLiuLanAdapter;
import com.belrario.cus.adpater.NewCusDetailWzLiuLanAdapter;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.DongTaiBean;
import com.belrario.cus.bean.LiuLanBean;
import com.belrario.entity.HttpRes;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.constomer.ui.BrowseTrajectActivity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @category 客户详情新的浏览轨迹
 */

public class NewCusDetailLiuLanFragment extends BaseFragment {


    /**
     * tag1 and tag3 are the two tab switches; tag2 opens the trajectory screen and tag4 the
     * all-dynamics screen, without changing tabs.
     */
    private TextView tag1;
    private TextView tag2;
    private TextView tag3;
    private TextView tag4;
    /**
     * 0 means the house tab and 1 the article tab; it picks the dynamicType for reloads, the tip
     * text in showNoData, and whether a response may change which list is visible.
     */
    private int selestTag = 0;

    /**
     * House browsing list; only this list has the tvTip footer.
     */
    private RecyclerViewFinal recyclerView;
    /**
     * Container shown by showNoData; it holds mNoDataFLayout, into which the no-data layout is
     * inflated.
     */
    private NestedScrollView layoutNoData;

    private TextView liulantips;

    /**
     * Sent as the "cid" request parameter and passed to the launched screens; while it is empty,
     * setUserVisibleHint does not load.
     */
    private String cid;
    /**
     * The tag click handlers only act when this bean and its customer worker are non-null;
     * otherwise they show a toast.
     */
    private CusDetailBean cusDetailBean;
    private NewCusDetailLiuLanAdapter adapter;
    /**
     * Created on the first tag3 click, so article responses rely on that click having happened.
     */
    private NewCusDetailWzLiuLanAdapter wzadapter;
    /**
     * Article browsing list, shown instead of recyclerView when selestTag is 1.
     */
    private RecyclerViewFinal wenzhanrv;
    protected FrameLayout mNoDataFLayout;
    /**
     * Text of the footer under the house list; each tab sets its own text here, and showNoData
     * hides it.
     */
    private TextView tvTip;

    public void setCusDetailBean(CusDetailBean cusDetailBean) {
        this.cusDetailBean = cusDetailBean;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Independent page counters per tab: load resets one to 1 on refresh and increments it on
     * load-more, and rollbackPage undoes a failed increment.
     */
    private int housePageNum = 1;
    private int ylykPageNum = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liulan, null);

        initView(view);

        return view;

    }

    /**
     * Set only after init in onViewCreated, so a visibility change that arrives earlier does not
     * load into views that are not set up yet.
     */
    private boolean isfindView = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets layout managers and the house adapter before the first request is sent.
        init();
        isfindView = true;
        if (getActivity() != null) {
            // Loads page one for whichever tab is selected, so a recreated view keeps showing the
            // same tab.
            if (selestTag == 0) {
                load("", true);
            } else {
                load("601", true);
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads page one each time the fragment becomes visible, but only once the views exist
        // and a cid has been set.
        if (isVisibleToUser && getActivity() != null && isfindView && !TextUtil.isEmptyContent(cid)) {
            if (selestTag == 0) {
                load("", true);
            } else {
                load("601", true);
            }
        }
    }

    private void initView(View view) {

        tag1 = view.findViewById(R.id.tag1);
        tag2 = view.findViewById(R.id.tag2);
        tag3 = view.findViewById(R.id.tag3);
        tag4 = (TextView) view.findViewById(R.id.tag4);
        liulantips = view.findViewById(R.id.liulantips);
        recyclerView = view.findViewById(R.id.rv);
        wenzhanrv = view.findViewById(R.id.wenzhanrv);
        mNoDataFLayout = view.findViewById(R.id.no_data_fLayout);
        layoutNoData = view.findViewById(R.id.layout_nodata);

        // This footer belongs to the house list only, yet its tvTip text is also switched for the
        // article tab.
        View bottomTipView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_bottom_tip, null);
        tvTip = bottomTipView.findViewById(R.id.tv_tip);
        recyclerView.addFooterView(bottomTipView);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more on the house list always requests the next house page, whatever tab is
                // selected.
                load("", false);
            }
        });
        wenzhanrv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                load("601", false);
            }
        });

        liulantips.setText("注意：浏览为客户隐私，严禁泄露数据或直接电话联系客户！");

        // Runs after layout, because getLayout() is null before the text has been measured.
        liulantips.post(new Runnable() {
            @Override
            public void run() {

                if (liulantips == null || liulantips.getLayout() == null)
                    return;
                float wordwidth = liulantips.getLayout().getLineWidth(0) / (liulantips.getLayout().getLineEnd(0) + 1);
                // Characters that fit the full view width; with 10px and a 305px-wide view,
                // floor(30.5) gives 30.
                int wordcount = (int) Math.floor(liulantips.getWidth() / wordwidth);
                StringBuilder sb = new StringBuilder("注意：浏览为客户隐私，严禁泄露数据或直接电话联系客户！");
                try {
                    // Puts a space at index wordcount-1 (29 in the example), adding a break point
                    // near the end of the first line; an index outside the string throws, is
                    // caught, and the text is then used without the space.
                    sb.insert(wordcount - 1, " ");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The extra trailing space is the character the warning icon span replaces.
                final SpannableString ss = new SpannableString(sb.toString() + " ");

                Drawable d = getResources().getDrawable(R.mipmap.liulan_e_quick_warn);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

                // The span covers only that last appended character, so the icon appears at the
                // end of the text.
                ss.setSpan(new VerticalImageSpan(d), ss.length() - 1, ss.length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
                liulantips.setText(ss);

            }
        });

        initListener();

    }


    private void initListener() {
        liulantips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The text includes a font tag for the red section; how it is rendered is up to
                // BasicDialog, which gets the remaining constructor arguments as given.
                String strdata = "客户浏览动态旨在帮助您更好地了解客户，更快速地为客户需求匹配合适的房源，为客户提供更有针对性的服务。"
                        + "为保护客户隐私，提升客户体验，<font color=\"#E03236\">"
                        + "严禁与客户共享或泄露本产品功能及其呈现数据，坚决杜绝将本产品功能页面截图推送给客户、向客户口头表述等不合规行为。"
                        + "</font>"
                        + "\n建议您利用本产品功能，从客户需求出发，从匹配房源着手，进一步挖掘客户需求，与客户建立良好的服务关系。"
                        + "\n特别建议：因操作不当引起客户不良体验或投诉，将禁止您再次使用本功能，并予以通报惩戒等措施，若泄露客户隐私且有权进一步追究您的法律责任。让我们共同保证本产品的合理使用。";
                new BasicDialog(1, getActivity(), 1, 0,
                        "注意！", strdata, "",
                        "我知道了", null
                        , null).show();

            }
        });
        // Opens BrowseTrajectActivity with only the customer id; cusDetailBean is just checked for
        // presence.
        tag2.setOnClickListener(new NoDoubleClickListener(new OnNoDoubleClick() {
            @Override
            public void onNoDoubleClick(View view) {

                if (cusDetailBean != null && cusDetailBean.getCustomerWorker() != null) {
                    Intent intent = new Intent(getActivity(), BrowseTrajectActivity.class);
                    intent.putExtra("customerId", cid);
                    startActivity(intent);
                } else {
                    ToastUtil.showSingletonToast("客户信息获取失败");
                }
            }
        }));

        // Styles tag1 as the selected tab at start, matching the initial selestTag of 0.
        tag1.setTextColor(Color.parseColor("#e03236"));
        TextViewUtils.setBoldText(tag1, true);
        tag1.setOnClickListener(new NoDoubleClickListener(new OnNoDoubleClick() {
            @Override
            public void onNoDoubleClick(View view) {
                // Clicking the tab that is already selected does nothing, so it neither reloads
                // nor resets the list.
                if (selestTag == 0) return;

                selestTag = 0;

                tag1.setBackgroundResource(R.drawable.seletc_tag_yes);
                tag1.setTextColor(Color.parseColor("#e03236"));
                TextViewUtils.setBoldText(tag1, true);
                tag3.setTextColor(Color.parseColor("#ff000000"));
                TextViewUtils.setBoldText(tag3, false);
                tag3.setBackgroundResource(R.drawable.new_cus_detail_demand_house_bg);

                // When customer data is missing, the tab style and selestTag have already
                // switched, but the visible lists are not changed.
                if (cusDetailBean != null && cusDetailBean.getCustomerWorker() != null) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    DSAgent.onEvent("A40167168", map);


                    // Removes any earlier no-data content left by showNoData for the other tab.
                    mNoDataFLayout.removeAllViews();

                    recyclerView.setVisibility(View.VISIBLE);
                    wenzhanrv.setVisibility(View.GONE);

                    // Items already loaded are shown again without a request; only an empty
                    // adapter triggers a fresh page-one load.
                    if (adapter != null && adapter.getItemCount() != 0) {
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText("说明：延迟1小时展示最近的线上动态(分享房源可获取客户动态)");
                    } else {
                        load("", true);
                    }

                } else {
                    ToastUtil.showSingletonToast("客户信息获取失败");
                }
            }
        }));

        tag3.setOnClickListener(new NoDoubleClickListener(new OnNoDoubleClick() {
            @Override
            public void onNoDoubleClick(View view) {
                if (selestTag == 1) return;

                selestTag = 1;
                tag1.setBackgroundResource(R.drawable.new_cus_detail_demand_house_bg);
                tag3.setBackgroundResource(R.drawable.seletc_tag_yes);
                tag3.setTextColor(Color.parseColor("#e03236"));
                TextViewUtils.setBoldText(tag3, true);
                tag1.setTextColor(Color.parseColor("#ff000000"));
                TextViewUtils.setBoldText(tag1, false);

                // The article adapter must exist before load("601") returns, since the response
                // writes into wzadapter.
                if (wzadapter == null) {
                    wzadapter = new NewCusDetailWzLiuLanAdapter(getActivity(), new ArrayList<>());
                    wenzhanrv.setAdapter(wzadapter);
                }
                recyclerView.setVisibility(View.GONE);
                wenzhanrv.setVisibility(View.VISIBLE);

                mNoDataFLayout.removeAllViews();

                // Same reuse rule as the house tab: existing article items are shown as they are,
                // otherwise page one is fetched.
                if (wzadapter != null && wzadapter.getItemCount() != 0) {
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText("分享乐文档或有料有客文章，转发到客户微信，客户查看后将显示相关动态");
                } else {
                    load("601", true);
                }

            }
        }));


        // Plain click listener, so repeated taps are not filtered and can start the activity more
        // than once.
        tag4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (cusDetailBean != null && cusDetailBean.getCustomerWorker() != null) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    DSAgent.onEvent("A75767296", map);

                    String remarkName = cusDetailBean.getCustomerWorker().getRemarkName();
                    // The display name is the remark name when it is non-empty, otherwise the user
                    // name.
                    String config = TextUtils.isEmpty(remarkName) ? cusDetailBean.getCustomerWorker().getUserName() : remarkName;
                    Intent intent = new Intent(getActivity(), AllCusDongTaiActivity.class);
                    intent.putExtra("cid", cid);
                    intent.putExtra("cName", config);
                    intent.putExtra("cusDetailBean", cusDetailBean);
                    startActivity(intent);

                } else {
                    ToastUtil.showSingletonToast("客户信息获取失败");
                }

            }
        });




    }

    /**
     * Returns without creating the adapter when the activity is gone or finishing; load then
     * creates the house adapter on its first successful response.
     */
    private void init() {

        if (getActivity() == null || getActivity().isFinishing()) return;

        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNoLoadMoreHideView(true);
        adapter = new NewCusDetailLiuLanAdapter(getActivity(), new ArrayList<>());
        adapter.setOnListener(new NewCusDetailLiuLanAdapter.OnListener() {
            @Override
            public void onClickHide(LiuLanBean bean) {
                showLiuLanHideDialog(bean);
            }
        });
        recyclerView.setAdapter(adapter);

        // 初始化文章列表
        LinearLayoutManager wzMannager = new LinearLayoutManager(getActivity());
        wenzhanrv.setLayoutManager(wzMannager);
        wenzhanrv.setHasFixedSize(true);
        wenzhanrv.setNoLoadMoreHideView(true);


    }


    /**
     * An empty dynamicType selects the house list (searchType "1", housePageNum); any other value
     * selects the article list (searchType "", ylykPageNum). Example: a refresh and then two
     * load-mores on the house tab send pageNum 1, 2 and 3.
     */
    private void load(final String dynamicType, final boolean isRefsh) {
        Map<String, String> map = new HashMap<>();
        map.put("dynamicMonth", "");
        map.put("dynamicType", dynamicType);
        if (TextUtils.isEmpty(dynamicType)) {
            map.put("searchType", "1");
        } else {
            map.put("searchType", "");
        }

        if (TextUtils.isEmpty(dynamicType)) {
            if (isRefsh) {
                housePageNum = 1;
            } else {
                housePageNum++;
            }
            map.put("pageNum", housePageNum + "");
        } else {
            if (isRefsh) {
                ylykPageNum = 1;
            } else {
                ylykPageNum++;
            }
            map.put("pageNum", ylykPageNum + "");
        }

        // Page size 10 is also the threshold used below to decide whether more pages exist.
        map.put("pageSize", "10");
        map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        map.put("cid", cid);

        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/clientDynamic/selectClientDynamicModelList";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {

                    // Fallback for the case where init returned early and left no house adapter.
                    if (adapter == null) {
                        adapter = new NewCusDetailLiuLanAdapter(getActivity(), new ArrayList<>());
                        adapter.setOnListener(new NewCusDetailLiuLanAdapter.OnListener() {
                            @Override
                            public void onClickHide(LiuLanBean bean) {
                                showLiuLanHideDialog(bean);
                            }
                        });
                    }

                    // The server returns a list of DongTaiBean; for houses, the first element's
                    // jsonData holds the LiuLanBean array, while for articles the DongTaiBean list
                    // itself is given to wzadapter.
                    List<DongTaiBean> list = JSON.parseArray(httpRes.getData(), DongTaiBean.class);
                    // Both tabs need the first element to carry jsonData; otherwise the response
                    // is treated as no data.
                    if (list != null && list.size() > 0 && list.get(0).getJsonData() != null) {
                        if (TextUtils.isEmpty(dynamicType)) {
                            if (list.get(0).getJsonData() != null) {
                                List<LiuLanBean> liulanlist = JSON.parseArray(list.get(0).getJsonData().toString(), LiuLanBean.class);
                                if (liulanlist != null && liulanlist.size() > 0) {
                                    // A response only changes visibility if its tab is still
                                    // selected, so a late reply for the other tab fills that tab's
                                    // adapter without taking over the screen.
                                    if (selestTag == 0) {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        wenzhanrv.setVisibility(View.GONE);
                                        layoutNoData.setVisibility(View.GONE);

                                        tvTip.setVisibility(View.VISIBLE);
                                        tvTip.setText("说明：延迟1小时展示最近的线上动态(分享房源可获取客户动态)");
                                    }
                                    // Hands isRefsh on to the adapter together with the new items.
                                    adapter.addItems(liulanlist, isRefsh);

                                    // A page shorter than pageSize is taken as the last one; for
                                    // example, 7 items turn load-more off, while exactly 10 keep
                                    // it on.
                                    if (liulanlist.size() < 10) {
                                        recyclerView.setHasLoadMore(false);
                                    } else {
                                        recyclerView.setHasLoadMore(true);
                                    }


                                } else {
                                    // An empty page stops further load-more; the no-data panel
                                    // appears only if nothing was loaded before.
                                    recyclerView.setHasLoadMore(false);
                                    if (adapter.getItemCount() == 0) {
                                        showNoData();
                                    }

                                }
                            } else {
                                if (adapter.getItemCount() == 0) {
                                    showNoData();
                                }

                            }

                        } else {

                            if (list != null && list.size() > 0) {
                                if (selestTag == 1) {
                                    recyclerView.setVisibility(View.GONE);
                                    wenzhanrv.setVisibility(View.VISIBLE);
                                    layoutNoData.setVisibility(View.GONE);

                                    tvTip.setVisibility(View.VISIBLE);
                                    tvTip.setText("分享乐文档或有料有客文章，转发到客户微信，客户查看后将显示相关动态");
                                }
                                // Gets the whole DongTaiBean list, not the parsed jsonData used
                                // for houses.
                                wzadapter.addItems(list, isRefsh);
                                if (list.size() < 10) {
                                    wenzhanrv.setHasLoadMore(false);
                                } else {
                                    wenzhanrv.setHasLoadMore(true);
                                }
                            } else {
                                if (wzadapter.getItemCount() == 0) {
                                    showNoData();
                                }

                            }

                        }
                    } else {

                        // No usable payload: the no-data panel appears only for the requested
                        // tab's adapter, and only when it is empty.
                        if (TextUtils.isEmpty(dynamicType)) {
                            if (adapter.getItemCount() == 0) {
                                showNoData();
                            }

                        } else {
                            if (wzadapter.getItemCount() == 0) {
                                showNoData();
                            }
                        }
                    }

                } else {

                    // Server-side failure: shows no-data only when the list is empty, restores the
                    // page counter, and shows the server's error text.
                    if (TextUtils.isEmpty(dynamicType)) {
                        if (adapter.getItemCount() == 0) {
                            showNoData();
                        }
                    } else {
                        if (wzadapter.getItemCount() == 0) {
                            showNoData();
                        }
                    }

                    rollbackPage(dynamicType, isRefsh);
                    ToastUtil.showSingletonToast(getActivity(), httpRes.getErrorInfo());
                }
                // Posted after every server reply, successful or not; subscribers are outside this
                // class.
                EventBus.getDefault().post("cusmore_detail_gundong");
            }

            @Override
            public void _onError(String errorInfo) {
                // Transport error: unlike a server failure, this always shows the no-data panel,
                // even when items were already loaded.
                rollbackPage(dynamicType, isRefsh);
                showNoData();
                ToastUtil.showSingletonToast(getActivity(), errorInfo);
                EventBus.getDefault().post("cusmore_detail_gundong");
            }
        });

    }

    /**
     * @category 显示无数据
     */
    private void showNoData() {
        // Clears the previous content first, so repeated calls never stack several no-data
        // layouts.
        mNoDataFLayout.removeAllViews();
        FragmentActivity activity = getActivity();
        // If the fragment is detached, it returns here, leaving the no-data container empty and
        // list visibility unchanged.
        if (activity == null) return;
        View no_data_layout = LayoutInflater.from(activity).inflate(R.layout.no_data_with_tip, null);
        TextView tv_nodata = no_data_layout.findViewById(R.id.nodata);
        TextView tv_nodatatips = no_data_layout.findViewById(R.id.nodatatips);
        tv_nodata.setText("暂无数据");
        // The tip text follows the selected tab, not the dynamicType of the request that failed.
        if (selestTag == 0) {
            tv_nodatatips.setText("说明：延迟1小时展示最近的线上动态(分享房源可获取客户动态)");
        } else if (selestTag == 1) {
            tv_nodatatips.setText("分享乐文档或有料有客文章，转发到客户微信，客户查看后将显示相关动态");
        } else {
            tv_nodatatips.setText("");
        }

        // Hides the footer tip and both lists so that only the no-data panel is visible.
        tvTip.setVisibility(View.GONE);

        mNoDataFLayout.addView(no_data_layout);
        layoutNoData.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        wenzhanrv.setVisibility(View.GONE);
    }

    /**
     * Only load-more increments a counter, so only load-more is rolled back, and a counter never
     * drops below 1; for example, a failed request for ylykPageNum 3 sets it back to 2, so the
     * next load-more asks for page 3 again.
     */
    private void rollbackPage(String dynamicType, boolean isRefsh) {
        if (isRefsh) return;
        if (TextUtils.isEmpty(dynamicType)) {
            if (housePageNum > 1) housePageNum--;
        } else {
            if (ylykPageNum > 1) ylykPageNum--;
        }
    }


    /**
     * Public entry for a host to reload page one of the selected tab.
     */
    public void refreshData() {
        if (getActivity() == null) return;
        if (selestTag == 0) {
            load("", true);
        } else {
            load("601", true);
        }
    }


    /**
     * Button index 1 launches the mini app; any other index passes the hidden item to this
     * fragment's onListener.
     */
    private void showLiuLanHideDialog(final LiuLanBean bean) {
        BasicMyDialog bdialog = new BasicMyDialog(getActivity());
        bdialog.setCancelable(true);
        bdialog.setEanbleBackKey(true);
        bdialog.setMytitle("");
        bdialog.showClosedialog();
        String msgstr = "您好，请关联客户微信浏览更多客户动态，关联方法见小乐“客户微信关联”。";
        bdialog.setMsg(msgstr);
        bdialog.setMsgGravity(Gravity.CENTER);
        bdialog.setCancelText("访客列表关联");
        bdialog.setOkText("分享有料有客");
        bdialog.setCancelTextColor(Color.parseColor("#333333"));
        bdialog.setOkTextColor(Color.parseColor("#333333"));
        bdialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int index, BasicMyDialog dialog) {

                if (index == 1) {
                    try {
                        // The activity class is looked up by name at runtime; if it is not
                        // present, ClassNotFoundException is caught and printed, and nothing
                        // opens.
                        Class clazz = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                        Intent mIntent = new Intent(getActivity(), clazz);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        // The mini app key comes from MinAppConfig; the icon is left empty and the
                        // display name is fixed.
                        mIntent.putExtra("minAppKey",  MinAppConfig.getMinAppIdYLYK(mContext));
                        mIntent.putExtra("minAppIcon", "");
                        mIntent.putExtra("minAppName", "有料有客");
                        startActivity(mIntent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    //访客列表关联
                    if (onListener != null) {
                        // With no listener set, this button only closes or leaves the dialog as
                        // BasicMyDialog handles it.
                        onListener.onClickHide(bean);
                    }

                }
            }
        });
        bdialog.show();
    }


    /**
     * Set by the host through setOnListener; it receives items whose hide action the user forwards
     * from the dialog.
     */
    private OnListener onListener;

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    /**
     * Callback for the host: it receives the LiuLanBean whose hide dialog the user answered with
     * the visitor-list option.
     */
    public interface OnListener {
        void onClickHide(LiuLanBean bean);
    }
}
