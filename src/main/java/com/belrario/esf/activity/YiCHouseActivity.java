/*
 * Shows a paged list of the current worker's houses flagged as exceptional, fetched from
 * queryMyHouseList with myExceptionHouse set to 1. loadData drives all loading. A refresh restarts
 * at page 1, load-more advances pageNo, and a failed load-more rolls pageNo back so the same page
 * is retried. The first page fills the count label and, once per activity instance, a notice
 * dialog. Scrolling down fades in newly exposed rows with durations tracked through firstPosition
 * and lastPosition. Tapping a row routes to the detail page.
 */
package com.belrario.esf.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.entity.DictItems;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.MyEsfListAdapter;
import com.belrario.esf.adapter.SortLister;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.EsfPostVaule;
import com.belrario.esf.entity.MyEsfHouseList;
import com.belrario.esf.fragment.EsfSortFragment;
import com.belrario.esf.utils.JSONUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 异常房源页面
 */
@Route(path = "/esf/YiCHouseActivity")
public class YiCHouseActivity extends BaseActivity implements MyEsfListAdapter.onMyClickListener, View.OnClickListener {
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private TextView mHouseCount;
    private TextView mTvBuildingListNull;
    private FrameLayout mFrBuildingList;
    private CustomRefreshLayout mSrfHouse;
    private RecyclerViewFinal mRvHouse;
    private TextView mTvSort;
    private FrameLayout mNoDataFLayout;
    private MyEsfListAdapter adapter;
    protected LinearLayoutManager layoutManager;
    /**
     * The visible range seen at the last downward scroll; lastPosition 0 means tracking has not
     * been seeded yet.
     */
    private int firstPosition, lastPosition;
    /**
     * The page of the most recent request, starting at 1; params() reads it, so loadData updates
     * it before building the request.
     */
    private int pageNo;
    /**
     * Passed to the sort dialog and to the detail route as a string.
     */
    protected int houseType = 1;
    /**
     * Holds the chosen sort id; an empty id means no sort parameter is sent.
     */
    protected EsfPostVaule esfPostVaule = new EsfPostVaule();
    //进入页面是否弹框
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_chouse);
        initView();
        loadData(true);
    }

    private void initView() {
        // Starts with an empty sort id, so params() omits sortTypeId until the user picks a sort.
        esfPostVaule.setSortTypeId("");
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mRightTextView = findViewById(R.id.rightTextView);
        mHouseCount = findViewById(R.id.houseCount);
        mTvBuildingListNull = findViewById(R.id.tv_building_list_null);
        mFrBuildingList = findViewById(R.id.fr_building_list);
        mSrfHouse = findViewById(R.id.srf_house);
        mRvHouse = findViewById(R.id.rv_house);
        mTvSort = findViewById(R.id.tv_sort);
        // The sort button is hidden, so its click handler below only runs if the view is made
        // visible again.
        mTvSort.setVisibility(View.GONE);
        mNoDataFLayout = findViewById(R.id.no_data_fLayout);
        mLeftBtn.setOnClickListener(this);
        mTopTitle.setText("异常房源");

        mTvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                //弹出排序框
                EsfSortFragment fragment = EsfSortFragment.newInstance();
                fragment.setMyhouse(1);
                fragment.setData(houseType, esfPostVaule.getSortTypeId());
                fragment.setSortLister(new SortLister() {
                    @Override
                    public void onChexClick(DictItems item) {
                        String sortTypeId = "";
                        // A null item or a value of 0 clears the sort; a value of 3, for example,
                        // becomes "3".
                        if (item != null && item.getValue() != 0) {
                            sortTypeId = item.getValue() + "";
                        }
                        esfPostVaule.setSortTypeId(sortTypeId);
                        // A new sort always reloads from page 1.
                        loadData(true);
                    }
                });
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.activity_start_enter, R.anim.activity_start_exit);
                fragment.show(transaction, "workSelectDialog");
            }
        });

        layoutManager = new LinearLayoutManager(this);
        if (adapter == null) {
            // The adapter starts with no list; rows arrive later through addItems.
            adapter = new MyEsfListAdapter(this, null, this);
        }
        mRvHouse.setLayoutManager(layoutManager);
        mRvHouse.setHasFixedSize(true);
        mRvHouse.setItemAnimator(new DefaultItemAnimator());
        mRvHouse.setAdapter(adapter);
        mRvHouse.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls animate; upward scrolls leave the tracked range untouched.
                if (dy > 0) {
                    int firstItem = layoutManager.findFirstVisibleItemPosition();
                    int lastItem = layoutManager.findLastVisibleItemPosition();

                    // On the first downward scroll the current range is recorded. lastPosition
                    // then equals lastItem and the check below returns, so rows already on screen
                    // are not faded in.
                    if (lastPosition == 0) {
                        //首次进入页面
                        firstPosition = firstItem;
                        lastPosition = lastItem;
                    }
                    // 上次变更后的最后一个可见项位置
                    if (lastPosition >= lastItem) {
                        return;
                    }

                    int left = adapter.getItemCount() - lastPosition;//剩余多少位置需要变化
                    // Walks each position that became visible since the last recorded range; views
                    // not laid out yet are skipped.
                    for (int i = lastPosition + 1; i <= lastItem; i++) {
                        View childAt = layoutManager.findViewByPosition(i);

                        if (childAt != null) {
                            childAt.setAlpha(0);
                            childAt.clearAnimation();
                            float speedCoe = 1;
                            // Faster scrolls, meaning larger dy, get a smaller coefficient and so
                            // shorter fade durations.
                            if (dy < 50) {
                                speedCoe = 1.5f;
                            } else if (50 <= dy && dy < 100) {
                                speedCoe = 1f;
                            } else if (100 <= dy && dy < 150) {
                                speedCoe = 0.7f;
                            } else if (150 <= dy && dy < 200) {
                                speedCoe = 0.5f;
                            } else {
                                speedCoe = 0.3f;
                            }

                            // Example: lastPosition 5, row i = 7 and dy = 120 give a coefficient
                            // of 0.7, so the duration is (1 * 150) * 0.7 + 200 = 305 ms. Row 6
                            // gets 200 ms, so later rows fade in more slowly.
                            ViewPropertyAnimator animator = childAt.animate().setDuration((int) (((i - lastPosition - 1) * 150) * speedCoe) + 200).alpha(1);
                            animator.setInterpolator(new LinearInterpolator());
                        }
                    }
                    //将找到的数据 作为 上次操作的时候的数据
                    firstPosition = firstItem;
                    lastPosition = lastItem;

                }

            }
        });

        mSrfHouse.setEnabled(true);
        mSrfHouse.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onPullEnable(boolean b) {

            }
        });
        mRvHouse.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);
            }
        });
    }

    /**
     * 加载数据
     *
     * @param isRefresh
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }

        String url = EsfURL.getHost(this) + "/jjrplus/myhouse/v2/queryMyHouseList";
        Map<String, String> map = params();
        Log.i("zzzz", "请求参数02" + map.toString());
        // The parameter map goes through JJSAesUtils.getMap with a fixed key before sending; the
        // plain map is also given to the callback.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(this, url, map) {
            @Override
            public void _onError( String errorMsg) {
                //请求失败
                if (mSrfHouse != null) {
                    mSrfHouse.setRefreshing(false);
                    if (!isRefresh) {
                        // Undoes the increment from a failed load-more so the next attempt asks
                        // for the same page.
                        pageNo--;
                    }
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                // Both success and server-side failure stop the refresh spinner and keep
                // pull-to-refresh enabled.
                mSrfHouse.setEnabled(true);
                mSrfHouse.setRefreshing(false);
                if (response.isSuccess()) {
                    int total = 0;
                    if (response != null) {
                        // getTotalPage is a page count, later compared with pageNo to decide
                        // whether more pages exist.
                        total = response.getTotalPage();
                    }
                    //数据为空,不用处理
                    List<MyEsfHouseList> datas = JSONUtils.parseArray(response.getDatas(), MyEsfHouseList.class);
                    // A null parse result leaves the adapter as it is, but the count label and
                    // load-more state are still updated.
                    if (datas != null) {
                        adapter.addItems(datas, isRefresh);
                    }
                    // The count label only changes on page 1, so appending later pages does not
                    // rewrite it.
                    if (pageNo == 1) {
                        mHouseCount.setText("共有" + response.getTotalRecord() + "套房源");
                        // isFirst is cleared after the first dialog, so later refreshes do not
                        // show it again.
                        if (isFirst) {
                            showCountDialog(response.getTotalRecord());
                            isFirst = false;
                        }
                    }
                    setCanLoadMore(total);
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                    if (!isRefresh) {
                        // Same rollback as in _onError, applied when the server answers with a
                        // failure.
                        pageNo--;
                    }
                }
            }
        });


    }

    /**
     * With total 0 the empty-state text replaces the list. Otherwise load-more stays on while
     * pageNo < total: page 2 of 3 allows more, and page 3 of 3 stops.
     */
    private void setCanLoadMore(int total) {
        mFrBuildingList.setVisibility(View.VISIBLE);
        mTvBuildingListNull.setVisibility(View.GONE);
        if (total == 0) {
            mRvHouse.setHasLoadMore(false);
            mFrBuildingList.setVisibility(View.GONE);
            mTvBuildingListNull.setVisibility(View.VISIBLE);
        }
        if (pageNo < total) {
            mRvHouse.setHasLoadMore(true);
        } else {
            mRvHouse.setHasLoadMore(false);
        }
    }

    private Map<String, String> params() {
        Map<String, String> map = new HashMap<>();

        map.put("pageNo", pageNo + "");
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        // This flag limits the shared house-list query to houses marked as exceptional.
        map.put("myExceptionHouse", "1");
        if (!TextUtils.isEmpty(esfPostVaule.getSortTypeId())) {
            map.put("sortTypeId", esfPostVaule.getSortTypeId());
        }
        return map;
    }

    @Override
    public void choiceClick(View view, int position) {
        // The position indexes the adapter's current list, and fhId and houseType are sent to the
        // detail route as strings.
        ARouter.getInstance().build("/esf/detail")
                .withString("fhId", adapter.getmList().get(position).getFhId() + "")
                .withString("houseType", houseType + "")
                .navigation();
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        }
    }


    /**
     * 弹窗
     */
    private void showCountDialog(int totalRecord) {
        // The dialog shows the record count with a single acknowledge button and cannot be
        // cancelled by an outside touch.
        BasicMyDialog basicMyDialog = new BasicMyDialog(this);
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg("您有" + totalRecord + "条异常房源需要处理，超2日未处理，系统将自动按制度乐捐20元/条/天 ，请及时到电脑端的新系统-【我的房源管理】—【每天必处理】-【异常房源】处理到位并点击取消异常标记");
        basicMyDialog.setSingleBtn(true);
        basicMyDialog.setOkText("我知道了");
        basicMyDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        Activity activity = basicMyDialog.getOwnerActivity();
        // Shown only when the dialog reports an owner activity that is not finishing; otherwise
        // nothing is displayed.
        if (null != activity && !activity.isFinishing()) {
            basicMyDialog.show();
        }
    }


}
