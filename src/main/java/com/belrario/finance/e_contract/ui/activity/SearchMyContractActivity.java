/*
 * Runs a keyword search over the user's contract list and shows the results in a refreshable
 * RecyclerView, loaded one page at a time over HTTP. The search field sends a first-page request
 * on every text change and on the keyboard's search key. Pull-to-refresh does the same, and
 * scrolling to the end asks for the next page. All of these go through getHtList, which keeps the
 * inherited pageIndex matched to what was actually loaded. getHtList reads the keyword from
 * et_search, so it depends on addToolbar having inflated that field. Tapping a row opens a detail,
 * schedule or edit screen chosen from the contract's business-type code, agreement-type code and
 * status; one button on business-type "12" rows opens a dialog instead.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.content.Intent;
import android.graphics.Color;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.adapter.MyContractListAdapter;
import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.belrario.finance.e_contract.entity.MyContractBean;
import com.belrario.finance.e_contract.entity.MyContractListBean;
import com.belrario.finance.e_contract.ui.fragment.BaseSimilarEsfRefreshListActivity;
import com.belrario.finance.e_contract_trade.ui.activity.AddSalesContractActivity;
import com.belrario.finance.e_contract_trade.ui.activity.SignProgressActivity;
import com.belrario.finance.ht.ui.activity.EsfHtMainActivity;
import com.belrario.finance.ht.ui.activity.HtScheduleActivity;
import com.belrario.finance.shop.rent.ui.ShopHtScheduleActivity;
import com.belrario.finance.shop.rent.ui.ShopRentContractsMainActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the adapter's item-click listener in setAdapter. The paging fields
 * pageIndex, pageSize and totalPage, and the views customRefreshLayout, mRecyclerView and no_data,
 * are inherited.
 */
public class SearchMyContractActivity extends BaseSimilarEsfRefreshListActivity implements MyContractListAdapter.OnRecyclerViewItemClickListener {


    /**
     * Created once in setAdapter and reused, so later setAdapter calls return the same instance
     * with its loaded rows.
     */
    private MyContractListAdapter myContractListAdapter;
    /**
     * Holds the search keyword; getHtList reads it on every request.
     */
    private EditText et_search;
    /**
     * Clear button, visible only while the search field has text.
     */
    private ImageView searchDel;


    /**
     * Builds the adapter with no initial data; rows arrive only through addItems in the response
     * handler.
     */
    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        if (myContractListAdapter == null) {
            myContractListAdapter = new MyContractListAdapter(mContext, null);
            myContractListAdapter.setOnItemClickListener(this);
        }
        return myContractListAdapter;
    }

    @Override
    public View addToolbar() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_search_mycontract_title, null);
        et_search = view.findViewById(R.id.et_search);
        searchDel = view.findViewById(R.id.search_delete);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setTextColor(Color.parseColor("#252525"));
        et_search.setOnEditorActionListener(new MyOnEditorActionListener());
        // Every edit ends in afterTextChanged and so in a fresh page-1 request, including the
        // clear button's setText(""). Typing "abc" one letter at a time sends three requests, one
        // per character.
        et_search.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
                // Shows the clear button for any non-empty text and hides it when the length drops
                // to 0.
                if (temp.length() > 0) {
                    searchDel.setVisibility(View.VISIBLE);
                } else {
                    searchDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 调用自动搜索操作
                getHtList(1);
            }
        });
        searchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Clearing goes through the TextWatcher, so it also hides this button and reloads
                // page 1.
                et_search.setText("");
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
                // Replaces the default close transition with the shade animation pair.
                overridePendingTransition(R.anim.shade_exit, R.anim.shade_enter);
            }
        });

        return view;
    }

    @Override
    public void initView() {

        // Pull-to-refresh and load-more both call getHtList, with 1 for a reload and 2 for the
        // next page.
        customRefreshLayout.setEnabled(true);
        //设置下拉刷新
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and replaces the adapter contents.
                getHtList(1);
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
                // Any value other than 1 means next page.
                getHtList(2);
            }

        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Handles only the keyboard's search key; other actions return false so their default handling
     * still runs.
     */
    private class MyOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView TextView, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An exception from closing the keyboard or starting the request is printed and
                // goes no further; the search action still counts as consumed.
                try {
                    //隐藏软键盘
                    SystemUtils.closeKeybord(et_search, mContext);
                    getHtList(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

    }

    /**
     * 请求合同列表，operation 为 1 时刷新，否则加载下一页
     */
    private void getHtList(final int operation) {
        //判断是否有网络
        if (!NetworkUtil.isNetAvailable(mContext)) {
            // With no network the spinner is stopped and pageIndex is not touched, so the next
            // scroll asks for the same page.
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            customRefreshLayout.setRefreshing(false);
            return;
        }
        // A reload resets to page 1, and load-more advances first, so pageIndex is the page being
        // requested. Each failure path below undoes the advance: at page 2, a failed load-more
        // goes to 3 and back to 2.
        if (operation == 1) {
            pageIndex = 1;

        } else {
            pageIndex++;
        }
        //业务参数
        Map<String, String> params = new HashMap<>();
        params.put("statusArray", "");
        // The keyword is trimmed, so "  abc " and "abc" send the same query.
        params.put("keyWord", et_search.getText().toString().trim());
        params.put("page", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        //发送合同列表请求
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/htListApp";
        // The endpoint path is appended to the host from EContractApi. FastJsonCallback calls
        // _onError on a failed request and onResponse with the parsed reply.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String _msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(mContext,
                        getResources().getString(R.string.str_loadDataFail));
                if (customRefreshLayout != null) {
                    customRefreshLayout.setRefreshing(false);
                    // A failed load-more rolls back its page advance so the next scroll retries
                    // the same page; a reload keeps pageIndex at 1.
                    if (operation != 1) {
                        pageIndex--;
                    }
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // Stops the spinner and re-enables pulling before checking the result, so every
                // reply ends the refresh.
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (response.isSuccess()) {
                    // Parses the data payload into a MyContractListBean; a null result is handled
                    // as a failure below.
                    MyContractListBean myContractListBeanList = RequestUtil.dataJson(response.getData(), MyContractListBean.class);
                    if (myContractListBeanList != null) {

                        // totalPage is stored from every parsed reply, including empty ones, and
                        // setCanLoadMore compares it with pageIndex.
                        totalPage = myContractListBeanList.getTotalPage();
                        //判断列表是否有数据
                        if (myContractListBeanList.getList() != null && myContractListBeanList.getList().size() > 0) {
                            //有数据
                            no_data.setVisibility(View.GONE);
                            customRefreshLayout.setVisibility(View.VISIBLE);
                            // Passes true only for a reload and false for a load-more, then
                            // recomputes whether another page exists.
                            myContractListAdapter.addItems(myContractListBeanList.getList(), operation == 1);
                            setCanLoadMore(totalPage);
                        } else if (operation == 1) {
                            //加载数据为空
                            no_data.setVisibility(View.VISIBLE);
                            // An empty first page hides the list layout and shows the no-data view
                            // instead.
                            customRefreshLayout.setVisibility(View.GONE);
                        } else {
                            // An empty later page only switches load-more off; pageIndex keeps the
                            // number of that empty page.
                            mRecyclerView.setHasLoadMore(false);
                        }
                    } else {
                        // A missing payload shows a generic failure toast and rolls back a
                        // load-more's page advance, as _onError does.
                        ToastUtil.showSingletonToast(mContext, "加载失败");
                        if (operation != 1) {
                            pageIndex--;
                        }
                    }
                } else {
                    // A failure reported by the server shows the server's message and rolls back a
                    // load-more in the same way.
                    ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                    if (operation != 1) {
                        pageIndex--;
                    }
                }
            }
        });
    }

    /**
     * Enables load-more only while pages remain. With pageIndex 2 and totalPage 5 it stays on; at
     * page 5 of 5, or with totalPage 0, it is switched off.
     */
    private void setCanLoadMore(int totalPage) {
        if (totalPage == 0) {
            mRecyclerView.setHasLoadMore(false);
        }
        //当前页数小于总页数，可以加载
        if (pageIndex < totalPage) {
            mRecyclerView.setHasLoadMore(true);
        } else {
            //禁止加载更多
            mRecyclerView.setHasLoadMore(false);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Ignores negative positions before reading the row.
        if (position < 0) {
            return;
        }
        MyContractBean itemBean = myContractListAdapter.getItem(position);

        try {

            // The agreement-type codes in this list are checked first and take priority over every
            // business-type branch below. Each of them opens ImportHtScheduleActivity with the
            // contract id.
            if (itemBean.getXylx() == 22 ||
                    itemBean.getXylx() == 23 ||
                    itemBean.getXylx() == 24 ||
                    itemBean.getXylx() == 25 ||
                    itemBean.getXylx() == 26 ||
                    itemBean.getXylx() == 27 ||
                    itemBean.getXylx() == 28 ||
                    itemBean.getXylx() == 29 ||
                    itemBean.getXylx() == 30 ||
                    itemBean.getXylx() == 31 ||
                    itemBean.getXylx() == 33 ||
                    itemBean.getXylx() == 37)  {
                //合同进度
                Intent schedule = new Intent(mContext, ImportHtScheduleActivity.class);
                schedule.putExtra("htId", itemBean.getId());
                startActivity(schedule);

            } else if (itemBean.getYwlx().equals("10")) {

                // Within business type "10", agreement type 20 opens a screen through the ARouter
                // path; every other agreement type opens a screen loaded by class name.
                if (itemBean.getXylx() == 20) {
                    ARouter.getInstance().
                            build("/esf/detail/QuicklyHt").
                            withString("htbh", itemBean.getId()).navigation();
                } else {
                    // The screen is looked up by name at run time. If the class is not present,
                    // ClassNotFoundException is caught at the end of this method and the tap does
                    // nothing.
                    Class cls = Class.forName("com.belrario.oa.contract.activity.ContractScheduleActivity");
                    Intent intent = new Intent(mContext, cls);
                    intent.putExtra("id", itemBean.getId());
                    intent.putExtra("shortUrl", itemBean.getShortUrl());
                    intent.putExtra("fhId", itemBean.getFhId());
                    // status and rsType are joined to an empty string so they are sent as String
                    // extras.
                    intent.putExtra("status", "" + itemBean.getStatus());
                    intent.putExtra("rsType", "" + itemBean.getRsType());
                    intent.putExtra("htbh", itemBean.getHtbh());
                    startActivity(intent);
                }

            } else if (itemBean.getYwlx().equals("4")) {

                // In business type "4", status 4 opens an editing screen with type 10003 and any
                // other status opens a progress screen; isZnht chooses which pair of screens is
                // used.
                if (itemBean.getStatus() == 4) {
                    if (itemBean.isZnht()) {
                        Intent intent = new Intent(mContext, EsfHtMainActivity.class);
                        intent.putExtra("htId", itemBean.getId());
                        intent.putExtra("type", 10003);
                        startActivity(intent);
                    } else {
                        /**
                         * 发起合同(原合同)
                         */
                        Intent intent = new Intent(mContext, AddSalesContractActivity.class);
                        intent.putExtra("htId", itemBean.getId());
                        intent.putExtra("type", 10003);
                        startActivity(intent);
                    }
                } else {
                    if (itemBean.isZnht()) {
                        //合同进度
                        Intent schedule = new Intent(mContext, HtScheduleActivity.class);
                        schedule.putExtra("htId", itemBean.getId());
                        // If the progress screen is already in the task, the activities above it
                        // are closed and that instance comes forward, so no second copy is
                        // stacked.
                        schedule.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(schedule);
                    } else {
                        /**
                         * 原合同
                         */
                        Intent intent = new Intent(mContext, SignProgressActivity.class);
                        intent.putExtra("htId", itemBean.getId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // An htlx value other than "1" or "2" sends no signType extra at all.
                        if ("1".equals(itemBean.getHtlx())) {
                            intent.putExtra("signType", EhtContractEnum.SignType.E_SIGNATURE);
                        } else if ("2".equals(itemBean.getHtlx())) {
                            intent.putExtra("signType", EhtContractEnum.SignType.PRINT_SIGNATURE);
                        }
                        startActivity(intent);
                    }
                }
            } else if (itemBean.getYwlx().equals("12")) {

                //个人租房业务

                if (view.getId() == R.id.btn_add_jsqd) {
                    // The btn_add_jsqd button is told apart from a tap on the row by the clicked
                    // view's id; this check exists only for business type "12".
                    showDialog(itemBean);
                } else {

                    // Otherwise, status 4 opens the lease editor with type 10003 and any other
                    // status opens the schedule screen.
                    if (itemBean.getStatus() == 4) {
                        Intent intent = new Intent(mContext, AddLeaseContractActivity.class);
                        intent.putExtra("htId", itemBean.getId());
                        intent.putExtra("type", 10003);
                        startActivity(intent);

                    } else {
                        Intent intent = new Intent(mContext, EContractScheduleActivity.class);
                        intent.putExtra("htId", itemBean.getId());
                        startActivity(intent);

                    }
                }
            } else if ("15".equals(itemBean.getYwlx())) {

                /**
                 * 商铺出租
                 */

                if (itemBean.getXylx() == 35) {

                    // Under business type "15" only agreement type 35 is handled. Other agreement
                    // types, like business types not matched above, make the tap do nothing.
                    if (itemBean.getStatus() == 4) {

                        Intent eHtIntent = new Intent(mContext, ShopRentContractsMainActivity.class);
                        eHtIntent.putExtra("htId", itemBean.getId());
                        eHtIntent.putExtra("type", 10003);
                        startActivity(eHtIntent);

                    } else {

                        /**
                         * 商铺合同进度
                         */
                        Intent intent = new Intent(mContext, ShopHtScheduleActivity.class);
                        intent.putExtra("htId", itemBean.getId());
                        startActivity(intent);
                    }
                }
            }


        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before opening the add-furniture screen. The dialog is not cancelable, and
     * setEanbleBackKey(true) is set on it.
     */
    private void showDialog(final MyContractBean itemBean) {

        BasicMyDialog basicMyDialog = new BasicMyDialog(this);
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg("若已签署家私家电清单，或者不需要，则可不用再新增");
        basicMyDialog.setCancelText("暂不新增");
        basicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
        basicMyDialog.setOkText("立即新增");
        basicMyDialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int type, BasicMyDialog dialog) {
                // Only a callback type of 1 opens AddFurnitureActivity with the contract id and
                // wymc; other types do nothing here.
                if (type == 1) {
                    //跳转去新增家私家电
                    Intent intent = new Intent(mContext, AddFurnitureActivity.class);
                    intent.putExtra("htId", itemBean.getId());
                    intent.putExtra("wymc", itemBean.getWymc());
                    startActivity(intent);
                }
            }
        });
        basicMyDialog.show();

    }

}
