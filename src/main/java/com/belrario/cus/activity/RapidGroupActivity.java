/*
 * Lists customers not yet assigned to any crowd group, ten per page, and lets the user tick
 * several, pick sale and rent groups in a bottom sheet, and assign them all in one batch request.
 * onCreate fetches the waiting count and page one. The search box, pull-to-refresh and load-more
 * each reset or advance the shared pageNum, then call loadListData or loadListDataSearch depending
 * on keywordStr. The adapter's checkbox callback mirrors the selection into two activity lists.
 * The select-group button runs loadData, then the bottom sheet, then submit, whose success dialog
 * clears all selection state and reloads page one.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.RapidGroupListAdapter;
import com.belrario.cus.bean.CrowdList;
import com.belrario.cus.bean.NewClientCrowdList;
import com.belrario.cus.bean.RapidGroupEntity;
import com.belrario.cus.fragment.RapidCusBottomGroupFragment;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速分组
 *
 */
public class RapidGroupActivity extends BaseActivity implements View.OnClickListener, CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {
    /**
     * One-based page number shared by both loaders. onLoadMore raises it before the request, and
     * the error handlers lower it by one so the failed page can be requested again. Search,
     * refresh and a finished submit set it back to 1.
     */
    private int pageNum = 1;

    private EditTextWithDelete searchEdits;

    private CustomListView listView;
    private FrameLayout noDataFLayout;
    private RapidGroupListAdapter mApdater;

    /**
     * Selected customers, replaced wholesale by the adapter callback. Its size gates the
     * select-group button and becomes the count in the success title.
     */
    private List<RapidGroupEntity> selCusListEntityList = new ArrayList<>();
    /**
     * Selected customer ids in the same order; getCusListId joins them into the cids parameter.
     */
    private List<String> selCusListEntityIdList = new ArrayList<>();
    private ImageView imgLeft, rightBtn;
    private TextView tvGroupNumber;
    /**
     * Filled only by getClientCrowdCount and shown in tvGroupNumber.
     */
    private int notNum;//待分组人数
    /**
     * Union of the chosen sale groups followed by the rent groups, joined by getCrowdListId for
     * submit.
     */
    private List<CrowdList> crowdLists = new ArrayList<>();
    /**
     * The sale and rent choices are also kept apart so a reopened bottom sheet is pre-filled
     * through setSelList.
     */
    private List<CrowdList> saleCrowdList = new ArrayList<>();
    private List<CrowdList> rentCrowdList = new ArrayList<>();

    /**
     * Trimmed search text. It is null until the search box first fires its callback, so onRefresh
     * and onLoadMore test it before choosing a loader.
     */
    private String keywordStr;
    private TextView mTvSelectGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cus_activity_rapid_group);
        // Light status bar with dark icons; fitsSystemWindows keeps the content below it.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        tvGroupNumber = findViewById(R.id.tv_group_number);
        imgLeft = findViewById(R.id.left_btn);
        imgLeft.setOnClickListener(this);
        searchEdits = findViewById(R.id.keywordViewEdit);
        mTvSelectGroup = findViewById(R.id.tv_select_group);
        mTvSelectGroup.setOnClickListener(this);
        rightBtn = findViewById(R.id.right_btn);
        rightBtn.setOnClickListener(this);

        noDataFLayout = findViewById(R.id.no_data_fLayout);

        listView = findViewById(R.id.custom_list);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        // Load-more stays off until a response reports more pages through setCusCanLoadMore.
        listView.setCusCanLoadMore(false);

        searchEdits.setContentCallback(new ContainsEmojiEditText.ContentCallback() {

            @Override
            public void onContentCallback() {
                // Each callback restarts from page one. Cleared text hides the empty view and
                // reloads the unfiltered list with a dialog; any other text runs a search with no
                // dialog.
                keywordStr = searchEdits.getText().toString().trim();
                pageNum = 1;
                if (TextUtils.isEmpty(keywordStr)) {
                    closeNoData();
                    loadListData(true);
                } else {
                    loadListDataSearch(keywordStr);
                }

            }
        });
        // The count and the first page are independent requests, so either may return first.
        getClientCrowdCount();
        loadListData(true);
    }

    /**
     * Reads the integer notNum from the response data with org.json. A missing or malformed field
     * is only printed, and the label keeps its old text.
     */
    public void getClientCrowdCount() {
        Map<String, String> param = new HashMap<>();
        final String url = HostManage.getBaseUrl(this) + "/kyapi/clientCrowd/getClientCrowdCount";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    try {
                        JSONObject jsObj = new JSONObject(httpRes.getData());
                        notNum = jsObj.getInt("notNum");

                        tvGroupNumber.setText("待分组" + notNum + "人，请为客户设置买客或租客分组。");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(RapidGroupActivity.this, httpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(RapidGroupActivity.this, errorMsg);
            }
        });
    }

    /**
     * isShow controls the modal loading dialog. It is true from onCreate, cleared search and the
     * post-submit reload, and false from refresh and load-more, where the list shows its own
     * indicator.
     */
    private void loadListData(final boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        }
        Map<String, String> param = new HashMap<>();
        param.put("pageNum", "" + pageNum);
        param.put("pageSize", "" + 10);
        param.put("workerId", RequestHeaderUtils.getWorkerId(this));
        final String url = HostManage.getBaseUrl(this) + "/kyapi/clientCrowd/queryNotCrowdUser";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (isShow) {
                    closeLoadDialog();
                }
                if (httpRes.isSuccess()) {
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                    List<RapidGroupEntity> rapidGroupEntityList = JSONArray.parseArray(httpRes.getData(), RapidGroupEntity.class);
                    if (rapidGroupEntityList != null && rapidGroupEntityList.size() > 0) {
                        // Later pages are appended to the existing adapter. Page one, or any page
                        // with no adapter yet, builds a new adapter, which drops earlier rows.
                        if (pageNum!= 1 && mApdater != null) {
                            mApdater.add(rapidGroupEntityList);
                        } else {
                            setNewAdapter(rapidGroupEntityList);
                        }
                        listView.setVisibility(View.VISIBLE);
                        closeNoData();
                    } else {
                        // An empty page hides the list. showNoData("") falls back to its default
                        // text, which page one then overwrites with its own message.
                        listView.setVisibility(View.GONE);
                        showNoData("");
                        if (pageNum == 1) {
                            showNoData("暂无数据");
                        }
                    }
                    // Load-more stays enabled only while pages remain: page 2 of 3 gives true,
                    // page 3 of 3 gives false.
                    setCusCanLoadMore(pageNum < httpRes.getTotalPage());
                } else {
                    ToastUtil.showSingletonToast(RapidGroupActivity.this, httpRes.getErrorInfo());
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (isShow) {
                    closeLoadDialog();
                }
                // Undoes the increment made by onLoadMore. Page one is never lowered below 1.
                if (pageNum > 1) {
                    pageNum -= 1;
                }
                // The error text replaces the list only when nothing is displayed; otherwise the
                // rows already loaded stay and only a toast appears.
                if (mApdater == null || mApdater.getCount() == 0) {
                    showNoData(errorMsg);
                }

                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                ToastUtil.showToast(RapidGroupActivity.this, errorMsg);
            }
        });
    }

    /**
     * Fetches the group catalogue on every tap and opens a new bottom sheet over it, pre-selecting
     * the sale and rent groups chosen last time.
     */
    private void loadData() {
        showLoadDialog(this, "加载中...");
        Map<String, String> param = new HashMap<>();
        final String url = HostManage.getBaseUrl(this) + "/kyapi/clientCrowd/getClientCrowdListV2";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    NewClientCrowdList clientCrowduser = JSON.parseObject(httpRes.getData(), NewClientCrowdList.class);
                    RapidCusBottomGroupFragment saleBottomGroupFragment = new RapidCusBottomGroupFragment.Builder(RapidGroupActivity.this, new RapidCusBottomGroupFragment.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(List<CrowdList> saleCrowd, List<CrowdList> rentCrowd) {
                            // The sheet's choice replaces all three crowd lists, sale groups
                            // first, and submits at once with no further confirmation.
                            crowdLists.clear();
                            crowdLists.addAll(saleCrowd);
                            crowdLists.addAll(rentCrowd);
                            saleCrowdList.clear();
                            saleCrowdList.addAll(saleCrowd);
                            rentCrowdList.clear();
                            rentCrowdList.addAll(rentCrowd);

                            submit();
                        }
                    }).setNewClientCrowdList(clientCrowduser)
                            .setSelList(saleCrowdList,rentCrowdList).create();
                    saleBottomGroupFragment.show(getSupportFragmentManager(), RapidCusBottomGroupFragment.class.getSimpleName());
                } else {
                    ToastUtil.showSingletonToast(RapidGroupActivity.this, httpRes.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(RapidGroupActivity.this, errorMsg);
            }
        });
    }

    /**
     * Sends the selected customers and groups as comma-joined strings. For example, ids "11" and
     * "12" with groups 3 and 7 send cids "11,12" and crowdIds "3,7".
     */
    private void submit() {
        showLoadingDialog();
        Map<String, String> param = new HashMap<>();
        param.put("cids", getCusListId());
        param.put("crowdIds", getCrowdListId());
        param.put("workerId", RequestHeaderUtils.getWorkerId(this));
        final String url = HostManage.getBaseUrl(this) + "/kyapi/clientCrowd/crowdAssignBatchEdit";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(RapidGroupActivity.this, errorMsg);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    final BasicMyDialog dialog1 = new BasicMyDialog(RapidGroupActivity.this);
                    dialog1.setCancelable(false);
                    dialog1.setEanbleBackKey(true);
                    dialog1.setMsg("请到已设置的分组查看客户");
                    // The title is built here, before the dialog button clears the selection, so
                    // it reports how many customers were sent.
                    dialog1.setMytitle(selCusListEntityList.size() + "名客户分组成功");
                    dialog1.setMsgGravity(Gravity.CENTER);
                    dialog1.setSingleBtn(true);
                    dialog1.setOkText("我知道了");
                    dialog1.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int which, BasicMyDialog dialog) {
                            // Dismissing clears every selection and group list so the next batch
                            // starts empty. It then refreshes the waiting count and reloads page
                            // one of whichever list, filtered or not, is active.
                            selCusListEntityList.clear();
                            selCusListEntityIdList.clear();
                            crowdLists.clear();
                            saleCrowdList.clear();
                            rentCrowdList.clear();
                            getClientCrowdCount();

                            if (TextUtils.isEmpty(keywordStr)){
                                pageNum = 1;
                                loadListData(true);
                            }else {
                                pageNum = 1;
                                loadListDataSearch(keywordStr);
                            }
                        }
                    });
                    dialog1.show();
                } else {
                    ToastUtil.showSingletonToast(RapidGroupActivity.this, httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * 搜索客户
     */
    private void loadListDataSearch(final String keywordStr) {
        // Uses the same endpoint as loadListData with a keyword added. The parameter hides the
        // field of the same name, so checks here use the value the request was made with.
        final Map<String, String> param = new HashMap<>();
        param.put("keyword", "" + keywordStr);
        param.put("pageNum", "" + pageNum);
        param.put("pageSize", "" + 10);
        param.put("workerId", RequestHeaderUtils.getWorkerId(this));
        final String url = HostManage.getBaseUrl(this) + "/kyapi/clientCrowd/queryNotCrowdUser";
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(this, url, param) {
            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    List<RapidGroupEntity> rapidGroupEntityList = JSONArray.parseArray(httpRes.getData(), RapidGroupEntity.class);
                    if (pageNum == 1) {
                        // On page one a non-empty result with a keyword replaces the adapter. An
                        // empty keyword only hides the list, and an empty result shows the no-data
                        // message.
                        if (rapidGroupEntityList != null && rapidGroupEntityList.size() > 0 && !TextUtils.isEmpty(keywordStr)) {
                            setNewAdapter(rapidGroupEntityList);
                            listView.setVisibility(View.VISIBLE);
                            closeNoData();
                        } else {
                            if (TextUtils.isEmpty(keywordStr)) {
                                listView.setVisibility(View.GONE);
                            } else {
                                showNoData("暂无数据");
                                listView.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        // Later pages append to the existing adapter only when rows came back; an
                        // empty page leaves the list unchanged.
                        if (rapidGroupEntityList != null && rapidGroupEntityList.size() > 0 && !TextUtils.isEmpty(keywordStr)) {
                            mApdater.add(rapidGroupEntityList);
                        }
                    }
                    setCusCanLoadMore(pageNum < httpRes.getTotalPage());
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                } else {
                    ToastUtil.showSingletonToast(RapidGroupActivity.this, httpRes.getErrorInfo());
                    listView.onRefreshComplete();
                    listView.onLoadMoreComplete();
                }
            }

            @Override
            public void _onError(String errorMsg) {
                // Rolls the page back as loadListData does, but leaves the current rows and the
                // empty view as they are.
                if (pageNum > 1) {
                    pageNum -= 1;
                }
                listView.onRefreshComplete();
                listView.onLoadMoreComplete();
                ToastUtil.showToast(RapidGroupActivity.this, errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The click is reported to analytics before it is handled.
        DSAgent.onClickView(v);
        int viewId = v.getId();
        if (viewId == R.id.left_btn) {
            SystemUtils.hideKeyBoard(this);
            finish();
        } else if (viewId == R.id.tv_select_group) {
            // The group picker opens only after at least one customer is ticked.
            if (selCusListEntityList.size()>0) {
                loadData();
            }else {
                ToastUtil.showSingletonToast("请先选择需要分组的客户！");
            }
        } else if (viewId == R.id.right_btn) {
            CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getNewCusListShortCut(), new MyNewShortcutListener());
        }
    }

    // 快捷入口监听
    class MyNewShortcutListener implements ShortcutListener {
        /**
         * Maps shortcut ids 1 to 4 onto goToActivity cases 0 to 3; any other id does nothing.
         */
        @Override
        public void onShortcutCkick(int vertion, CommPopWindowBean bean) {
            if (1 == vertion) {
                // 添加客户
                goToActivity(0);
            } else if (2 == vertion) {
                // 添加带勘
                goToActivity(1);
            } else if (3 == vertion) {
                goToActivity(2);
            } else if (4 == vertion) {
                goToActivity(3);
            }
        }
    }

    /**
     * 页面跳转
     */
    private void goToActivity(int vertion) {
        // Each case logs an analytics event carrying the worker id from user preferences and then
        // starts the target screen. Values outside 0 to 3 start nothing.
        Intent intent = null;
        switch (vertion) {
            case 0:
                intent = new Intent(RapidGroupActivity.this, NewAddCustomerActivity.class);
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(RapidGroupActivity.this).getWorkerId());
                DSAgent.onEvent("A73851648", map);
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(RapidGroupActivity.this, AddDaikanActivity.class);
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("workerId", UserPreferenceUtils.getInstance(RapidGroupActivity.this).getWorkerId());
                DSAgent.onEvent("A08069376", map2);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(RapidGroupActivity.this, ReqCollectionListActivity.class);
                HashMap<String, String> map3 = new HashMap<>();
                map3.put("workerId", UserPreferenceUtils.getInstance(RapidGroupActivity.this).getWorkerId());
                DSAgent.onEvent("A46481408", map3);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(RapidGroupActivity.this, CusGroupManageActivity.class);
                HashMap<String, String> map4 = new HashMap<>();
                map4.put("workerId", UserPreferenceUtils.getInstance(RapidGroupActivity.this).getWorkerId());
                DSAgent.onEvent("A80699136", map4);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page one. The current keyword decides whether the filtered or
        // unfiltered list is reloaded, and neither path shows the loading dialog.
        pageNum = 1;
        if (TextUtil.isEmptyContent(keywordStr)) {
            loadListData(false);
        } else {
            loadListDataSearch(keywordStr);
        }
    }

    /**
     * Ends both list indicators before changing the load-more flag, so a pending refresh or
     * load-more spinner cannot be left running.
     */
    private void setCusCanLoadMore(boolean isCanLoadMore) {
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        listView.setCusCanLoadMore(isCanLoadMore);
    }

    protected void showNoData(String errorMsg) {
        // A new tip view is inflated on each call. removeAllViews keeps only one tip in the frame.
        View nodate_tips = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
        TextView nodatatip = nodate_tips.findViewById(R.id.nodatatips);
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "暂无记录";
        }
        nodatatip.setText(errorMsg);
        noDataFLayout.removeAllViews();
        noDataFLayout.addView(nodate_tips);
        noDataFLayout.setVisibility(View.VISIBLE);
    }

    protected void closeNoData() {
        noDataFLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before the request; a failure lowers it again in the loader's
        // error handler.
        pageNum += 1;
        if (TextUtil.isEmptyContent(keywordStr)) {
            loadListData(false);
        } else {
            loadListDataSearch(keywordStr);
        }
    }

    /**
     * Joins ids with commas and no trailing separator; an empty selection gives "".
     */
    public String getCusListId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selCusListEntityIdList.size(); i++) {
            sb.append(selCusListEntityIdList.get(i));
            if (i < selCusListEntityIdList.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Joins the crowdId of each chosen group in list order, sale groups before rent groups, and
     * gives "" when none are chosen.
     */
    public String getCrowdListId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < crowdLists.size(); i++) {
            sb.append(crowdLists.get(i).crowdId);
            if (i < crowdLists.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /** A new adapter over this page, taking the selection from the two lists, which follow every
     * checkbox change and are emptied after a submit. */
    private void setNewAdapter(List<RapidGroupEntity> list) {
        mApdater = new RapidGroupListAdapter(RapidGroupActivity.this, list, selCusListEntityList, selCusListEntityIdList);
        mApdater.setmOnCheckBoxChanged(new RapidGroupListAdapter.OnCheckBoxChanged() {
            @Override
            public void checkBoxChanged(List<RapidGroupEntity> rapidEntityList,List<String> rapidStrList, boolean isAdd) {
                // Clearing and refilling, rather than reassigning, keeps the same list objects
                // that this adapter and any later one were given.
                selCusListEntityList.clear();
                selCusListEntityList.addAll(rapidEntityList);

                selCusListEntityIdList.clear();
                selCusListEntityIdList.addAll(rapidStrList);
            }
        });
        listView.setAdapter(mApdater);
    }
}
