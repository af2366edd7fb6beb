/*
 * Shows a paged list of electronic receipts that can be filtered through a drop-down menu with
 * four tabs. onCreateView builds the views in initView, resets every filter field and calls
 * getListData, which may show a loading dialog before getReceiptList posts the request. Choosing a
 * popup item, or toggling the first tab in onItemClick, writes one filter field and reloads page
 * 1. Pull-to-refresh and load-more call getReceiptList directly. The filter fields, pageNo and the
 * adapter are shared by all of these paths and the network callbacks.
 */
package com.belrario.finance.ereceipt.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.dropdownmenu.MenuOnItemClickListener;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.ereceipt.adapter.ElectronicReceiptListAdapter;
import com.belrario.finance.ereceipt.config.ERURL;
import com.belrario.finance.ereceipt.entity.ElectronicReceiptListEntity;
import com.belrario.finance.ereceipt.entity.MenuSelectEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.OnItemClickListener;
import com.belrario.utils.RequestUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElectronicReceiptListFragment extends BaseFragment implements View.OnClickListener, MenuOnItemClickListener {


    /**
     * Tab labels by index; this order must match popupViews in initView, where index 0 gets an
     * empty placeholder and indexes 1 to 3 get the three filter popups.
     */
    private String[] tabs = {"只看我的", "收据类型", "使用情况", "存款状态"};


    private DropDownMenu mDropDownMenu;
    private LinearLayoutManager mLayoutManager;
    private RecyclerViewFinal mElectronicReceiptRfinal;
    private CustomRefreshLayout mElectronicReceiptCrlayout;
    private ImageView mTitleBack;
    private TextView mTitle;
    private View mLine;
    private ImageView mTitleMore;
    private RelativeLayout mSeachLayout;
    private TextView mSeachTextLable;
    private ElectronicReceiptListAdapter receiptListAdapter;
    private List<MenuSelectEntity> stringsType;
    private List<MenuSelectEntity> stringsUse;
    private List<MenuSelectEntity> stringsDeposit;
    /**
     * Current page number, starting at 1; set to 1 on refresh, incremented before a load-more
     * request and decremented again if that request fails.
     */
    private int pageNo;
    /**
     * Page size sent to the server; a page that returns fewer items than this turns load-more off.
     */
    private static final int pageSize = 20;

    /**
     * Search keyword sent as "key"; this class only ever assigns it an empty string.
     */
    private String key = "";
    //    只看我的筛选 1 或 2
    private int workerType = 1;
    //    0:全部 1:纸质版 3:电子版
    private int voucherType = 0;
    //status -1：全部 10：待授权 0：待签章 1：已开具 5：作废中 6：已作废 7：变更中 8：已变更
    private int status = -1;
    //depositState -1：全部 0：未存款 1：未对账 2：已对账
    private int depositState = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.finance_fragment_elecronic_receipt_list, null);
        initView(view);
        // Filter fields belong to the fragment instance and outlive its view, so they are reset
        // here to match the freshly built, unselected menu.
        key = "";
        workerType = 1;
        voucherType = 0;
        status = -1;
        depositState = -1;
        // The first load shows the loading dialog and requests page 1.
        getListData(true, true);
        return view;
    }

    /**
     * Entry point for filter-driven reloads; the dialog shown here is closed in both network
     * callbacks.
     */
    public void getListData(boolean isPrompt, boolean isRefresh) {
        if (isPrompt) {
            showLoadDialog(getContext(), "正在加载...");
        }
        getReceiptList(isRefresh);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates the fragment with an empty argument bundle; the fragment reads no arguments.
     */
    public static ElectronicReceiptListFragment newInstance() {
        Bundle args = new Bundle();
        ElectronicReceiptListFragment fragment = new ElectronicReceiptListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View view) {
        mTitleBack = view.findViewById(R.id.title_back);
        mTitle = view.findViewById(R.id.title);
        mTitleMore = view.findViewById(R.id.title_more);
        mLine = view.findViewById(R.id.line);
        mSeachTextLable = view.findViewById(R.id.seachTextLable);
        mSeachLayout = view.findViewById(R.id.seachLayout);

        mTitle.setText(getString(R.string.finance_electronic_receipt_list_title));
        mLine.setVisibility(View.GONE);
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleMore.setVisibility(View.VISIBLE);
        mTitleBack.setImageResource(R.mipmap.electronic_receipt_back);
        mTitleMore.setImageResource(R.mipmap.electronic_receipt_add);
        mTitleBack.setOnClickListener(this);
        mTitleMore.setOnClickListener(this);
        mSeachLayout.setOnClickListener(this);

        //筛选内容
        stringsType = new ArrayList<>();
        // Each entity pairs a display label with the code sent to the server, and its list
        // position equals its row in the popup. For example, tapping the third row "电子版" sets
        // voucherType to 3.
        stringsType.add(new MenuSelectEntity("全部", 0));
        stringsType.add(new MenuSelectEntity("纸质版", 1));
        stringsType.add(new MenuSelectEntity("电子版", 3));

        stringsDeposit = new ArrayList<>();
        // Status codes for the popup at tab index 2; tapping row 2, "待签章", sets status to 0.
        stringsDeposit.add(new MenuSelectEntity("全部", -1));
        stringsDeposit.add(new MenuSelectEntity("待授权", 10));
        stringsDeposit.add(new MenuSelectEntity("待签章", 0));
        stringsDeposit.add(new MenuSelectEntity("已开具", 1));
        stringsDeposit.add(new MenuSelectEntity("作废中", 5));
        stringsDeposit.add(new MenuSelectEntity("已作废", 6));
        stringsDeposit.add(new MenuSelectEntity("变更中", 7));
        stringsDeposit.add(new MenuSelectEntity("已变更", 8));

        stringsUse = new ArrayList<>();
        // Deposit-state codes for the popup at tab index 3; tapping row 3, "已对账", sets
        // depositState to 2.
        stringsUse.add(new MenuSelectEntity("全部", -1));
        stringsUse.add(new MenuSelectEntity("未存款", 0));
        stringsUse.add(new MenuSelectEntity("未对账", 1));
        stringsUse.add(new MenuSelectEntity("已对账", 2));



        List<String> listType = new ArrayList<>();
        List<String> listDeposit = new ArrayList<>();
        List<String> listUse = new ArrayList<>();

        // Labels are copied in list order, so a popup position can be used directly as an index
        // back into the entity list.
        for (MenuSelectEntity bean : stringsType) {
            listType.add(bean.name);
        }

        for (MenuSelectEntity bean : stringsDeposit) {
            listDeposit.add(bean.name);
        }

        for (MenuSelectEntity bean : stringsUse) {
            listUse.add(bean.name);
        }

        /**************************收据类型数据*********************************/
        ElectronReceiptListScreenView receiptType = new ElectronReceiptListScreenView(getContext(), listType);
        // Each filter popup view starts hidden.
        receiptType.setVisibility(View.GONE);
        receiptType.setMenuItemListener(new ElectronReceiptListScreenView.ScreenMenuItemListener() {
            @Override
            public void onItemOnClick(int position, String value) {
                // Marks tab 1 as selected, shows the chosen label on it and closes the menu before
                // reloading page 1 with the new voucherType.
                mDropDownMenu.setSelect(1,true);
                mDropDownMenu.setTabText(value);
                mDropDownMenu.closeMenu();
                voucherType = stringsType.get(position).type;
                getListData(true, true);
            }
        });

        /**************************使用情况*********************************/
        ElectronReceiptListScreenView depositType = new ElectronReceiptListScreenView(getContext(), listDeposit);
        depositType.setVisibility(View.GONE);
        depositType.setMenuItemListener(new ElectronReceiptListScreenView.ScreenMenuItemListener() {
            @Override
            public void onItemOnClick(int position, String value) {
                // This popup sits at index 2 of popupViews, so it marks tab 2 and writes the
                // status filter.
                mDropDownMenu.setSelect(2,true);
                mDropDownMenu.setTabText(value);
                mDropDownMenu.closeMenu();
                status = stringsDeposit.get(position).type;
                getListData(true, true);
            }
        });

        /**************************存款状态*********************************/
        ElectronReceiptListScreenView useType = new ElectronReceiptListScreenView(getContext(), listUse);
        useType.setVisibility(View.GONE);
        useType.setMenuItemListener(new ElectronReceiptListScreenView.ScreenMenuItemListener() {
            @Override
            public void onItemOnClick(int position, String value) {
                // This popup sits at index 3, so it marks tab 3 and writes the depositState
                // filter.
                mDropDownMenu.setSelect(3,true);
                mDropDownMenu.setTabText(value);
                mDropDownMenu.closeMenu();
                depositState = stringsUse.get(position).type;
                getListData(true, true);
            }
        });

        // Index 0 gets an empty View because that tab is a toggle, and its clicks are handled in
        // onItemClick.
        List<View> popupViews = new ArrayList<>();
        popupViews.add(new View(getContext()));
        popupViews.add(receiptType);
        popupViews.add(depositType);
        popupViews.add(useType);

        // The content view holds the refresh layout and the list; it is handed to the drop-down
        // menu as its body.
        View contentView = View.inflate(getContext(), R.layout.finance_view_receipt_list, null);

        mElectronicReceiptRfinal = contentView.findViewById(R.id.electronic_receipt_rfinal);
        mElectronicReceiptCrlayout = contentView.findViewById(R.id.electronic_receipt_crlayout);

        mLayoutManager = new LinearLayoutManager(getContext());
        receiptListAdapter = new ElectronicReceiptListAdapter(getContext());
        mElectronicReceiptRfinal.setLayoutManager(mLayoutManager);
        mElectronicReceiptRfinal.setItemAnimator(new DefaultItemAnimator());
        mElectronicReceiptRfinal.setAdapter(receiptListAdapter);
        mElectronicReceiptRfinal.setHasFixedSize(true);

        receiptListAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail screen with the id of the entity at the clicked position in the
                // adapter's current list.
                EReceiptDetailActivity.start(getActivity(),
                        receiptListAdapter.getEntityList().get(position).id);
            }
        });

        mElectronicReceiptCrlayout.setEnabled(true);
        mElectronicReceiptCrlayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads page 1 without the loading dialog; the callbacks stop
                // the spinner.
                getReceiptList(true);
            }
        });

        mElectronicReceiptRfinal.setHasLoadMore(true);
        mElectronicReceiptRfinal.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Requests the next page without a dialog; pageNo is incremented inside
                // getReceiptList.
                getReceiptList(false);
            }
        });

        mDropDownMenu = view.findViewById(R.id.dropDownMenu);
        // Binds the tab labels, the popups with matching indexes and the list content into the
        // menu.
        mDropDownMenu.setDropDownMenu(Arrays.asList(tabs), popupViews, contentView);
        // Registers this fragment as the menu's click listener; its onItemClick handles the "只看我的"
        // toggle.
        mDropDownMenu.setOnClick(this);
    }

    @Override
    public void onClick(View v) {
        // The click is reported for statistics before it is dispatched by view id.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.title_more) {

            IntentUtil.gotoActivity(getContext(), AddElectronReceiptActivity.class);

        } else if (v.getId() == R.id.seachLayout) {

            IntentUtil.gotoActivity(getContext(), EReceiptSearchActivity.class);
        }
    }


    /***
     * 获取电子收据列表
     */
    private void getReceiptList(final boolean isRefresh) {

        Map<String, Object> contentMap = new HashMap();
        if (isRefresh) {
            // Page bookkeeping happens before the request, so pageNum already holds the page being
            // fetched. If pageNo is 3, a load-more sends 4, and a failure puts it back to 3.
            pageNo = 1;
        } else {
            pageNo++;
        }

        String wordkerId = UserPreferenceUtils.getInstance(getActivity()).getWorkerId();
        contentMap.put("workerId",wordkerId);
        // Every numeric filter is sent as a string, including -1 for "all".
        contentMap.put("workerType",  String.valueOf(workerType));
        contentMap.put("voucherType",  String.valueOf(voucherType));
        contentMap.put("status",  String.valueOf(status));
        contentMap.put("depositState",  String.valueOf(depositState));
        contentMap.put("key",  key);
        contentMap.put("pageSize", String.valueOf(pageSize));
        contentMap.put("pageNum",  String.valueOf(pageNo));

        Map<String, String> map = new HashMap<>();
        // The whole filter map is serialized to JSON and sent as the single "msgBody" parameter.
        map.put("msgBody", JSONObject.toJSONString(contentMap));

        String url = ERURL.getHostUrl(getContext());

        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "50073", "", map, new JJSOAFastJsonCallback() {

            @Override
            public void _onError(Throwable throwable) {

                // The dialog is closed first, so it does not stay up when the fragment is gone.
                closeLoadDialog();
                Activity activity = getActivity();
                // If the fragment has lost its activity, is detached or the activity is finishing,
                // the views are left untouched.
                if (activity == null) {
                    return;
                } else {
                    if (isDetached() || activity.isFinishing()) {
                        return;
                    }
                }

                // A failed load-more restores pageNo so the next attempt asks for the same page. A
                // failed refresh only stops the spinner. In both cases load-more is turned off.
                if (!isRefresh) {
                    pageNo--;
                } else {
                    mElectronicReceiptCrlayout.setRefreshing(false);
                }
                mElectronicReceiptRfinal.setHasLoadMore(false);

            }

            @Override
            public void onResponse(HttpRes httpRes) {

                closeLoadDialog();
                Activity activity = getActivity();
                if (activity == null || isDetached() || activity.isFinishing()) {
                    return;
                }

                mElectronicReceiptRfinal.setEnabled(true);
                // The spinner is stopped and load-more is turned back on before the result is
                // checked; the branches below may turn it off again.
                mElectronicReceiptCrlayout.setRefreshing(false);
                mElectronicReceiptRfinal.setHasLoadMore(true);
                if(httpRes != null){

                    if (httpRes.isSuccess() && !TextUtils.isEmpty(httpRes.getData())) {

                        List<ElectronicReceiptListEntity> entity = RequestUtil.secondlevelDateArrayJson(httpRes.getData(), ElectronicReceiptListEntity.class);
                        // The parsed page and the refresh flag are handed to the adapter together.
                        receiptListAdapter.addItem(entity, isRefresh);
                        if (entity == null || entity.size() <= 0) {
                            mElectronicReceiptRfinal.setHasLoadMore(false);
                        }

                        // Load-more stays on only for a full page. With pageSize 20, a page of 20
                        // keeps it on, while 7, zero or a null list turn it off.
                        if (entity == null || entity.size() < pageSize) {
                            mElectronicReceiptRfinal.setHasLoadMore(false);
                        }else {
                            mElectronicReceiptRfinal.setHasLoadMore(true);
                        }

                    }else {
                        // An unsuccessful or empty response leaves the list unchanged and stops
                        // further paging.
                        mElectronicReceiptRfinal.setHasLoadMore(false);
                    }

                }else {
                    mElectronicReceiptRfinal.setHasLoadMore(false);
                }

            }
        });
    }


    /**
     * 筛选操作
     *
     * @param position
     * @param tabIndex 0：只看我的，1：收据类型，2：使用情况 3：存款状态
     */
    @Override
    public void onItemClick(int position, int tabIndex) {

        //只看我的
        if (tabIndex == 0) {
            //获取只看我的的选中状态
            boolean boo = mDropDownMenu.getSelect(tabIndex);
            // The menu's current selection state for tab 0 picks the filter: selected sends
            // workerType 2, unselected sends 1, and the tab label is reset with the opposite flag.
            if (boo){
                workerType = 2;
                mDropDownMenu.setTabTextPostion(tabs[tabIndex], 0, false);
            }else {
                workerType = 1;
                mDropDownMenu.setTabTextPostion(tabs[tabIndex], 0,true);
            }

            // Only tab 0 triggers a reload here; other tab indexes are handled by their popup
            // listeners.
            getListData(true, true);
        }
    }

}
