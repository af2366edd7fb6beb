/*
 * Lets the user pick payment items to link to one side of a contract, then returns the picks and
 * their total to the caller. Items are fetched page by page from the queryTradeList endpoint,
 * filtered by the search text, and shown through SelectPaymentAdapter, which is given selectMap.
 * selectMap is keyed by payment order and seeded from the intent list for the side being edited.
 * Row taps, the row icons and the footer toggles change it, and each change is followed by
 * setSelectAll, which recounts and re-sums it. isSameGL keeps the two sides' lists apart, and the
 * link button sends the selection back with RESULT_OK.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.adapter.SelectPaymentAdapter;
import com.belrario.finance.e_contract.entity.SelectPaymentBean;
import com.belrario.finance.e_contract.entity.SelectPaymentListBean;
import com.belrario.finance.e_contract.ui.fragment.BaseSimilarEsfRefreshListActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the adapter's listener for both whole-row taps and the per-row check icons, and as the
 * click listener of every footer view.
 */
public class SelectPaymentActivity extends BaseSimilarEsfRefreshListActivity implements SelectPaymentAdapter.OnRecyclerViewItemClickListener {
    private TextView topTitle;
    private EditText et_search;
    private ImageView iv_unselected;
    private ImageView iv_selected;
    private TextView tv_guanlian;
    private TextView tv_tishi;
    private TextView tv_sum;
    private ImageView mLeftBtn;
    private ImageView searchDel;
    private String htId;
    private SelectPaymentAdapter mAdapter;
    /**
     * Current selection keyed by payment order, so one order can be held only once. It is handed
     * to the adapter's constructor, and views are refreshed with notifyDataSetChanged after each
     * change.
     */
    private Map<String, SelectPaymentBean> selectMap = new HashMap<>();
    /**
     * Item lists of the two sides, read from the intent. The list matching type is rebuilt from
     * the selection on link; the other list only blocks its orders through isSameGL.
     */
    private ArrayList<SelectPaymentBean> khFundInfoList = new ArrayList<>();
    private ArrayList<SelectPaymentBean> yzFundInfoList = new ArrayList<>();
    /**
     * Side being edited: 1 works on yzFundInfoList, and any other value works on khFundInfoList.
     * It reads 1 when the intent lacks the extra.
     */
    private int type;
    /**
     * Sum of the balances of every entry in selectMap, including seeded entries that are not on a
     * loaded page. setSelectAll recomputes it.
     */
    private double fundSum = 0;

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // Created lazily so that repeated calls return the same adapter and the listener is set
        // only once.
        if (mAdapter == null) {
            mAdapter = new SelectPaymentAdapter(mContext, null, selectMap);
            mAdapter.setOnItemClickListener(this);
        }
        return mAdapter;
    }

    @Override
    public View addToolbar() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.view_select_payment_title, null);
        et_search = layout.findViewById(R.id.et_search);
        searchDel = layout.findViewById(R.id.search_delete);
        mLeftBtn = layout.findViewById(R.id.leftBtn);
        topTitle = layout.findViewById(R.id.topTitle);
        topTitle.setText("请选择款项");
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }

        });
        // A search request is sent only on the keyboard search action. Typing only toggles the
        // clear icon.
        et_search.setOnEditorActionListener(new MyOnEditorActionListener());
        et_search.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
                // The clear icon is visible only while the box holds text.
                if (temp.length() > 0) {
                    searchDel.setVisibility(View.VISIBLE);
                } else {
                    searchDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Clearing the text does not refetch; the next refresh or load-more sends an empty
                // key.
                et_search.setText("");
            }
        });
        return layout;
    }

    @Override
    public View addBottomView() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_select_payment_foot, null);
        iv_unselected = layout.findViewById(R.id.iv_unselected);
        iv_selected = layout.findViewById(R.id.iv_selected);
        tv_guanlian = layout.findViewById(R.id.tv_guanlian);
        tv_tishi = layout.findViewById(R.id.tv_tishi);
        tv_sum = layout.findViewById(R.id.tv_sum);
        iv_unselected.setOnClickListener(this);
        iv_selected.setOnClickListener(this);
        tv_guanlian.setOnClickListener(this);
        tv_tishi.setOnClickListener(this);
        tv_sum.setOnClickListener(this);
        return layout;
    }

    @Override
    public void initView() {
        customRefreshLayout.setEnabled(true);
        // Pull-to-refresh reloads from page 1, and load-more asks for the page after pageIndex.
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                getKxList(1);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getKxList(2);
            }
        });
    }

    @Override
    public void initData() {
        getIntentData();
        getKxList(1);
    }

    private void getIntentData() {
        // With no intent, the initial empty lists stay in place and type stays 0, so the else
        // branch runs over an empty list.
        if (getIntent() != null) {
            khFundInfoList = getIntent().getParcelableArrayListExtra("khFundInfoList");
            yzFundInfoList = getIntent().getParcelableArrayListExtra("yzFundInfoList");
            htId = getIntent().getStringExtra("htId");
            type = getIntent().getIntExtra("type", 1);
        }
        // Seeds the selection from this side's existing list so that its items show as picked when
        // the rows load.
        if (type == 1) {
            for (SelectPaymentBean selectPaymentBean : yzFundInfoList) {
                selectMap.put(selectPaymentBean.getPaymentOrder(), selectPaymentBean);
            }
            setSelectAll();
        } else {
            for (SelectPaymentBean selectPaymentBean : khFundInfoList) {
                selectMap.put(selectPaymentBean.getPaymentOrder(), selectPaymentBean);
            }
            setSelectAll();
        }
    }

    /**
     * i == 1 reloads from the first page; any other value asks for the next page. When offline, it
     * only shows a toast and stops the spinner, and pageIndex is left as it was.
     */
    private void getKxList(int i) {
        if (!NetworkUtil.isNetAvailable(mContext)) {
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            customRefreshLayout.setRefreshing(false);
            return;
        }
        if (i == 1) {
            pageIndex = 1;
            showLoadDialog(mContext, getString(R.string.str_load_prompt));
        } else {
            // pageIndex is advanced before the request so that the params carry the new page.
            // Failure paths step it back, so a retry asks for the same page. For example, after
            // page 2 a load-more sends page 3, and an error returns pageIndex to 2.
            pageIndex += 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        // The trimmed search text, or an empty string when nothing is typed.
        params.put("key", et_search.getText().toString().trim());
        params.put("htId", htId);
        params.put("page", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/queryTradeList";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {

            @Override
            public void _onError(String errorMessage) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.str_loadDataFail));
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                    if (i != 1) {
                        pageIndex--;
                    }
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (response.isSuccess()) {

                    SelectPaymentListBean selectPaymentListBean = RequestUtil.dataJson(response.getData(), SelectPaymentListBean.class);
                    if (selectPaymentListBean != null) {
                        totalPage = selectPaymentListBean.getTotalPage();
                        if (selectPaymentListBean.getList() != null && selectPaymentListBean.getList().size() > 0) {
                            no_data.setVisibility(View.GONE);
                            customRefreshLayout.setVisibility(View.VISIBLE);
                            // The second argument is true only for a first-page load.
                            mAdapter.addItems(selectPaymentListBean.getList(), i == 1 ? true : false);
                            // The rows just added change how many rows are pickable, so the footer
                            // state is recounted here.
                            setSelectAll();
                            setCanLoadMore(totalPage);
                            bottomContainer.setVisibility(View.VISIBLE);
                        } else if (i == 1) {

                            // An empty first page hides both the list and the footer.
                            no_data.setVisibility(View.VISIBLE);
                            customRefreshLayout.setVisibility(View.GONE);
                            bottomContainer.setVisibility(View.GONE);
                        } else {
                            // An empty later page turns off load-more and keeps the rows already
                            // shown.
                            mRecyclerView.setHasLoadMore(false);
                        }
                    } else {
                        // Data that does not parse into a list bean is treated as a failure, and
                        // the page counter is rolled back for load-more.
                        ToastUtil.showSingletonToast(mContext, "加载失败");
                        if (i != 1) {
                            pageIndex--;
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                    if (i != 1) {
                        pageIndex--;
                    }
                }
            }
        });
    }

    /**
     * pageIndex 2 with totalPage 3 enables load-more. pageIndex 3 with totalPage 3, or any
     * totalPage of 0, disables it.
     */
    private void setCanLoadMore(int totalPage) {
        if (totalPage == 0) {
            mRecyclerView.setHasLoadMore(false);
        }
        if (pageIndex < totalPage) {
            mRecyclerView.setHasLoadMore(true);
        } else {
            mRecyclerView.setHasLoadMore(false);
        }
    }

    @Override
    public void onItemClick(View view, int position) {

        // Deselecting is always allowed. Selecting requires, in this order, that the item is not
        // related, that its balance is above zero and that the other side does not hold it. A null
        // or non-numeric balance makes parseDouble throw, and the catch leaves the selection
        // unchanged.
        try {
            SelectPaymentBean item = mAdapter.getItem(position);
            if (selectMap.get(item.getPaymentOrder()) != null) {
                selectMap.remove(item.getPaymentOrder());
            } else {
                if (item.isRelated()) {
                    ToastUtil.showSingletonToast(mContext, "该款项已经被关联，需要去掉原关联后才可以重新关联");
                    return;
                }
                if (Double.parseDouble(item.getFundBalance()) <= 0) {
                    ToastUtil.showSingletonToast(mContext, "可关联金额为0，不能关联！");
                    return;
                }
                if (isSameGL(item.getPaymentOrder(), true)) {
                    selectMap.put(item.getPaymentOrder(), item);
                }
            }
            setSelectAll();
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Handles the per-row check icons. It applies the same rules as onItemClick.
     */
    @Override
    public void onMyClick(View view, int position) {
        // Negative positions, such as RecyclerView.NO_POSITION, are ignored.
        if (position < 0) {
            return;
        }
        SelectPaymentBean item = mAdapter.getItem(position);
        if (view.getId() == R.id.iv_selected) {
            selectMap.remove(item.getPaymentOrder());
            setSelectAll();
            mAdapter.notifyDataSetChanged();

        } else if (view.getId() == R.id.iv_unselected) {
            if (item.isRelated()) {
                ToastUtil.showSingletonToast(mContext, "该款项已经被关联，需要去掉原关联后才可以重新关联");
                return;
            }
            // Unlike onItemClick, a null, empty or non-numeric balance is treated here as zero and
            // rejected with the toast.
            if (!hasFundBalance(item)) {
                ToastUtil.showSingletonToast(mContext, "可关联金额为0，不能关联！");
                return;
            }
            if (isSameGL(item.getPaymentOrder(), true)) {
                selectMap.put(item.getPaymentOrder(), item);
                setSelectAll();
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Selects every loaded row that qualifies. It silently skips related rows, rows the other
        // side holds (isAdd is false, so no toast) and rows without a positive balance. Rows on
        // pages not yet loaded are untouched.
        if (view.getId() == R.id.iv_unselected) {
            if (mAdapter.getmList() == null) {
                return;
            }
            for (int i = 0; i < mAdapter.getmList().size(); i++) {
                if (mAdapter.getmList().get(i).isRelated()) {

                } else if (isSameGL(mAdapter.getmList().get(i).getPaymentOrder(), false)) {

                    if (hasFundBalance(mAdapter.getmList().get(i))) {
                        selectMap.put(mAdapter.getmList().get(i).getPaymentOrder(), mAdapter.getmList().get(i));
                    }
                }
            }
            setSelectAll();
            mAdapter.notifyDataSetChanged();

        } else if (view.getId() == R.id.iv_selected) {

            if (mAdapter.getmList() == null) {
                return;
            }
            // Removes every selection, including seeded entries that are not in the loaded list.
            selectMap.clear();
            setSelectAll();
            mAdapter.notifyDataSetChanged();

        } else if (view.getId() == R.id.tv_tishi) {
            if (mAdapter.getmList() == null) {
                return;
            }
            // The branch follows the label that setSelectAll last wrote, so this text toggle
            // behaves the same as the two icons.
            if (tv_tishi.getText().toString().equals("全选")) {
                for (int i = 0; i < mAdapter.getmList().size(); i++) {
                    if (mAdapter.getmList().get(i).isRelated()) {

                    } else if (isSameGL(mAdapter.getmList().get(i).getPaymentOrder(), false)) {
                        if (hasFundBalance(mAdapter.getmList().get(i))) {
                            selectMap.put(mAdapter.getmList().get(i).getPaymentOrder(), mAdapter.getmList().get(i));
                        }
                    }
                }
            } else {
                selectMap.clear();
            }
            setSelectAll();
            mAdapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.tv_guanlian) {
            // Clearing the side's list first drops seeded items the user deselected. Entries are
            // re-added in HashMap iteration order, which need not match the display order.
            Intent intent = new Intent();
            if (type == 1) {
                yzFundInfoList.clear();
                for (String s : selectMap.keySet()) {
                    yzFundInfoList.add(selectMap.get(s));
                }
                intent.putParcelableArrayListExtra("fundInfoList", yzFundInfoList);
            } else {
                khFundInfoList.clear();
                for (String s : selectMap.keySet()) {
                    khFundInfoList.add(selectMap.get(s));
                }
                intent.putParcelableArrayListExtra("fundInfoList", khFundInfoList);
            }
            // Sends the total from the last setSelectAll, rounded to two decimals by
            // transformationNumber.
            intent.putExtra("fundSum", Double.valueOf(CommonUtils.transformationNumber(fundSum, 2)));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }


    }

    /**
     * Returns false when key appears in the other side's list, scanning that list each time it is
     * called. Only when isAdd is true does it show a toast; the bulk-select and counting callers
     * pass false so that skipped rows stay silent.
     */
    private boolean isSameGL(final String key, boolean isAdd) {
        if (type == 1) {
//            添加业主时候，款项不可以选择已经被客户选中的
            for (SelectPaymentBean i : khFundInfoList) {
                if (i.getPaymentOrder().equals(key)) {
                    if (isAdd) {
                        ToastUtil.showSingletonToast("该款项已被业主关联，需要去掉原关联后才可以重新关联");
                    }
                    return false;
                }
            }
        } else {
            for (SelectPaymentBean i : yzFundInfoList) {
                if (i.getPaymentOrder().equals(key)) {
                    if (isAdd) {
                        ToastUtil.showSingletonToast("该款项已被客户关联，需要去掉原关联后才可以重新关联");
                    }
                    return false;
                }
            }
        }
        return true;
    }

    private void setSelectAll() {
        if (mAdapter.getmList() == null) {
            return;
        }
        // Counts the loaded rows that can be picked and how many of them are picked. It shows
        // "全不选" once every pickable loaded row is picked.
        int canPick = 0;
        int picked = 0;
        for (SelectPaymentBean bean : mAdapter.getmList()) {
            if (selectMap.get(bean.getPaymentOrder()) != null) {
                // A picked row counts as pickable even if it is related or has no balance, so
                // seeded picks do not block the all-picked state. For example, with three loaded
                // rows, two picked and one related and unpicked, canPick and picked are both 2.
                canPick++;
                picked++;
            } else if (!bean.isRelated() && isSameGL(bean.getPaymentOrder(), false) && hasFundBalance(bean)) {
                canPick++;
            }
        }
        // Requiring picked > 0 keeps an empty page, or a page with no pickable rows, from showing
        // the all-picked state.
        if (picked > 0 && picked == canPick) {
            tv_tishi.setText("全不选");
            iv_selected.setVisibility(View.VISIBLE);
            iv_unselected.setVisibility(View.GONE);

        } else {
            tv_tishi.setText("全选");
            iv_selected.setVisibility(View.GONE);
            iv_unselected.setVisibility(View.VISIBLE);
        }
        // Sums the whole map, not just the loaded rows, and skips entries with a null or empty
        // balance. Balances "100.5" and "20" give 120.5.
        fundSum = 0;
        for (String s : selectMap.keySet()) {
            if (selectMap.get(s).getFundBalance() != null && !StringUtils.isEmpty(selectMap.get(s).getFundBalance())) {
                double fundBalance = Double.parseDouble(selectMap.get(s).getFundBalance());
                fundSum += fundBalance;
            }
        }
        tv_sum.setText("￥" + CommonUtils.transformationNumber(fundSum, 2));
    }

    /**
     * Returns false for a balance that is null, empty, non-numeric, zero or negative.
     */
    private boolean hasFundBalance(SelectPaymentBean item) {
        try {
            return item.getFundBalance() != null && !StringUtils.isEmpty(item.getFundBalance())
                    && Double.parseDouble(item.getFundBalance()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }


    private class MyOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
            // The search action drops every selection, seeded entries included, before reloading
            // page 1. It returns true so the action is consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    SystemUtils.closeKeybord(et_search, mContext);
                    selectMap.clear();
                    getKxList(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }
    }
}
