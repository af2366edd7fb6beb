/*
 * Shows a paged feed of DongTaiBean entries for one customer in a RecyclerViewFinal, with month
 * and type filters, pinned entries and audio playback. initView wires the filter, pin and scroll
 * handlers, then calls setupView and loadData(true). Each response either rebuilds the adapter
 * (page 1, prefixed by placeholder beans from addHeadView) or appends to it, and setCanLoadMore
 * decides whether the footer loads more. The handlers share pageNum, dynamicMonth, dynamicType,
 * listtype, the two popup references and one MediaPlayer. setCid and setCusDetailBean need to run
 * before the view is created, and the host activity is cast to NewCusDongTaiActivity.
 */
package com.belrario.cus.fragment;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.activity.NewCusDongTaiActivity;
import com.belrario.cus.adpater.DongTaiAdapter;
import com.belrario.cus.bean.CusDetailBean;
import com.belrario.cus.bean.CusTuWenJsonData;
import com.belrario.cus.bean.DongTaiBean;
import com.belrario.cus.bean.DongTaiData;
import com.belrario.cus.bean.FastGenJinBean;
import com.belrario.cus.bean.XiKeJsonDataBean;
import com.belrario.cus.data.AddCusData;
import com.belrario.cus.listener.DongTaiListener;
import com.belrario.cus.utils.DynamicFileUtils;
import com.belrario.cus.widget.CusTimePopupWindow;
import com.belrario.cus.widget.MyPopupWindow;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AppInfo;
import com.belrario.utils.DateUtil;
import com.belrario.utils.FileUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 动态
 */

public class DongTaiFragment extends BaseFragment {

    /**
     * Created in setupView. Its getTopList count drives the jump-to-top button and the limit on
     * pinning.
     */
    private DongTaiAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RelativeLayout noDataView;
    private RelativeLayout shaixuanlayout;
    private ImageView zhidingLayout;
    private RelativeLayout activityLayout;
    private TextView dynamicTimeView;
    private TextView dynamicTypeView;
    private FrameLayout fragmen_fragment;
    private RecyclerViewFinal recyclerView;
    /**
     * 1-based number of the page most recently requested. A refresh resets it to 1 and a load-more
     * increments it before sending. A failed later page steps it back. Response callbacks compare
     * it with their own captured page to drop stale replies.
     */
    private int pageNum = 1;
    /**
     * Sent as "cid" in every page request. It is only read when a request is built, so a new value
     * takes effect on the next load.
     */
    private String cid;
    private TextView nodatatips;
    /**
     * Month filter as "yyyy-MM", or empty for no month filter; it is sent to the server unchanged.
     */
    private String dynamicMonth = "";

    /**
     * Server key of the chosen type, taken from AddCusData.getDynamicType() at the chosen
     * position; empty means all types.
     */
    private String dynamicType = "";
    /**
     * Index of the chosen type in AddCusData.getDynamicType(), or -1 when none is chosen; it is
     * handed to both popups.
     */
    private int dynamicTypePostion = -1;
    /**
     * 0 while no month or type filter is active, 1 once either is set. Only at 0 does a first page
     * replace the adapter's pinned list and log the pinned count.
     */
    private int listtype;
    private CusDetailBean cusDetailBean;
    /**
     * True while scrolling has moved the first attached item to position 1 or later, which is when
     * the scroll handler shows the filter bar. The popups read it to decide whether to hide the
     * bar again on dismiss.
     */
    private boolean selectIsShow = false;
    /**
     * Null when no popup of that kind is tracked. The type popup reference is cleared when it is
     * toggled closed and when a type is picked, so the next click reopens it.
     */
    private MyPopupWindow dynamicTypePopupWindow;
    private MyPopupWindow dynamicTimePopupWindow;

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Passed to the adapter only once, in setupView, and read for every analytics map, so it needs
     * a non-null value before the view is created.
     */
    public void setCusDetailBean(CusDetailBean cusDetailBean) {
        this.cusDetailBean = cusDetailBean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes are not resolved against
        // container; the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_dongtai, null);
        initView(view);
        return view;
    }

    /**
     * Together with lastPosition, records the visible range seen during the last downward scroll.
     * lastPosition at 0 means no range is recorded yet.
     */
    private int firstPosition;
    private int lastPosition;

    /**
     * Binds the views and click handlers, then runs setupView before loadData. The response
     * callback uses the adapter and the load-more hooks that setupView creates.
     */
    private void initView(View v) {
        recyclerView = (RecyclerViewFinal) v.findViewById(R.id.listview);
        noDataView = (RelativeLayout) v.findViewById(R.id.noDataView);
        nodatatips = (TextView) v.findViewById(R.id.nodatatips);
        zhidingLayout = (ImageView) v.findViewById(R.id.zhidingLayout);
        shaixuanlayout = (RelativeLayout) v.findViewById(R.id.shaixuanlayout);
        fragmen_fragment = (FrameLayout) v.findViewById(R.id.fragmen_fragment);
        dynamicTimeView = (TextView) v.findViewById(R.id.dynamicTimeView);
        dynamicTypeView = (TextView) v.findViewById(R.id.dynamicTypeView);
        activityLayout = (RelativeLayout) v.findViewById(R.id.activity_layout);
        dynamicTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Filter clicks do nothing while the empty view is up, which happens after an
                // unfiltered empty first page or a failed first page.
                if (noDataView.getVisibility() == View.VISIBLE) {
                    return;
                }
                // A second click on an open time popup closes it. Its reference is kept, unlike
                // the type popup's.
                if ((dynamicTimePopupWindow != null) && dynamicTimePopupWindow.isShowing()) {
                    dynamicTimePopupWindow.dismiss();
                } else {
                    // When the host reports isClose the popup opens at once. Otherwise toTopView
                    // runs first and the popup opens 500 ms later, so it is anchored to
                    // shaixuanlayout after the scroll that toTopView requested.
                    boolean close = ((NewCusDongTaiActivity) getActivity()).isClose();
                    if (close) {
                        toTopView();
                        showDynamicTime();
                    } else {
                        toTopView();
                        // A no-argument Handler posts to the looper of the calling thread, which
                        // is the main thread for a click.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showDynamicTime();
                            }
                        }, 500);

                    }
                }
            }
        });
        // Same flow as the time filter, but closing the type popup by toggle also clears its
        // reference.
        dynamicTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (noDataView.getVisibility() == View.VISIBLE) {
                    return;
                }
                if ((dynamicTypePopupWindow != null) && dynamicTypePopupWindow.isShowing()) {
                    dynamicTypePopupWindow.dismiss();
                    dynamicTypePopupWindow = null;
                } else {
                    boolean close = ((NewCusDongTaiActivity) getActivity()).isClose();
                    if (close) {
                        toTopView();
                        showDynamicType();
                    } else {
                        toTopView();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showDynamicType();
                            }
                        }, 500);
                    }
                }
            }
        });
        zhidingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Analytics fields are read from cusDetailBean's customer worker on every click; a
                // null bean or worker would throw here.
                HashMap<String, String> map = new HashMap();
                map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                map.put("cid", cusDetailBean.getCustomerWorker().getCid());
                map.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                map.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                map.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                map.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                DSAgent.onEvent("A26980352", map);

                // Position 0 is the first placeholder bean inserted by addHeadView.
                recyclerView.scrollToPosition(0);
            }
        });
        setupView();
        // The first load has no filter, so listtype starts at 0.
        listtype = 0;
        loadData(true);
    }

    /**
     * Posts a string event to EventBus subscribers, then brings adapter position 1 to the top.
     * scrollToPosition alone only makes the item visible, so scrollToPositionWithOffset with
     * offset 0 is what puts it at the top edge.
     */
    private void toTopView() {
        EventBus.getDefault().post("cusmore_detail_shouqi");
        recyclerView.scrollToPosition(1);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(1,0);
    }

    /**
     * Sends one analytics event with the customer fields. The scroll handler calls it on every
     * onScrolled callback, whichever way the bar is switched.
     */
    private void setShowView(){
        HashMap<String, String> map = new HashMap();
        map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        map.put("cid", cusDetailBean.getCustomerWorker().getCid());
        map.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
        map.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
        map.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
        map.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
        DSAgent.onEvent("A09539840", map);
    }

    /**
     * The adapter starts with an empty list and is filled by loadData's response. The listener and
     * customer bean are set once here.
     */
    private void setupView() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Declares that the adapter contents do not change the RecyclerView's own size, so item
        // updates skip a full relayout of the list.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new DongTaiAdapter(getActivity(), new ArrayList<DongTaiBean>());
        adapter.setDongTaiListener(new MyDongTaiListener());
        adapter.setCusDetailBean(cusDetailBean);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("======newState", newState + "");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled can fire before any child is attached; both guards keep getChildAt(0)
                // from being used on an empty layout.
                if (layoutManager == null) {
                    return;
                }
                if (layoutManager.getChildCount() == 0) {
                    return;
                }
                // This is the first attached child, which may be partly off-screen. Once it is
                // position 1 or later, the filter bar overlays the list.
                int firstItemPosition = layoutManager.getPosition(layoutManager.getChildAt(0));
                if (firstItemPosition >= 1) {
                    shaixuanlayout.setVisibility(View.VISIBLE);
                    selectIsShow = true;
                    setShowView();
                } else {
                    selectIsShow = false;
                    shaixuanlayout.setVisibility(View.INVISIBLE);
                    setShowView();
                }
                // Jump-to-top button rule. With pinned entries it shows once the first position
                // passes 1; without them, only past 6. For example, 3 pinned with first position 2
                // shows it, while 0 pinned with position 5 hides it and position 7 shows it.
                int topList = adapter.getTopList();
                boolean isTop = (topList > 0) & (firstItemPosition > 1);
                if (isTop) {
                    zhidingLayout.setVisibility(View.VISIBLE);
                } else {
                    if (topList == 0 && firstItemPosition > 6) {
                        zhidingLayout.setVisibility(View.VISIBLE);
                    } else {
                        zhidingLayout.setVisibility(View.GONE);
                    }
                }
                // The fade-in runs only on downward scrolls (positive dy); upward scrolls leave
                // alpha as it is.
                if (dy > 0) {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    /* 第一次加载数据，手动更新一次 */
                    if (lastPosition == 0) {
                        firstPosition = firstVisibleItem;
                        lastPosition = lastVisibleItem;
                    }

                    /* 当显示的view大于已有的view时 */
                    if (lastPosition < lastVisibleItem) {
                        int itemCount = adapter.getItemCount() - lastPosition;
                        for (int i = lastPosition + 1; i <= lastVisibleItem; i++) {
                            View view = layoutManager.findViewByPosition(i);
                            if (view != null) {
                                /* 清除动画 */
                                view.setAlpha(0.0f);
                                view.clearAnimation();

                                // 根据Y轴滑动距离，设置不同的动画加速效果
                                float factor;
                                // Larger dy gives a smaller factor. Example: lastPosition 5,
                                // lastVisible 7, dy 120 gives factor 0.7, so position 6 takes 200
                                // ms and position 7 takes (int)(1×150×0.7)+200 = 305 ms.
                                if (dy < 50) {
                                    factor = (float) 1.5;
                                } else if (50 <= dy && dy < 100) {
                                    factor = (float) 1.0;
                                } else if (100 <= dy && dy < 150) {
                                    factor = (float) 0.7;
                                } else if (150 <= dy && dy < 200) {
                                    factor = (float) 0.5;
                                } else {
                                    factor = (float) 0.3;
                                }
                                view.animate()
                                        .setDuration((int) ((i - lastPosition - 1) * 150 * factor) + 200)
                                        .alpha(1.0f)
                                        .setInterpolator(new LinearInterpolator());
                            }

                        }
                        // Recording the new range means positions that have already faded in are
                        // not animated again on later scrolls.
                        firstPosition = firstVisibleItem;
                        lastPosition = lastVisibleItem;
                    }

                }
            }
        });
        // The load-more footer requests the next page, which loadData reaches by incrementing
        // pageNum.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);
            }
        });
    }


    /**
     * Opens the type popup. It first makes the filter bar visible if scrolling has not, and closes
     * the time popup so only one is open. It returns early if the fragment has no activity.
     * Picking an entry clears the popup reference before initSelectType reloads the list.
     */
    private void showDynamicType() {
        if (!selectIsShow) {
            shaixuanlayout.setVisibility(View.VISIBLE);
        }
        if (dynamicTimePopupWindow != null) {
            dynamicTimePopupWindow.dismiss();
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        dynamicTypePopupWindow = CusTimePopupWindow.getInstance().showCusTypePopupWindow(activity, shaixuanlayout, activityLayout, new CusTimePopupWindow.DynamicTypeListener() {
            @Override
            public void dynamicType(int position, String from) {
                dynamicTypePopupWindow = null;
                initSelectType(position, from);
            }
        }, dynamicTypePostion);
        // The type control is highlighted while the popup is open. The dismiss listener returns it
        // to plain and hides the bar again unless scrolling is what showed it.
        setDynTypeView(true);
        dynamicTypePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!selectIsShow) {
                    shaixuanlayout.setVisibility(View.INVISIBLE);
                }
                setDynTypeView(false);
            }
        });
    }

    /**
     * Opens the month popup the same way the type popup is opened: it shows the bar if needed and
     * closes and clears the type popup first. The last argument it passes is also
     * dynamicTypePostion.
     */
    private void showDynamicTime() {
        if (!selectIsShow) {
            shaixuanlayout.setVisibility(View.VISIBLE);
        }
        if (dynamicTypePopupWindow != null) {
            dynamicTypePopupWindow.dismiss();
            dynamicTypePopupWindow = null;
        }
        dynamicTimePopupWindow = CusTimePopupWindow.getInstance().showCusTimePopupWindow(getActivity(), shaixuanlayout, activityLayout, new CusTimePopupWindow.SelectTimeListener() {
            @Override
            public void selectData(Date date) {
                // Both selecting and cancelling dismiss the popup through the field, so the
                // dismiss listener resets the highlight and the bar in each case.
                dynamicTimePopupWindow.dismiss();
                initSelectTime(date);
            }

            @Override
            public void onCancel() {
                dynamicTimePopupWindow.dismiss();
            }
        }, dynamicTypePostion);
        setDynTimeView(true);
        dynamicTimePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!selectIsShow) {
                    shaixuanlayout.setVisibility(View.INVISIBLE);
                }
                setDynTimeView(false);
            }
        });
    }

    /**
     * Stores the month as "yyyy-MM" (a March date gives year then "-03") and shows it in the
     * highlight color. The adapter gets the type label only when a type key is set. Any month
     * turns on filtered mode and reloads from page 1.
     */
    private void initSelectTime(Date date) {
        dynamicMonth = DateUtil.formatDate(date, "yyyy-MM");
        dynamicTimeView.setText(dynamicMonth);
        dynamicTimeView.setTextColor(Color.parseColor("#E03236"));
        dynamicTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.down_select), null);
        adapter.setSelectData(dynamicMonth, TextUtils.isEmpty(dynamicType) ? "" : dynamicTypeView.getText().toString());
        listtype = 1;
        loadData(true);
    }

    /**
     * An empty label means "all types": it clears the position and key, and listtype stays 1 only
     * if a month is still set. A non-empty label stores the position, shows the label and looks up
     * the server key at that position, so postion has to be a valid index into
     * AddCusData.getDynamicType(). Both paths reload from page 1.
     */
    private void initSelectType(int postion, String str) {
        if (TextUtils.isEmpty(str)) {
            dynamicTypePostion = -1;
            setDynTypeView(false);
            dynamicTypeView.setText("全部类别");
            adapter.setSelectData(dynamicMonth, str);
            dynamicType = "";
            if (TextUtils.isEmpty(dynamicMonth)) {
                listtype = 0;
            } else {
                listtype = 1;
            }
            loadData(true);
        } else {
            dynamicTypePostion = postion;
            setDynTypeView(true);
            dynamicTypeView.setText(str);
            adapter.setSelectData(dynamicMonth, str);
            dynamicType = AddCusData.getDynamicType().get(postion).getKey();
            listtype = 1;
            loadData(true);
        }
    }

    /**
     * Switches the time control between the highlight color with an up arrow and the plain #333333
     * color with a down arrow.
     */
    private void setDynTimeView(boolean isSelect) {
        if (isSelect) {
            dynamicTimeView.setTextColor(Color.parseColor("#E03236"));
            dynamicTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.up_select), null);
        } else {
            dynamicTimeView.setTextColor(Color.parseColor("#333333"));
            dynamicTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.down_nomore), null);
        }
    }

    /**
     * Same switch for the type control, using the screen icons instead of arrows.
     */
    private void setDynTypeView(boolean isSelect) {
        if (isSelect) {
            dynamicTypeView.setTextColor(Color.parseColor("#E03236"));
            dynamicTypeView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.new_screen), null);
        } else {
            dynamicTypeView.setTextColor(Color.parseColor("#333333"));
            dynamicTypeView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.new_no_screen), null);
        }
    }

    /**
     * Requests one page of 20 entries with the current month, type, worker id and cid. A refresh
     * sends page 1; a load-more after page 2 sends page 3. Empty month or type strings are sent as
     * empty values.
     */
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        Map<String, String> map = new HashMap<>();
        map.put("dynamicMonth", dynamicMonth);
        map.put("dynamicType", dynamicType);
        map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        map.put("cid", cid);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "20");
        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/clientDynamic/selectClientDynamicModelPageInfo";
        // The page this request is for is captured here, so the callbacks can tell whether a later
        // refresh has reset pageNum below it.
        final int page = pageNum;
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void onResponse(HttpRes res) {

                // The response can arrive after the fragment is detached. getActivity and the
                // views must not be touched then, nor for a load-more that a refresh has overtaken.
                if (!isAdded() || page > pageNum) {
                    return;
                }
                closeLoadDialog();
                if (res.isSuccess()) {
                    // An unparseable body returns here without touching the list or the load-more
                    // state.
                    DongTaiData dongTaiData = JSON.parseObject(res.getData(), DongTaiData.class);
                    if (dongTaiData == null) {
                        return;
                    }
                    // getClientDanamicPageInfo is dereferenced without a check, so the response is
                    // expected to always carry it.
                    List<DongTaiBean> data = dongTaiData.getClientDanamicPageInfo().getData();
                    List<DongTaiBean> topData = dongTaiData.getTopClientDanamicList();
                    if (pageNum == 1) {

                        // Null lists count as 0, so a page with neither regular nor pinned entries
                        // takes the empty branch.
                        int one = (data == null ? 0 : data.size());
                        int two = (topData == null) ? 0 : topData.size();

                        // An empty first page with no filter shows the empty view. With a filter
                        // active, the list keeps its header beans (including "003") so the filter
                        // bar stays usable. Either way, a different string event is posted.
                        if ((pageNum == 1) && (one == 0) && two == 0) {
                            // 没有分页数据 又没有置顶数据 同时又是第一页数据
                            if (TextUtils.isEmpty(dynamicMonth) && TextUtils.isEmpty(dynamicType)) {
                                // 是否有状态
                                noDataView.setVisibility(View.VISIBLE);
                                EventBus.getDefault().post("cusmore_detail_jinzhi_gundong");
                            } else {
                                EventBus.getDefault().post("cusmore_detail_gundong");
                            }
                            List<DongTaiBean> list = data == null ? new ArrayList<DongTaiBean>() : data;
                            List<DongTaiBean> newData = addHeadView(list, 1, 0);
                            adapter.refreshData();
                            adapter.addItems(newData, true);
                            // The setCanLoadMore call that runs after this branch, with the
                            // server's total page count, decides the final load-more state.
                            setCanLoadMore(0);
                        } else {
                            noDataView.setVisibility(View.GONE);
                            EventBus.getDefault().post("cusmore_detail_gundong");
                            data = data == null ? new ArrayList<DongTaiBean>() : data;
                            noDataView.setVisibility(View.GONE);
                            if (pageNum == 1) {

                                List<DongTaiBean> newData;

                                // With no regular entries but some pinned ones, the header beans
                                // include "003" and load-more is turned off. Otherwise only "001"
                                // and "002" lead the list.
                                if (data.size() == 0) {
                                    newData = addHeadView(data, 1, two);
                                    setCanLoadMore(0);
                                } else {
                                    newData = addHeadView(data, 0, two);
                                }
                                // The adapter's pinned list and the pinned-count event are updated
                                // only for unfiltered loads. Under a filter, the pinned list from
                                // the last unfiltered load is kept.
                                if (listtype == 0) {
                                    if (dongTaiData.getTopClientDanamicList() != null && dongTaiData.getTopClientDanamicList().size() > 0) {
                                        HashMap<String, String> map1 = new HashMap();
                                        map1.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                                        map1.put("cid", cusDetailBean.getCustomerWorker().getCid());
                                        map1.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                                        map1.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                                        map1.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                                        map1.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                                        map1.put("postNumber", dongTaiData.getTopClientDanamicList().size() + "");
                                        DSAgent.onEvent("A32910592", map1);
                                    }
                                    adapter.setTopDongTaiBeanList(dongTaiData.getTopClientDanamicList());
                                }
                                // Clearing before adding true makes a first page replace the
                                // previous contents instead of stacking on them.
                                adapter.refreshData();
                                adapter.addItems(newData, true);

                            } else {
                                adapter.addItems(dongTaiData.getClientDanamicPageInfo().getData(), false);
                            }
                        }
                    } else {
                        // Later pages are appended under the existing items; the header beans are
                        // added on page 1 only.
                        adapter.addItems(dongTaiData.getClientDanamicPageInfo().getData(), false);
                    }
                    // Uses the server's total page count. A total of 0 hides the footer
                    // completely.
                    setCanLoadMore(dongTaiData.getClientDanamicPageInfo().getTotalPage());
                } else {
                    closeLoadDialog();
                    // Only a failed first page switches to the empty view with the error text. A
                    // failed later page shows a toast and steps the page number back.
                    if (pageNum == 1) {
                        noDataView.setVisibility(View.VISIBLE);
                        nodatatips.setText(res.getErrorInfo());
                    } else {
                        // Stepping back makes the next load-more ask for the same page again. For
                        // example, a failed request for page 3 leaves pageNum at 2, so the retry
                        // sends 3.
                        pageNum--;
                    }
                    ToastUtil.showSingletonToast(getActivity(), res.getErrorInfo());
                }
            }

            @Override
            public void _onError(String errMsg) {
                // Transport errors follow the same rules as a failed response. A first page shows
                // the message between dashes in the empty view.
                if (!isAdded() || page > pageNum) {
                    return;
                }
                closeLoadDialog();
                if (pageNum == 1) {
                    noDataView.setVisibility(View.VISIBLE);
                    nodatatips.setText("-" + errMsg + "-");
                } else {
                    pageNum--;
                }
                ToastUtil.showSingletonToast(getActivity(), errMsg);
            }
        });
    }

    /**
     * A total of 0 disables load-more and hides the footer. Otherwise more is allowed while
     * pageNum is below the total: 2 of 3 allows it, 3 of 3 does not.
     */
    private void setCanLoadMore(int totalPage) {
        if (totalPage == 0) {
            recyclerView.setHasLoadMore(false);
            recyclerView.setNoLoadMoreHideView(true);
        } else {
            recyclerView.setNoLoadMoreHideView(false);
            if (pageNum < totalPage) {
                recyclerView.setHasLoadMore(true);
            } else {
                recyclerView.setHasLoadMore(false);
            }
        }
    }

    /**
     * Inserts placeholder beans at index 0, latest first, so the final order is "001", "002",
     * optional "003", then the data. It changes the list passed in. For example, [a, b] with type
     * 1 becomes ["001", "002", "003", a, b]. The argument two is not read.
     */
    private List<DongTaiBean> addHeadView(List<DongTaiBean> data, int type, int two) {

        if (data == null) {
            data = new ArrayList<>();
        }
        if (type == 1) {
            DongTaiBean bean2 = new DongTaiBean();
            bean2.setDynamicType("003");
            data.add(0, bean2);
        }
        DongTaiBean bean1 = new DongTaiBean();
        bean1.setDynamicType("002");
        data.add(0, bean1);
        DongTaiBean bean = new DongTaiBean();
        bean.setDynamicType("001");
        data.add(0, bean);
        return data;
    }

    /**
     * Posts a pin change with the bean as JSON. On success, status 1 updates the adapter at
     * adapterPosition without a reload; any other status calls quxiaoZhiDing and then refreshes
     * from page 1. The failure toast also depends on status.
     */
    private void zhidingPost(final int status, String jsonParams, final int adapterPosition) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("status", "" + status);
        map.put("jsonParams", "" + jsonParams);
        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/clientDynamic/addClientDynamic";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(mContext, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    if (status == 1) {
                        adapter.removeItem(adapterPosition);
                        ToastUtil.showSingletonToast(getActivity(), "置顶成功");
                    } else {
                        adapter.quxiaoZhiDing(adapterPosition);
                        ToastUtil.showSingletonToast(getActivity(), "取消置顶成功");
                        loadData(true);
                    }
                } else {
                    ToastUtil.showSingletonToast(getActivity(), res.getErrorInfo());

                }
            }

            @Override
            public void _onError(String errMsg) {
                closeLoadDialog();
                if (status == 1) {
                    ToastUtil.showSingletonToast(getActivity(), "置顶失败，请稍后重试");
                } else {
                    ToastUtil.showSingletonToast(getActivity(), "取消置顶失败，请稍后重试");
                }
            }
        });
    }

    /**
     * The single player for every entry; null whenever nothing is playing. playVideo creates it
     * lazily, and stopPlay and the completion listener release it and clear the field.
     */
    MediaPlayer mMediaPlayer;

    /**
     * Asks the server for the recording URL of soundId. An empty data string means no file is
     * available yet, and only a toast is shown. On success the loading dialog stays open through
     * the download and is closed by downVoice.
     */
    private void loadXiKeVoice(String soundId, final int postion, final int type, final String dynamicId) {
        showLoadingDialog();
        final String soundRecordId = soundId;
        Map<String, String> map = new HashMap<>();
        map.put("msgId", soundId + "");
        final String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/followRecord/getCallRecordUrl";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(mContext, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    String data = res.getData();
                    if (TextUtils.isEmpty(data)) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(getActivity(), "录音正在生成中");
                    } else {
                        downVoice(data, soundRecordId, postion, type, dynamicId);
                    }
                } else {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(getActivity(), res.getErrorInfo());
                }
            }

            @Override
            public void _onError(String errMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(getActivity(), errMsg);
            }
        });
    }

    /**
     * Downloads the file into the directory from DynamicFileUtils.getVoiceUrl, named by recordId,
     * and then plays it. The loading dialog is closed on both the error path and the success path.
     */
    private void downVoice(String url, final String recordId, final int postion, final int type, final String dynamicId) {
        String newDir = DynamicFileUtils.getVoiceUrl(getActivity());
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(newDir, recordId) {
            @Override
            public void inProgress(float progress) {
                Log.d("---", "");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("音频文件加载失败");
            }

            @Override
            public void onResponse(File file) {
                String appName = AppInfo.getInstance(getActivity()).getAppName();
                StringBuffer sb = new StringBuffer();
                sb.append(FileUtil.getFileRootLocation(getActivity())).append("/").append(appName).append("/").append("file");
                File dir = new File(sb.toString());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                closeLoadDialog();
                playVideo(file.getPath(), postion, type, dynamicId);
            }
        });
    }

    /**
     * Public entry point for the host to reload page 1 while keeping the current filters.
     */
    public void refshData() {
        loadData(true);
    }

    public void refshDataView() {
        loadData(true);
    }

    public void setNestedScrollingEnabled(boolean flag) {
    }

    /**
     * Returns with a toast when no network is available, even for a local path. setDataSource
     * needs an idle player; each play request from the list calls stopPlay first, which releases
     * and clears any earlier player so a fresh one is created here. Once prepared, playback starts
     * and the duration in milliseconds goes to the adapter. On completion the player is released
     * and cleared and the adapter's playing state is reset.
     */
    private void playVideo(String path, int postion, int type, String dynamicId) {
        try {

            if (!NetworkUtil.isNetAvailable(getActivity())) {
                ToastUtil.showSingletonToasts("网络异常，请检查网络");
                return;
            }
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mMediaPlayer.start();
                    long duration = mMediaPlayer.getDuration();
                    adapter.setPlaying(postion, duration, type, dynamicId);
                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    mMediaPlayer.reset();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                    adapter.setStopPlaying();
                }
            });


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases and clears the shared player and resets the adapter's playing state. Any exception
     * is caught, such as an IllegalStateException from isPlaying when the player is in an error
     * state.
     */
    private void stopPlay() {
        try {
            if (mMediaPlayer == null) {
                return;
            }
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            adapter.setStopPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Playback stops whenever the fragment pauses, so audio does not continue in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPlay();
    }

    /**
     * Releases a player that is still held; a player that has already completed or been stopped is
     * null by now.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            } else {
                mMediaPlayer.release();
            }
        }
    }

    /**
     * Handles button events from the adapter's rows. The two filter callbacks repeat the filter
     * bar's click logic so that both entry points behave the same.
     */
    class MyDongTaiListener implements DongTaiListener {

        @Override
        public void onDynamicTimeListener(View view) {
            if (noDataView.getVisibility() == View.VISIBLE) {
                return;
            }

            if ((dynamicTimePopupWindow != null) && dynamicTimePopupWindow.isShowing()) {
                dynamicTimePopupWindow.dismiss();
            } else {
                boolean close = ((NewCusDongTaiActivity) getActivity()).isClose();
                if (close) {
                    toTopView();
                    showDynamicTime();
                } else {
                    toTopView();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDynamicTime();
                        }
                    }, 500);
                }
            }
        }

        @Override
        public void onDynamicTypeListener(View view) {
            if (noDataView.getVisibility() == View.VISIBLE) {
                return;
            }
            if ((dynamicTypePopupWindow != null) && dynamicTypePopupWindow.isShowing()) {
                dynamicTypePopupWindow.dismiss();
                dynamicTypePopupWindow = null;
            } else {
                boolean close = ((NewCusDongTaiActivity) getActivity()).isClose();
                if (close) {
                    toTopView();
                    showDynamicType();
                } else {
                    toTopView();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showDynamicType();
                        }
                    }, 500);
                }
            }
        }

        @Override
        public void onDynamicZhiDingListener(View view, int type, DongTaiBean bean, int position) {

            // Pinning is refused once 10 or more entries are pinned: with 10 pinned getTopList is
            // 10 and the request stops here, while with 9 it goes through.
            if ((type == 1) && (adapter.getTopList() > 9)) {
                ToastUtil.showSingletonToast(getActivity(), "最多置顶10条动态");
                return;
            }
            // Type 0 asks for confirmation before posting; any other type posts at once. In both
            // paths an empty cid or workerId is filled in on the bean itself before it is
            // serialized.
            if (type == 0) {

                HashMap<String, String> map = new HashMap();
                map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                map.put("cid", cusDetailBean.getCustomerWorker().getCid());
                map.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                map.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                map.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                map.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                map.put("trackId", bean.getDynamicId() + "");

                DSAgent.onEvent("A06866944", map);

                if (TextUtils.isEmpty(bean.getCid())) {
                    bean.setCid(cusDetailBean.getCustomerWorker().getCid());
                }
                if (TextUtils.isEmpty(bean.getWorkerId())) {
                    bean.setWorkerId(UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                }
                quxiaoZhiding(type, bean, position);
            } else {
                HashMap<String, String> map = new HashMap();
                map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                map.put("cid", cusDetailBean.getCustomerWorker().getCid());
                map.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                map.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                map.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                map.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                map.put("trackId", bean.getDynamicId() + "");
                DSAgent.onEvent("A80160000", map);

                if (TextUtils.isEmpty(bean.getCid())) {
                    bean.setCid(cusDetailBean.getCustomerWorker().getCid());
                }
                if (TextUtils.isEmpty(bean.getWorkerId())) {
                    bean.setWorkerId(UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                }
                // The whole bean goes to the server as the jsonParams JSON string.
                zhidingPost(type, JSON.toJSONString(bean), position);
            }
        }

        @Override
        public void onDynamicPalyVoiceListener(View view, DongTaiBean beanBean, int position, int type) {
            // Any current playback stops before a new play. Type "108" plays a cached recording or
            // fetches one; "111" and "113" play the path from their JSON. Other types do nothing.
            stopPlay();
            if ("108".equals(beanBean.getDynamicType())) {
                HashMap<String, String> map = new HashMap();
                map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                map.put("cid", cusDetailBean.getCustomerWorker().getCid());
                map.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                map.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                map.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                map.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                map.put("trackId", beanBean.getDynamicId() + "");
                DSAgent.onEvent("A01365760", map);

                // Nothing plays when the entry has no JSON data, the JSON does not parse, or
                // soundRecordStatus is 0.
                if (beanBean.getJsonData() == null) {
                    return;
                }
                XiKeJsonDataBean xiKeJson = JSON.parseObject(beanBean.getJsonData().toString(), XiKeJsonDataBean.class);
                if (xiKeJson == null) {
                    return;
                }
                if (xiKeJson.getSoundRecordStatus() == 0) {
                    return;
                }
                String soundRecordId = xiKeJson.getSoundRecordId();
                String voiceUrl = DynamicFileUtils.getVoiceUrl(getActivity(), soundRecordId);
                // A cached file is played directly; otherwise the URL lookup and download run
                // first.
                if (DynamicFileUtils.isFileExist(voiceUrl)) {
                    playVideo(voiceUrl, position, type, beanBean.getDynamicId());
                } else {
                    loadXiKeVoice(soundRecordId, position, type, beanBean.getDynamicId());
                }
            } else if ("111".equals(beanBean.getDynamicType())) {
                // Unlike "108", this branch and the "113" branch parse getJsonData without a null
                // check.
                CusTuWenJsonData cusTuWenJsonData = JSON.parseObject(beanBean.getJsonData().toString(), CusTuWenJsonData.class);
                if (TextUtils.isEmpty(cusTuWenJsonData.getPath())) {
                    return;
                }
                playVideo(cusTuWenJsonData.getPath(), position, type, beanBean.getDynamicId());
            } else if ("113".equals(beanBean.getDynamicType())) {
                FastGenJinBean fastGenJinBean = JSON.parseObject(beanBean.getJsonData().toString(), FastGenJinBean.class);
                if (TextUtils.isEmpty(fastGenJinBean.getPath())) {
                    return;
                }
                playVideo(fastGenJinBean.getPath(), position, type, beanBean.getDynamicId());
            }
        }

        @Override
        public void onDynamicStopVoiceListener(View view, DongTaiBean beanBean, int position, int type) {
            // Stops playback first, then logs the stop event for this entry.
            stopPlay();
            HashMap<String, String> map = new HashMap();
            map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            map.put("cid", cusDetailBean.getCustomerWorker().getCid());
            map.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
            map.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
            map.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
            map.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
            map.put("trackId", beanBean.getDynamicId() + "");
            DSAgent.onEvent("A27194880", map);

        }

        @Override
        public void onDynamicIMListener(View view, DongTaiBean beanBean) {
            // Only posts the string event; the IM screen is opened by whichever subscriber handles
            // it.
            EventBus.getDefault().post("cusmore_to_im");
        }
    }

    /**
     * Shows a confirmation dialog that cannot be dismissed by touching outside it. Button index 0
     * logs one event and posts the change with dytype; any other index only logs a different
     * event.
     */
    private void quxiaoZhiding(final int dytype, final DongTaiBean bean, final int adapterPosition) {
        final BasicMyDialog dialog = new BasicMyDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("是否确定取消该置顶动态？");
        dialog.setCancelText("确定");
        dialog.setOkText("取消");
        dialog.setOkTextColor(Color.parseColor("#333333"));
        dialog.setCancelTextColor(Color.parseColor("#333333"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int index, BasicMyDialog dialog) {
                if (index == 0) {
                    HashMap<String, String> map = new HashMap();
                    map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    map.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    map.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    map.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    map.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    map.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    map.put("trackId", bean.getDynamicId() + "");

                    DSAgent.onEvent("A41084672", map);
                    zhidingPost(dytype, JSON.toJSONString(bean), adapterPosition);
                } else {
                    HashMap<String, String> map = new HashMap();
                    map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    map.put("cid", cusDetailBean.getCustomerWorker().getCid());
                    map.put("starCustomer", cusDetailBean.getCustomerWorker().getSignStarNumber() + "");
                    map.put("riskCustomer", cusDetailBean.getCustomerWorker().getRiskStatus() + "");
                    map.put("saleStage", cusDetailBean.getCustomerWorker().getBuyerJourney() + "");
                    map.put("onlineState", cusDetailBean.getCustomerWorker().getOnlineStatus() + "");
                    map.put("trackId", bean.getDynamicId() + "");

                    DSAgent.onEvent("A66913792", map);
                }
            }
        });
        dialog.show();
    }
}
