/*
 * Shows a paged list of customer question orders from the server, with a search box and a category
 * drop-down that narrow the results. Two loaders post to the same endpoint. loadListData sends
 * only page, size and worker id, and loadListDataSearch also sends the keyword and type. Each
 * caller picks the second whenever keywordStr or typewordStr holds text. Both loaders share
 * pageNum and the one adapter, so a first page builds or resets the list and later pages append to
 * it. After a successful reply, load-more stays on only while pages remain.
 */
package com.belrario.cus.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.AdapterCusAnsType;
import com.belrario.cus.adpater.CustomerAnswerListAdapter;
import com.belrario.cus.bean.ListBean;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ============================================================
 * Description：客户答疑的代办页面
 * <p>
 * ============================================================
 */
public class CustomerAnswerListActivity extends BaseActivity implements View.OnClickListener,
        CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {

    /**
     * loadListData builds a new adapter for each non-empty first page, while loadListDataSearch
     * reuses the existing one and swaps its data; later pages append to it.
     */
    CustomerAnswerListAdapter mApdater;
    private CustomListView listView;
    private FrameLayout noDataFLayout;
    /**
     * One-based page index for both loaders. It is reset to 1 for every new search, type pick,
     * refresh or upload event, and raised by one only in onLoadMore before the request goes out.
     * A request that fails with an error lowers it back by one.
     */
    private int pageNum = 1;
    private ImageView leftBtn;
    private TextView topTitle, tvAll;
    private LinearLayout linearparent;
    private EditTextWithDelete searchEdits;
    /**
     * These are the current filters. keywordStr is the trimmed search text, and typewordStr is
     * empty for 全部 or the chosen category's list position as text. When both are null or empty,
     * callers use the unfiltered loader.
     */
    private String keywordStr,typewordStr;
    private ImageView rightBtn;
    private PopupWindow popupWindow;
    /**
     * Holds the drop-down arrow state: 0 shows the down arrow and 1 the up arrow. Clicking tv_all
     * flips it, and dismissing the popup sets it back to 0.
     */
    int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cus_activity_customer_answer_list);

        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        initView();
        // The category popup is anchored below this view.
        linearparent = (LinearLayout) this.findViewById(R.id.linearparent);

        // Runs when the search box reports a content change, and every change restarts at page 1.
        // With both filters empty, the no-data view is hidden and the plain loader runs with the
        // loading dialog; otherwise the filtered loader runs without one.
        searchEdits.setContentCallback(new ContainsEmojiEditText.ContentCallback() {
            @Override
            public void onContentCallback() {
                keywordStr = searchEdits.getText().toString().trim();
                pageNum = 1;
                if (TextUtil.isEmptyContent(keywordStr)&& TextUtil.isEmptyContent(typewordStr)) {
                    closeNoData();
                    loadListData( true);
                } else {
                    loadListDataSearch();
                }
            }
        });
        // The first load is page 1 with no filters and shows the loading dialog.
        loadListData( true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onEvent(String types) {
        // Only the upload-commit event is handled. It reloads page 1 through the unfiltered loader
        // even if a keyword or type is set, and other event names are ignored.
        if (types.equals("cusmore_dygj_upload_commit")) {
            pageNum = 1;
            loadListData(true);
        }
    }

    private void initView() {
        leftBtn = (ImageView) this.findViewById(R.id.leftBtn);
        topTitle = (TextView) this.findViewById(R.id.topTitle);
        rightBtn = (ImageView) this.findViewById(R.id.rightBtn);
        tvAll = (TextView) this.findViewById(R.id.tv_all);
        searchEdits = (EditTextWithDelete) this.findViewById(R.id.edit_keyword);
        noDataFLayout = (FrameLayout) findViewById(R.id.no_data_fLayout);
        listView = (CustomListView) findViewById(R.id.custom_list);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        //开始设置不能够加载更多
        listView.setCanLoadMore(false);
        topTitle.setText("客户答疑");
        rightBtn.setImageResource(R.mipmap.more_black_icon);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
    }

    /**
     * 加载列表信息
     */
    private void loadListData( final boolean isShow) {
        // isShow controls only the loading dialog. It is true for the first load and for a cleared
        // search box, and false for pull-to-refresh and load-more, where the list's own indicators
        // show progress.
        if (isShow) {
            showLoadingDialog();
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("pageNum", "" + pageNum);
        maps.put("pageSize", "10");
        maps.put("workerId", RequestHeaderUtils.getWorkerId(this));
        // This is the same endpoint as loadListDataSearch; only the missing keyWord and type
        // parameters differ.
        final String url = HostManage.getBaseUrl(this) + "/kyapi/kfrefer/selectReferOrderPage";
        NetworkTask.getInstance().OkHttpNoteApi(url, maps, new FastJsonCallback(this, url, maps) {
            @Override
            public void onResponse(HttpRes res) {
                //请求数据结束后
                if (isShow) {
                    closeLoadDialog();
                }

                if (res.isSuccess()) {
                    //停止刷新列表控件
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                    //开始组装数据
                    List<ListBean> beanList = JSONArray.parseArray(res.getData(), ListBean.class);
                    if (beanList != null && beanList.size() > 0) {
                        // A first page always builds a fresh adapter, which drops rows from any
                        // earlier query, and a later page appends. The null check covers a later
                        // page arriving before any adapter exists.
                        if (pageNum == 1 || mApdater == null) {
                            mApdater = new CustomerAnswerListAdapter(CustomerAnswerListActivity.this, beanList);
                            listView.setAdapter(mApdater);
                        } else {
                            mApdater.add(beanList);
                        }
                        listView.setVisibility(View.VISIBLE);
                        closeNoData();
                    } else if (pageNum == 1) {
                        listView.setVisibility(View.GONE);
                        showNoData("暂无数据");
                    }
                    // For example, page 2 of a reply with totalPage 3 gives 2 < 3, so load-more is
                    // enabled; page 3 disables it. A totalPage of 0 gives false even for page 1.
                    setCanLoadMore(pageNum < res.getTotalPage());

                } else {
                    ToastUtil.showSingletonToast(CustomerAnswerListActivity.this, res.getErrorInfo());
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (isShow) {
                    closeLoadDialog();
                }
                // Undoes the increment from onLoadMore so the next attempt asks for the same page
                // again; page 1 stays at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                // The error text fills the empty view only when no rows are shown, so a failed
                // refresh or load-more keeps the existing list visible.
                if (mApdater == null || mApdater.getCount() == 0) {
                    showNoData(errorMsg);
                }
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                ToastUtil.showToast(CustomerAnswerListActivity.this, errorMsg);
            }

        });
    }

    /**
     * 加载列表带条件的信息
     */
    private void loadListDataSearch() {
        // Unlike loadListData, this shows no loading dialog. Null filters are sent as empty
        // strings, so a type-only search sends keyWord "" and a type such as "3".
        Map<String, Object> maps = new HashMap<>();
        maps.put("pageNum", "" + pageNum);
        maps.put("pageSize", "10");
        maps.put("workerId", RequestHeaderUtils.getWorkerId(this));
        maps.put("keyWord", keywordStr == null ? "" : keywordStr);
        maps.put("type", typewordStr == null ? "" : typewordStr);

        final String url = HostManage.getBaseUrl(this) + "/kyapi/kfrefer/selectReferOrderPage";
        NetworkTask.getInstance().OkHttpNoteApi(url, maps, new FastJsonCallback(this, url, maps) {
            @Override
            public void onResponse(HttpRes res) {

                if (res.isSuccess()) {
                    List<ListBean> beanList = JSONArray.parseArray(res.getData(), ListBean.class);
                    // On page 1 the existing adapter keeps its instance and receives the new rows
                    // through setData; it is created only if none exists yet.
                    if (pageNum == 1) {
                        if (beanList != null && beanList.size() > 0) {
                            if (mApdater == null) {
                                mApdater = new CustomerAnswerListAdapter(CustomerAnswerListActivity.this, beanList);
                                listView.setAdapter(mApdater);
                            } else {
                                mApdater.setData(beanList);
                            }
                            listView.setVisibility(View.VISIBLE);
                            closeNoData();
                        } else {// 无数据
                            // With no filters set, the list is only hidden and no empty message
                            // appears; with a filter set, 暂无数据 is shown as well.
                            if (TextUtils.isEmpty(keywordStr)&& TextUtils.isEmpty(typewordStr)) {
                                listView.setVisibility(View.GONE);
                            } else {
                                showNoData("暂无数据");
                                listView.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        // Later pages append non-empty results to the adapter built by an earlier
                        // page.
                        if (beanList != null && beanList.size() > 0) {
                            mApdater.add(beanList);
                        }
                    }
                    setCanLoadMore(pageNum < res.getTotalPage());
                } else {
                    ToastUtil.showSingletonToast(CustomerAnswerListActivity.this, res.getErrorInfo());
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                }
            }

            @Override
            public void _onError(String s) {
                // Rolls the page back as loadListData does, but never shows the error view here;
                // only a toast reports the failure.
                if (pageNum > 1) {
                    pageNum--;
                }
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                ToastUtil.showToast(CustomerAnswerListActivity.this, s);
            }

        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Clicks dispatch by view id. Back closes the screen, tv_all toggles its arrow and opens
        // the category popup, and rightBtn opens the shared more-actions popup.
        int i = v.getId();
        if (i == R.id.leftBtn) {
            finish();
        } else if (i == R.id.tv_all) {
            if (flag == 0) {
                Drawable drawable = getResources().getDrawable(R.mipmap.drop_up_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //这一步必须要做,否则不会显示.
                tvAll.setCompoundDrawables(null, null, drawable, null);
                flag = 1;
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.drop_down_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //这一步必须要做,否则不会显示.
                tvAll.setCompoundDrawables(null, null, drawable, null);
                flag = 0;
            }
            showPopupWindow(this, tvAll);
        } else if (i == R.id.rightBtn) {
            CommPopWindow.newInstance().showPopupWindow(this, v, null, null);
        }

    }

    /**
     * Category labels in popup order. The popup turns each label's index into the type filter:
     * index 0 (全部) clears it, and indexes 1 through 5 are sent as "1" to "5".
     */
    public ArrayList<String> getList() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("全部");
        list.add("费用类");
        list.add("业务类");
        list.add("政策类");
        list.add("进度类");
        list.add("其它");


        return list;
    }

    /**
     * 显示spinner选择
     *
     * @param context context
     */
    public void showPopupWindow(Context context, View topSpinner) {
        // Builds a new popup on each call and stores it in popupWindow so the item listener can
        // dismiss it.
        View view = getLayoutInflater().inflate(R.layout.customer_answer_pop_window, null, false);
        ListView gv_featuretype = (ListView) view.findViewById(R.id.list);
        gv_featuretype.setAdapter(new AdapterCusAnsType(this, getList()));
        gv_featuretype
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        DSAgent.onAdapterClickView(parent, view, position);
                        // Picking an item labels tv_all with it and sets the type filter; for
                        // example, 政策类 at position 3 gives typewordStr "3". The list then reloads
                        // from page 1 through the filtered loader, even for 全部, which keeps any
                        // typed keyword.
                        tvAll.setText(getList().get(position));
                        popupWindow.dismiss();
                        if (position == 0){
                            typewordStr ="";
                        }else {
                            typewordStr =""+position;
                        }
                        pageNum = 1;
                            loadListDataSearch();


                    }
                });

        // The last argument makes the popup focusable, so it takes touches and the back key while
        // it is open.
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);

        //点击窗口外部popupWindow消失
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Any dismissal, whether by an item pick or an outside touch, restores the down arrow and
        // resets flag so the next tv_all click shows the up arrow.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.mipmap.drop_down_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                //这一步必须要做,否则不会显示.
                tvAll.setCompoundDrawables( null, null,drawable, null);
                flag = 0;
            }
        });


        // A window token means linearparent is attached and the popup can show now; before
        // attachment, showing waits for the attach callback.
        if (linearparent.getWindowToken() != null) {
            popupWindow.showAsDropDown(linearparent, 0, 0);
        } else {
            linearparent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    //当view被attached的时候
                    if (v.getWindowToken() != null) {
                        popupWindow.showAsDropDown(linearparent, 0, 0);
                        //不要忘记删除加过的listener
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });

        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 without the loading dialog and uses the filtered loader
        // whenever a keyword or type is set.
        pageNum = 1;
        if (TextUtil.isEmptyContent(keywordStr)&& TextUtil.isEmptyContent(typewordStr)) {
            loadListData(false);
        } else {
            loadListDataSearch();
        }
    }

    /**
     * Closes both list progress states before changing load-more, so every successful reply ends
     * any refresh or load-more in progress.
     */
    private void setCanLoadMore(boolean canLoadMore) {
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        listView.setCanLoadMore(canLoadMore);
    }

    protected void closeNoData() {
        noDataFLayout.setVisibility(View.GONE);
    }

    protected void showNoData(String strConten) {
        View parent = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
        TextView tipsTV = (TextView) parent.findViewById(R.id.nodatatips);
        // An empty message falls back to "暂无记录". Each call replaces any earlier view in the
        // container with a newly inflated one.
        tipsTV.setText(TextUtils.isEmpty(strConten) ? "暂无记录" : strConten);

        noDataFLayout.removeAllViews();
        noDataFLayout.addView(parent);
        noDataFLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. A failing request lowers it again in the error
        // handler, while a reply with success false leaves it raised.
        pageNum++;
        if (TextUtil.isEmptyContent(keywordStr)&& TextUtil.isEmptyContent(typewordStr)) {
            loadListData(false);
        } else {
            loadListDataSearch();
        }
    }
}
