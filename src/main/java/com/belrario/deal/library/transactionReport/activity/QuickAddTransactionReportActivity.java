/*
 * Collects the customers, owners, price and property for a quick deal report and submits them to
 * the deal server in one request. Customers come from the launching intent, from the customer list
 * screen through onActivityResult, or from a QuickAddTrPeopleInfo event. Owners come from the
 * server once a room is chosen, and can then be edited or removed. Choosing a property, through
 * the search popup or a CommEsfSearchEvent, clears the room label and the owner list. Choosing a
 * room through BuildHouseEvent first asks the server whether the room may take a report, and only
 * then loads its owners. The string fields carry the chosen property, area, building and room
 * between these steps until checkDataCommit validates and sends them.
 */
package com.belrario.deal.library.transactionReport.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.base.widget.GuideTextWatcher;
import com.belrario.deal.library.base.widget.MyDealDialog;
import com.belrario.deal.library.mydeal.event.CommEsfSearchEvent;
import com.belrario.deal.library.transactionReport.adapter.LpSearchAdapter;
import com.belrario.deal.library.transactionReport.adapter.QuickAddCustomerAdapter;
import com.belrario.deal.library.transactionReport.entity.QueryYezhuEntity;
import com.belrario.deal.library.transactionReport.entity.QuickAddTrPeopleInfo;
import com.belrario.entity.ClientChild;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AES4JSUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyListView;
import com.ralravik.basicentity.cusbean.CusListEntity;
import com.ralravik.basicentity.deal.LpNameEntity;
import com.ralravik.basicentity.event.BuildHouseEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快速新增成交报告
 */

public class QuickAddTransactionReportActivity extends BaseFragmentActivity implements View.OnClickListener, QuickAddCustomerAdapter.OnDeleteClickListener {
    /**
     * Request codes for startActivityForResult. onActivityResult uses these values to tell which
     * screen has returned. ADDCUSTOMER is also the code used when the customer list is opened
     * through ARouter.
     */
    public static final int ADDCUSTOMER = 1;//添加客户信息
    public static final int EDITCUSTOMER = 2;//编辑客户信息
    public static final int EDITYEZHU = 3;//编辑业主
    public static final int DELETECUSTOMER = 4;//删除客户

    private ImageView mTitleBack;
    private TextView mTitle;
    private LinearLayout mCustomerinfoLayout;
    private TextView mAddCustomerinfo;
    private LinearLayout mLpInfoLayout;
    private TextView mTvCjjIndex;
    private TextView mDwCjj;
    private EditText mEditCjj;
    private TextView mTvQyIndex;
    private TextView mTvQySelect;
    private TextView mTvLpNameIndex;
    private TextView mTvLpName;
    private TextView mDgfhIndex;
    private TextView mTvDgfh;
    private LinearLayout mYezhuinfoLayout;
    private Button mBtnCommit;
    /**
     * Combined submit list, rebuilt at each commit from the customers followed by the owners.
     */
    private List<QuickAddTrPeopleInfo> mQuickAddTrPeopleInfos = new ArrayList<>();
    /**
     * Index of the row last tapped in either list. onDeleteClick sets it, and onActivityResult
     * uses it to replace or remove that row. -1 means no row has been tapped yet.
     */
    private int position = -1;//编辑/删除条目位置
    private QuickAddTrPeopleInfo mQuickAddTrPeopleInfo;
    private List<QuickAddTrPeopleInfo> mCustomerInfos = new ArrayList<>();//客户信息
    private List<QuickAddTrPeopleInfo> mYeZhuInfos = new ArrayList<>();//业主信息
    /**
     * Selection state written by the property and room choices and sent with the commit. cjj is
     * kept in step with the price box by MyEditTextWatcher.
     */
    private String lpId, cjlx, lpMc, dgId, dgMc, fhId, fhMc, cjj, djr, cityId, cityName, areaId, areaName, pqId, pqName;
    /**
     * Full property record, handed to the building list screen when a room is picked.
     */
    private LpNameEntity lpNameInfo;//楼盘信息
    private PopupWindow lpSearchWindow;
    private MyListView mListCustomer;
    private MyListView mListYezhu;
    private QuickAddCustomerAdapter mQuickAddCustomerAdapter;
    private QuickAddCustomerAdapter mQuickAddYeZhuAdapter;
    private LpSearchAdapter searchAdapter;
    private MyDealDialog mMyDialog;
    private ClientChild mClientChild;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_add_transaction_report);
        // Both extras are optional. If reading one throws, whatever was read before the exception
        // is kept and the rest stays null, so initData simply adds fewer rows.
        try {
            //初始化传递来的客户信息
            mClientChild = (ClientChild) getIntent().getSerializableExtra("customer");

            //传递来的成交人信息
            mQuickAddTrPeopleInfo = getIntent().getParcelableExtra("mQuickAddTrPeopleInfo");
        } catch (Exception e) {

        }

        // initView must run before initData, because initData writes into the adapters that
        // initView creates.
        initView();
        initData();
    }

    /**
     * Binds the views and sets their click handlers. Also creates the two list adapters over
     * mCustomerInfos and mYeZhuInfos.
     */
    private void initView() {
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mCustomerinfoLayout = (LinearLayout) findViewById(R.id.customerinfo_layout);
        mAddCustomerinfo = (TextView) findViewById(R.id.add_customerinfo);
        mListCustomer = (MyListView) findViewById(R.id.list_customer);
        mLpInfoLayout = (LinearLayout) findViewById(R.id.lpInfo_layout);
        mTvCjjIndex = (TextView) findViewById(R.id.tv_cjj_index);
        mDwCjj = (TextView) findViewById(R.id.dw_cjj);
        mEditCjj = (EditText) findViewById(R.id.edit_cjj);
        mTvQyIndex = (TextView) findViewById(R.id.tv_qy_index);
        mTvQySelect = (TextView) findViewById(R.id.tv_qy_select);
        mTvLpNameIndex = (TextView) findViewById(R.id.tv_lp_name_index);
        mTvLpName = (TextView) findViewById(R.id.tv_lp_name);
        mDgfhIndex = (TextView) findViewById(R.id.dgfh_index);
        mTvDgfh = (TextView) findViewById(R.id.tv_dgfh);
        mYezhuinfoLayout = (LinearLayout) findViewById(R.id.yezhuinfo_layout);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mListYezhu = (MyListView) findViewById(R.id.list_yezhu);
        //事件
        mTitleBack.setOnClickListener(this);
        mTvQySelect.setOnClickListener(this);
        mTvLpName.setOnClickListener(this);
        mTvDgfh.setOnClickListener(this);
        mAddCustomerinfo.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        //默认值
        mTitle.setText("快速新增成交报告");
        // Copies each price edit into cjj and passes 12 as the limit to GuideTextWatcher.
        mEditCjj.addTextChangedListener(new MyEditTextWatcher(mEditCjj, 12));
        //客户列表
        mQuickAddCustomerAdapter = new QuickAddCustomerAdapter(this, mCustomerInfos, 1);
        mQuickAddCustomerAdapter.setOnDeleteClickListener(this);
        mListCustomer.setAdapter(mQuickAddCustomerAdapter);


        //业主列表
        mQuickAddYeZhuAdapter = new QuickAddCustomerAdapter(this, mYeZhuInfos, 2);
        mQuickAddYeZhuAdapter.setOnDeleteClickListener(this);
        mListYezhu.setAdapter(mQuickAddYeZhuAdapter);
    }

    private void initData() {

        // When both extras are present, two customer rows are added, with the ClientChild row
        // first.
        if (mClientChild != null) {
            // This local variable shadows the field of the same name. The field's value is added
            // separately below.
            QuickAddTrPeopleInfo mQuickAddTrPeopleInfo = new QuickAddTrPeopleInfo();
            mQuickAddTrPeopleInfo.setKhInfoType("1");
            mQuickAddTrPeopleInfo.setPpLx("4");//类型：客户
            mQuickAddTrPeopleInfo.setPid(mClientChild.getCustomerId());//客户编号
            // The stored phone is decrypted, then dashes and the +86 prefix are stripped in that
            // order. For example, '+86-138-0000-0000' becomes '+8613800000000' and then
            // '13800000000'.
            mQuickAddTrPeopleInfo.setPpDhhm(AES4JSUtils.aesDecrypt(mClientChild.getCsTel()).replace("-", "").replace("+86", ""));//电话号码
            mQuickAddTrPeopleInfo.setPpDhlx("1");//电话类型
            mQuickAddTrPeopleInfo.setPpName(mClientChild.getUserName());//姓名
            // Only 1 maps to '1'. Any other value, including 0, maps to '2'.
            mQuickAddTrPeopleInfo.setPpSex(mClientChild.getSex() == 1 ? "1" : "2");//性别(1男/2女)
            mQuickAddTrPeopleInfo.setPpZj(mClientChild.getZjNumber());//证件
            // A null or 0 card type gives an empty string. Any other value is sent as its decimal
            // text, so 3 becomes '3'.
            mQuickAddTrPeopleInfo.setPpZjlx((mClientChild.getCardType() == null || mClientChild.getCardType() == 0) ? "" : mClientChild.getCardType() + "");//证件类型
            mQuickAddTrPeopleInfo.setCsbh(mClientChild.getCsbh());
            mQuickAddTrPeopleInfo.setSfzid(mClientChild.getCardNumber());
            mCustomerInfos.add(mQuickAddTrPeopleInfo);
            mQuickAddCustomerAdapter.setData(mCustomerInfos);

        }
        if (mQuickAddTrPeopleInfo != null) {

            mCustomerInfos.add(mQuickAddTrPeopleInfo);
            mQuickAddCustomerAdapter.setData(mCustomerInfos);

        }
    }

    //item条目删除/编辑回调
    @Override
    public void onDeleteClick(QuickAddTrPeopleInfo info, int listType, int position) {
        // Both lists share this one index field. The request code passed below tells
        // onActivityResult which list the index belongs to.
        this.position = position;//记录条目索引
        if (listType == 2) {
            //业主
            Intent intent = new Intent(QuickAddTransactionReportActivity.this, QuickTransactionReportAddCustomerActivity.class);
            intent.putExtra("type", "editYz");//编辑业主
            intent.putExtra("mQuickAddTrPeopleInfo", info);
            startActivityForResult(intent, EDITYEZHU);
        } else if (listType == 1) {
            //客户
            Intent intent = new Intent(QuickAddTransactionReportActivity.this, QuickTransactionReportAddCustomerActivity.class);
            intent.putExtra("type", "editCustomer");
            intent.putExtra("mQuickAddTrPeopleInfo", info);
            startActivityForResult(intent, EDITCUSTOMER);
        }
    }


    /**
     * Recycler list inside the property search popup.
     */
    private RecyclerView searchListView;

    //lp name search result view
    private void initPopupWindow() {
        // Builds a full-screen property search popup over the title bar. Wires its list, cancel
        // button, search box and clear icon, then opens the keyboard.
        View searchView = getLayoutInflater().inflate(R.layout.popwindow_lp_name_search_deallib, null);
        searchListView = (RecyclerView) searchView.findViewById(R.id.listview_search_lp);
        searchListView.setLayoutManager(new LinearLayoutManager(QuickAddTransactionReportActivity.this));
        searchListView.setHasFixedSize(true);
        searchListView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts empty; getLpListData fills it as the user types.
        searchAdapter = new LpSearchAdapter(QuickAddTransactionReportActivity.this, new ArrayList<LpNameEntity>(), null, 2);
        searchAdapter.setOnItemClickListener(new LpSearchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(LpNameEntity lpName) {
                // A picked property replaces every property and area field and clears the room
                // label. It also empties the owner list, since owners belong to a room of the
                // previous property. Then it hides the keyboard and closes the popup.
                mTvLpName.setText(lpName.getName());
                mTvQySelect.setText(lpName.getCityName());
                mTvDgfh.setText("");
                lpId = lpName.getId();
                lpMc = lpName.getName();
                cityId = lpName.getCity();
                cityName = lpName.getCityName();
                areaId = lpName.getArea();
                areaName = lpName.getAreaName();
                pqId = lpName.getPlace();
                pqName = lpName.getPlaceName();
                lpNameInfo = lpName;
                mYeZhuInfos.clear();
                mQuickAddYeZhuAdapter.setData(mYeZhuInfos);

                // A zero-delay post runs the hide after the current click callback returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SystemUtils.hideInput(QuickAddTransactionReportActivity.this);
                    }
                }, 0);

                if (!isFinishing()) {
                    if(null != lpSearchWindow && lpSearchWindow.isShowing()){
                        lpSearchWindow.dismiss();
                    }
                }
                // Clearing the field makes the next search build a new popup, and makes the
                // isShowing checks elsewhere see no window.
                lpSearchWindow = null;
            }
        });
        searchListView.setAdapter(searchAdapter);
        // The popup is focusable and full-size, so it takes touches and key input away from the
        // activity while it is open.
        lpSearchWindow = new PopupWindow(searchView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        lpSearchWindow.setOutsideTouchable(true);
        lpSearchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        lpSearchWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_transparent)));
        // The negative offset equals the title bar height, so the popup's top lines up with the
        // title's top. A 120 px title gives an offset of -120, and the popup covers the title.
        lpSearchWindow.showAsDropDown(findViewById(R.id.title_layout), 0, -findViewById(R.id.title_layout).getHeight());
        lpSearchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state. This opens the keyboard when it is
                // hidden, so the search box can be typed into at once.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }, 0);
        View contentView = lpSearchWindow.getContentView();
        final EditText searchEdt = (EditText) contentView.findViewById(R.id.edt_searchinfo_lp);
        TextView cancelView = (TextView) contentView.findViewById(R.id.btn_cancel);
        final ImageView searchDel = (ImageView) contentView.findViewById(R.id.search_delete);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (null != lpSearchWindow && lpSearchWindow.isShowing()) {
                    // Cancel forgets the last query before closing the popup.
                    searchName = "";

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SystemUtils.hideInput(QuickAddTransactionReportActivity.this);
                        }
                    }, 0);
                    if (!isFinishing()) {
                        if(null != lpSearchWindow && lpSearchWindow.isShowing()){
                            lpSearchWindow.dismiss();
                        }
                    }
                    lpSearchWindow = null;
                }
            }
        });
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-empty change sends a new query, so typing 'abc' sends three requests.
                // Clearing the box hides the delete icon but keeps the shown results and the last
                // searchName.
                if (s.length() > 0) {
                    searchDel.setVisibility(View.VISIBLE);
                    searchName = s.toString();
                    getLpListData(searchName);
                } else {
                    searchDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable et) {

            }
        });
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH. Only non-blank text is searched, and it is
                // trimmed first. Returning false leaves the default editor handling in place.
                if (3 == actionId && searchEdt.getText().toString().trim().length() > 0) {
                    //搜索
                    searchName = searchEdt.getText().toString().trim();
                    if (null != lpSearchWindow && lpSearchWindow.isShowing()) {
                        getLpListData(searchName);
                    }
                }
                return false;
            }
        });
        searchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Setting empty text fires onTextChanged with length 0, which hides this icon.
                searchEdt.setText("");
            }
        });
    }

    /**
     * Last query sent from the popup; cancel resets it to empty.
     */
    private String searchName;

    /**
     * Sends the typed text as the context parameter and shows the matching properties in the popup
     * list, together with the query.
     */
    private void getLpListData(final String searchName) {
        Map<String, String> map = new HashMap<>();
        map.put("context", searchName);
        final String url = DealUrl.getDealHost(this) + "/jjscj/app/queryDicInfoByContext";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // Results are dropped if the popup has been closed before the reply arrives,
                    // so a late answer is not written into a dismissed list. _onError does
                    // nothing, so a failed search leaves the previous results shown.
                    if (null != lpSearchWindow && lpSearchWindow.isShowing() && null != searchAdapter) {
                        searchAdapter.updateData(JSON.parseArray(res.getData(), LpNameEntity.class), searchName);
                    }
                }
            }

            @Override
            public void _onError(String errorMsg) {
            }
        });
    }

    /**
     * Called with the chosen building and room. The label joins the two names with an ideographic
     * space. The ids are stored as text, and then the server check starts.
     */
    public void onEvent(BuildHouseEvent event) {
        SystemUtils.hideInput(QuickAddTransactionReportActivity.this);
        mTvDgfh.setText(event.buildingName + "　" + event.houseNoName);
        dgId = String.valueOf(event.buildingId);
        dgMc = event.buildingName;
        fhId = String.valueOf(event.houseNoId);
        fhMc = event.houseNoName;
        checkIsExist();
    }


    /**
     * Asks the server whether this room may take a report, sending the current property, building,
     * room and worker.
     */
    private void checkIsExist() {
        showLoadDialog(this, "正在检查楼盘信息");
        Map<String, String> params = new HashMap<>();
        params.put("lpId", lpId);/*楼盘*/
        params.put("dgId", dgId);/*栋座*/
        params.put("fhId", fhId);/*房号*/
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        final String url = DealUrl.getDealHost(this) + "/jjscj/app/checkIsExist";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {

                closeLoadDialog();
                if (res.isSuccess()) {
                    // Only the exact data text 'false' rejects the room. Any other successful
                    // answer goes on to load the owners.
                    if (res.getData().equals("false")) {
                        ToastUtil.showToast(QuickAddTransactionReportActivity.this, "该房号不可录成交报告");
                        //清除已选择信息
                        mTvDgfh.setText("");
                        dgId = "";
                        dgMc = "";
                        fhId = "";
                        fhMc = "";
                    } else {
                        // Only a passing check continues to the owner query, using the room id
                        // just stored.
                        getYezhuInfo(fhId);
                    }
                } else {
                    // A failed check, like the network error below, clears the room. The commit
                    // check for a chosen room then stops any submit until another room is picked.
                    ToastUtil.showToast(QuickAddTransactionReportActivity.this, res.getErrorMsg());
                    //清除已选择信息
                    mTvDgfh.setText("");
                    dgId = "";
                    dgMc = "";
                    fhId = "";
                    fhMc = "";
                }
            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showToast(QuickAddTransactionReportActivity.this, "楼盘信息检查失败，请重新选择栋阁房号");
                //清除已选择信息
                mTvDgfh.setText("");
                dgId = "";
                dgMc = "";
                fhId = "";
                fhMc = "";

            }
        });
    }

    /**
     * 查询业主信息
     */
    private void getYezhuInfo(String fhId) {
        // The parameter shadows the fhId field. That is why the failure paths write
        // QuickAddTransactionReportActivity.this.fhId to clear the field.
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);/*房号*/
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        final String url = DealUrl.getDealHost(this) + "/jjscj/app/getHslProcess";
        // The loading dialog opens before the request, and every reply path closes it first.
        showLoadDialog(this, "正在查询业主信息");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    List<QueryYezhuEntity> yezhuEntities = JSON.parseArray(res.getData(), QueryYezhuEntity.class);
                    // The server result replaces the owner list. A null list leaves it empty. On
                    // failure, the list and the chosen room are cleared.
                    mYeZhuInfos.clear();
                    if (yezhuEntities != null) {
                        for (QueryYezhuEntity yezhuEntity : yezhuEntities) {
                            // Each server record becomes one owner row. Only type, name, sex, card
                            // type, card number, phone type, phone and pid are copied.
                            QuickAddTrPeopleInfo mQuickAddTrPeopleInfo = new QuickAddTrPeopleInfo();
                            mQuickAddTrPeopleInfo.setPpLx(yezhuEntity.getPpLx());//类型
                            mQuickAddTrPeopleInfo.setPpName(yezhuEntity.getPpName());//姓名
                            mQuickAddTrPeopleInfo.setPpSex(yezhuEntity.getPpSex());//性别
                            mQuickAddTrPeopleInfo.setPpZjlx(yezhuEntity.getPpZjlx());//证件类型
                            mQuickAddTrPeopleInfo.setPpZj(yezhuEntity.getPpZj());/*证件号码*/
                            mQuickAddTrPeopleInfo.setPpDhlx(yezhuEntity.getPpDhlx());//电话类型
                            // A null or empty phone is stored as empty text, which later makes
                            // checkDataCommit refuse to submit for this owner. Otherwise dashes
                            // and then +86 are stripped, so '+86-139-1111-2222' becomes
                            // '13911112222'.
                            if (TextUtils.isEmpty(yezhuEntity.getPpDhhm())) {
                                mQuickAddTrPeopleInfo.setPpDhhm("");//电话号码
                            } else {
                                mQuickAddTrPeopleInfo.setPpDhhm(yezhuEntity.getPpDhhm().replace("-", "").replace("+86", ""));//电话号码
                            }
                            mQuickAddTrPeopleInfo.setPid(yezhuEntity.getPid());
                            mYeZhuInfos.add(mQuickAddTrPeopleInfo);

                        }
                    }

                    // The adapter is refreshed even when the server returned no owners.
                    mQuickAddYeZhuAdapter.setData(mYeZhuInfos);
                } else {
                    ToastUtil.showToast(QuickAddTransactionReportActivity.this, "业主信息查询失败:" + res.getErrorMsg());
                    //清除已选择信息
                    mTvDgfh.setText("");
                    dgId = "";
                    dgMc = "";
                    QuickAddTransactionReportActivity.this.fhId = "";
                    fhMc = "";
                    mYeZhuInfos.clear();
                    mQuickAddYeZhuAdapter.setData(mYeZhuInfos);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showToast(QuickAddTransactionReportActivity.this, "业主信息查询失败，请重新选择栋阁房号");
                //清除已选择信息
                mTvDgfh.setText("");
                dgId = "";
                dgMc = "";
                QuickAddTransactionReportActivity.this.fhId = "";
                fhMc = "";
                mYeZhuInfos.clear();
                mQuickAddYeZhuAdapter.setData(mYeZhuInfos);

            }
        });


    }

    /**
     * Checks run in this order and stop at the first failure: at least one customer, each
     * customer's phone, the price, the property, the room, at least one owner, and each owner's
     * phone. Each early return re-enables the commit button that onClick disabled.
     */
    private void checkDataCommit() {
        if (mQuickAddCustomerAdapter.getData() == null || mQuickAddCustomerAdapter.getData().size() == 0) {
            ToastUtil.showToast(QuickAddTransactionReportActivity.this, "请至少添加一个客户信息");
            mBtnCommit.setEnabled(true);
            return;
        } else {
            // Walks the adapter's list. The first customer with an empty phone stops the submit
            // and is named in the toast.
            for (QuickAddTrPeopleInfo mCustomerInfo : mQuickAddCustomerAdapter.getData()) {
                if (TextUtils.isEmpty(mCustomerInfo.getPpDhhm())) {
                    mBtnCommit.setEnabled(true);
                    ToastUtil.showToast(QuickAddTransactionReportActivity.this, "客户：" + mCustomerInfo.getPpName() + "电话号码为空");
                    return;
                }
            }
            // The price box text is what gets checked, but the value sent is cjj, which
            // MyEditTextWatcher sets from the same text.
            if (TextUtils.isEmpty(mEditCjj.getText().toString())) {
                ToastUtil.showToast(QuickAddTransactionReportActivity.this, "请输入成交价");
                mBtnCommit.setEnabled(true);
                return;
            }
            // The property and the room are checked through their labels. The selection and reset
            // paths above write these labels together with the ids.
            if (TextUtils.isEmpty(mTvLpName.getText().toString())) {
                ToastUtil.showToast(QuickAddTransactionReportActivity.this, "请选择楼盘");
                mBtnCommit.setEnabled(true);
                return;
            }
            if (TextUtils.isEmpty(mTvDgfh.getText().toString())) {
                ToastUtil.showToast(QuickAddTransactionReportActivity.this, "请选择栋阁房号");
                mBtnCommit.setEnabled(true);
                return;
            }
            if (mQuickAddYeZhuAdapter.getData() == null || mQuickAddYeZhuAdapter.getData().size() == 0) {
                ToastUtil.showToast(QuickAddTransactionReportActivity.this, "无业主信息");
                mBtnCommit.setEnabled(true);
                return;
            } else {
                for (QuickAddTrPeopleInfo mYeZhuInfo : mQuickAddYeZhuAdapter.getData()) {
                    if (TextUtils.isEmpty(mYeZhuInfo.getPpDhhm())) {
                        mBtnCommit.setEnabled(true);
                        ToastUtil.showToast(QuickAddTransactionReportActivity.this, "业主：" + mYeZhuInfo.getPpName() + "电话号码为空");
                        return;
                    }
                }
            }


        }
        // The loading dialog stays open until a reply, and each reply path closes it.
        showLoadDialog(QuickAddTransactionReportActivity.this, "提交数据中");
        // The combined list is rebuilt from scratch on each attempt, so a retry after a failure
        // does not send anyone twice.
        mQuickAddTrPeopleInfos.clear();
        //添加提交参数
        mQuickAddTrPeopleInfos.addAll(mCustomerInfos);
        mQuickAddTrPeopleInfos.addAll(mYeZhuInfos);
        Map<String, String> params = new HashMap<>();
        params.put("cjlx", "4");/*快速新增*/
        params.put("lpId", lpId);/*楼盘*/
        params.put("lpMc", lpMc);/*楼盘*/
        params.put("dgId", dgId);/*栋座*/
        params.put("dgMc", dgMc);/*栋座*/
        params.put("fhId", fhId);/*房号*/
        params.put("fhMc", fhMc);/*房号*/
        params.put("cjj", cjj);/*成交价*/
        // The registering worker comes from the stored user preferences rather than from a field.
        params.put("djrId", UserPreferenceUtils.getInstance(this).getWorkerId());/*登记人*/
        params.put("cityId", cityId);/*城市*/
        params.put("cityName", cityName);/*城市*/
        params.put("areaId", areaId);/*大区*/
        params.put("areaName", areaName);/*大区*/
        params.put("pqId", pqId);/*片区*/
        params.put("pqName", pqName);/*片区*/
        // All parties are sent as one JSON array string in a single form parameter.
        params.put("cjPeopleInfoArray", JSON.toJSONString(mQuickAddTrPeopleInfos));//客户和业主

        final String url = DealUrl.getDealHost(this) + "/jjscj/app/quickSaveCjInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                // The button is re-enabled on any reply, so a failed submit can be retried.
                mBtnCommit.setEnabled(true);
                if (res.isSuccess()) {
                    ToastUtil.showToast(QuickAddTransactionReportActivity.this, "新增成功");
                    // The reply data is parsed as a JSON object, and its qrCode value is handed to
                    // the schedule screen. This screen then finishes, so Back does not return to a
                    // submitted form.
                    String data = JSON.parseObject(res.getData()).getString("qrCode");

                  /*跳转成交报告日程安排*/
                    Intent intent = new Intent(QuickAddTransactionReportActivity.this, TransactionScheduleActivity.class);
                    intent.putExtra("qrCode", data);
                    startActivity(intent);

                    finish();

                } else {
                    ToastUtil.showToast(QuickAddTransactionReportActivity.this, res.getErrorMsg());
                }
            }


            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showToast(QuickAddTransactionReportActivity.this, errorMsg);
                mBtnCommit.setEnabled(true);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three cases are handled. The customer list result arrives under ADDCUSTOMER whatever the
        // resultCode. For RESULT_OK, a delete reply removes the row stored in position, and an
        // edit reply replaces it.
        super.onActivityResult(requestCode, resultCode, data);
        /*增加客户*/
        if (requestCode == ADDCUSTOMER) {
            CusListEntity cusListEntity;
            // The property search is also opened with request code 1, so its result arrives here
            // too. It is ignored unless it carries a cusBean extra.
            if (data == null || (data != null && data.getSerializableExtra("cusBean") == null)) {
                return;
            } else {
                cusListEntity = (CusListEntity) data.getSerializableExtra("cusBean");
            }
            // The list is taken back from the adapter before it changes, then handed back with
            // setData so the adapter redraws.
            mCustomerInfos = mQuickAddCustomerAdapter.getData();
            if (cusListEntity != null) {
                QuickAddTrPeopleInfo mQuickAddTrPeopleInfo = new QuickAddTrPeopleInfo();
                mQuickAddTrPeopleInfo.setPpLx("4");//类型：客户
                mQuickAddTrPeopleInfo.setPid(cusListEntity.getCid());//客户编号
                List<String> mCsphones = cusListEntity.getAreaPhoneNumbers();
                String phone = "";
                // The last phone and the last card number in their lists are used, so numbers
                // ['a', 'b'] give 'b'. A null or empty list leaves that field unset.
                if (mCsphones != null && mCsphones.size() != 0) {
                    phone = mCsphones.get(mCsphones.size() - 1);
                }
                if (!TextUtils.isEmpty(phone)) {
                    // Only +86 is stripped here; dashes are kept.
                    mQuickAddTrPeopleInfo.setPpDhhm(phone.replace("+86", ""));//电话号码
                }
                mQuickAddTrPeopleInfo.setPpDhlx("1");//电话类型
                mQuickAddTrPeopleInfo.setPpName(cusListEntity.getUserName());//姓名
                mQuickAddTrPeopleInfo.setPpSex(cusListEntity.getUserSex() == 1 ? "1" : "2");//性别(1男/2女)

                List<String> mCardNumbers = cusListEntity.getZjNumbers();
                String cardNum = "";
                if (mCardNumbers != null && mCardNumbers.size() != 0) {
                    cardNum = mCardNumbers.get(mCardNumbers.size() - 1);
                }


                if (!TextUtils.isEmpty(cardNum)) {
                    mQuickAddTrPeopleInfo.setPpZj(cardNum);//证件
                }
                mQuickAddTrPeopleInfo.setCsbh(cusListEntity.getCsbh());
                mQuickAddTrPeopleInfo.setSfzid(cusListEntity.getCsSfz());
                mCustomerInfos.add(mQuickAddTrPeopleInfo);
                mQuickAddCustomerAdapter.setData(mCustomerInfos);
            }
        } else if (resultCode == RESULT_OK) {
            // A type extra of 'delete', in any letter case, removes the row. Any other reply
            // replaces the row with the returned party.
            if (!TextUtils.isEmpty(data.getStringExtra("type")) && data.getStringExtra("type").equalsIgnoreCase("delete")) {
                if (requestCode == EDITCUSTOMER) {
                    if (position != -1) {
                        //客户删除
                        mCustomerInfos = mQuickAddCustomerAdapter.getData();
                        // The row at the stored index is removed, and later rows shift up by one.
                        mCustomerInfos.remove(position);
                        mQuickAddCustomerAdapter.setData(mCustomerInfos);
                    }
                } else if (requestCode == EDITYEZHU) {
                    if (position != -1) {
                        //业主
                        mYeZhuInfos = mQuickAddYeZhuAdapter.getData();
                        mYeZhuInfos.remove(position);
                        mQuickAddYeZhuAdapter.setData(mYeZhuInfos);
                    }
                }

            } else {
                // The edited party comes back as a Parcelable under the same key used to send it.
                QuickAddTrPeopleInfo info = data.getParcelableExtra("mQuickAddTrPeopleInfo");
                if (requestCode == ADDCUSTOMER) {
                    ClientChild mClientChild = (ClientChild) data.getSerializableExtra("customer");
                    mCustomerInfos = mQuickAddCustomerAdapter.getData();
                    if (mClientChild != null) {
                        QuickAddTrPeopleInfo mQuickAddTrPeopleInfo = new QuickAddTrPeopleInfo();
                        mQuickAddTrPeopleInfo.setPpLx("4");//类型：客户
                        mQuickAddTrPeopleInfo.setPid(mClientChild.getCustomerId());//客户编号
                        mQuickAddTrPeopleInfo.setPpDhhm(AES4JSUtils.aesDecrypt(mClientChild.getCsTel()).replace("-", "").replace("+86", ""));//电话号码
                        mQuickAddTrPeopleInfo.setPpDhlx("1");//电话类型
                        mQuickAddTrPeopleInfo.setPpName(mClientChild.getUserName());//姓名
                        mQuickAddTrPeopleInfo.setPpSex(mClientChild.getSex() == 1 ? "1" : "2");//性别(1男/2女)
                        mQuickAddTrPeopleInfo.setPpZj(mClientChild.getZjNumber());//证件
                        mQuickAddTrPeopleInfo.setPpZjlx((mClientChild.getCardType() == null || mClientChild.getCardType() == 0) ? "" : mClientChild.getCardType() + "");//证件类型
                        mQuickAddTrPeopleInfo.setCsbh(mClientChild.getCsbh());
                        mQuickAddTrPeopleInfo.setSfzid(mClientChild.getCardNumber());
                        mCustomerInfos.add(mQuickAddTrPeopleInfo);
                        mQuickAddCustomerAdapter.setData(mCustomerInfos);
                    }
                } else if (requestCode == EDITCUSTOMER) {
                    if (position != -1) {
                        //客户编辑
                        mCustomerInfos = mQuickAddCustomerAdapter.getData();
                        // Removing and then inserting at the same index replaces the row in place.
                        // With rows [A, B, C] and position 1, B becomes the returned row and the
                        // order is kept.
                        mCustomerInfos.remove(position);
                        mCustomerInfos.add(position, info);
                        mQuickAddCustomerAdapter.setData(mCustomerInfos);
                    }
                } else if (requestCode == EDITYEZHU) {
                    if (position != -1) {
                        //业主
                        mYeZhuInfos = mQuickAddYeZhuAdapter.getData();
                        mYeZhuInfos.remove(position);
                        mYeZhuInfos.add(position, info);
                        mQuickAddYeZhuAdapter.setData(mYeZhuInfos);
                    }
                }
            }

        }

    }

    //直接添加
    public void onEvent(final QuickAddTrPeopleInfo info) {
        // Appends the received party to the customers through the adapter's list. A repeated entry
        // is appended again.
        mCustomerInfos = mQuickAddCustomerAdapter.getData();
        mCustomerInfos.add(info);
        mQuickAddCustomerAdapter.setData(mCustomerInfos);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation through MyDealDialog. Returning true stops the key from
        // closing the activity; only the dialog's button finishes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mMyDialog = new MyDealDialog(QuickAddTransactionReportActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    mMyDialog.dismiss();
                    finish();
                }
            }, R.style.MyDialogStyle, 203);
            mMyDialog.show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {

            // The title back arrow shows the same confirmation as the Back key.
            mMyDialog = new MyDealDialog(QuickAddTransactionReportActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    mMyDialog.dismiss();
                    finish();
                }
            }, R.style.MyDialogStyle, 203);
            mMyDialog.show();
        } else if (v.getId() == R.id.add_customerinfo) {
            //客户
            ARouter.getInstance().build("/newcus/CusListActivity")
                    .withInt("type", 1)
                    .navigation(this, ADDCUSTOMER);
        } else if (v.getId() == R.id.tv_qy_select) {
            // The area is taken from the chosen property, so tapping the area label only prompts
            // for a property.
            ToastUtil.showToast(this, "请先选择楼盘");
        } else if (v.getId() == R.id.tv_lp_name) {
            try {
                // A tap while the search popup is open just closes it. Otherwise the property
                // search screen opens for the current city, with no county or town filter.
                if (!isFinishing() && null != lpSearchWindow && lpSearchWindow.isShowing()) {
                    lpSearchWindow.dismiss();
                    return;
                }
                ARouter.getInstance().build("/main/app/SearchEsfBuilding")
                        .withString("cityCode", NewCityUtils.getInstance().cityCode(this))
                        .withString("countyCode", "")
                        .withString("townCode", "")
                        .withInt("houseType", 1)
                        .withInt("houseTab", 5)
                        .withTransition(R.anim.activity_start_enter, R.anim.activity_start_exit)
                        .navigation(this, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.tv_dgfh) {
            // A room can only be picked after a property. The building list screen is loaded by
            // class name at runtime and receives the property record. A missing class only prints
            // the stack trace.
            SystemUtils.hideInput(QuickAddTransactionReportActivity.this);
            if (TextUtils.isEmpty(mTvLpName.getText().toString().trim())) {
                ToastUtil.showToast(QuickAddTransactionReportActivity.this, "请选择楼盘");
            } else {
                try {
                    Class clazz = Class.forName("com.belrario.oa.deal.guide.activity.BuildingListActivity");
                    Intent intent = new Intent(QuickAddTransactionReportActivity.this, clazz);
                    intent.putExtra("seachCommunity", lpNameInfo);
                    intent.putExtra("type", "jjscj");
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }


            }
        } else if (v.getId() == R.id.btn_commit) {
            //防止重复提交
            mBtnCommit.setEnabled(false);
            // checkDataCommit re-enables the button on each validation failure and on every server
            // reply.
            checkDataCommit();
        }
    }

    /**
     * Called with the property chosen on the search screen. Applies the same resets as a pick from
     * the popup: new ids and labels, the room label cleared and the owner list emptied.
     */
    public void onEvent(CommEsfSearchEvent event) {
        if (event != null) {
            if (event.getLpNameEntity() != null) {
                lpNameInfo = event.getLpNameEntity();
                mTvLpName.setText(lpNameInfo.getName());
                mTvQySelect.setText(lpNameInfo.getCityName());

                mTvDgfh.setText("");
                lpId = lpNameInfo.getId();
                lpMc = lpNameInfo.getName();
                cityId = lpNameInfo.getCity();
                cityName = lpNameInfo.getCityName();
                areaId = lpNameInfo.getArea();
                areaName = lpNameInfo.getAreaName();
                pqId = lpNameInfo.getPlace();
                pqName = lpNameInfo.getPlaceName();
                mYeZhuInfos.clear();
                mQuickAddYeZhuAdapter.setData(mYeZhuInfos);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SystemUtils.hideInput(QuickAddTransactionReportActivity.this);
                    }
                }, 0);
            }

        }
    }

    /**
     * Price watcher that lets GuideTextWatcher do its own handling first and then keeps cjj equal
     * to the box text.
     */
    private class MyEditTextWatcher extends GuideTextWatcher {
        private EditText view;

        public MyEditTextWatcher(EditText view, int maxLimited) {
            super(view, maxLimited);
            this.view = view;
        }

        public MyEditTextWatcher(EditText view) {
            super(view);
            this.view = view;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // Runs after super, so cjj holds the text exactly as this callback receives it.
            cjj = s.toString();
        }


    }
}
