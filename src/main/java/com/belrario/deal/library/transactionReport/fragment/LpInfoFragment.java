/*
 * Runs the project-selection step of the transaction report form hosted by AddTransactionReport,
 * and every method casts the host activity to that type. Picking a project goes through a
 * full-screen search popup, a proxy-mode check and a project-details request. Later steps cover
 * picking a building and room and loading the floor area and layout. Network replies come back as
 * EventBus events handled by the onEvent methods, which fill the shared fields lpNameInfo,
 * mDgFhInfoEvent and mProjectEvent. checkData finally copies the selections into the host's
 * mAddTr. Registration on the bus happens in onCreateView and is undone in onDestroyView, so
 * events are only received while the view exists.
 */
package com.belrario.deal.library.transactionReport.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.transactionReport.activity.AddTransactionReport;
import com.belrario.deal.library.transactionReport.activity.BuildingListActivity;
import com.belrario.deal.library.transactionReport.adapter.LpSearchAdapter;
import com.belrario.deal.library.transactionReport.api.TrApi;
import com.belrario.deal.library.transactionReport.entity.AddTr;
import com.belrario.oa.entity.SeachCommunity;
import com.belrario.deal.library.transactionReport.event.AddLpInfoSelectEvent;
import com.belrario.oa.deal.guide.event.DgFhInfoEvent;
import com.belrario.deal.library.transactionReport.event.LpInfoEvent;
import com.belrario.deal.library.transactionReport.event.LpListEvent;
import com.belrario.deal.library.transactionReport.event.ProjectEvent;
import com.belrario.entity.City;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.deal.LpNameEntity;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:楼盘信息选择
 */
public class LpInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated layout; initView looks every widget up from it, so it must be set before
     * onActivityCreated runs.
     */
    private View rootView = null;
    private String title = "";
    private Activity activity;
    private TextView mCjlxIndex;
    private TextView mTvCjlx;
    private TextView mTvQyIndex;
    private TextView mTvQySelect;
    private RecyclerView searchListView;
    private PopupWindow searchWindow;
    private LpSearchAdapter searchAdapter;
    private TextView mTvLpNameIndex;
    private TextView mTvLpName;
    private TextView mDgfhIndex;
    private TextView mTvDgfh;
    private RelativeLayout mJzmjLayout;
    private TextView mTvJzmjIndex;
    private View mLineJzmj;
    private TextView mDwMj;
    private EditText mTvJzmj;
    private EditText mEditShi;
    private EditText mEditTing;
    private EditText mEditWei;
    private EditText mEditChu;
    private EditText mEditYang;
    private LinearLayout mJushiLayout;
    /**
     * Region list handed to the picker when MyHandler receives message 2.
     */
    private List<City> citys;
    /**
     * 城市名称
     */
    protected String cityName;
    /**
     * 城市code
     */
    protected String cityCode;
    /**
     * 区名称
     */
    protected String countyName;
    /**
     * 区code
     */
    protected String countyCode;
    /**
     * 地铁名称
     */
    protected String townName;
    /**
     * 地铁code
     */
    protected String townCode;

    /**
     * 所选楼盘信息
     */
    public LpNameEntity lpNameInfo;
    /**
     * 实例化Handler对象
     */
    MyHandler handler = new MyHandler(this);
    /**
     * 选房栋选中值
     */
    DgFhInfoEvent mDgFhInfoEvent;
    /**
     * 项目详情
     */
    private ProjectEvent mProjectEvent;
    /**
     * Current search keyword; it is sent with search requests and passed to the adapter when
     * results arrive, and is reset to empty on cancel.
     */
    private String searchName;
    /**
     * 选中带看楼盘信息
     */
    protected SeachCommunity seachCommunity;

    /**
     * Takes no arguments; all state comes from the host activity and from events.
     */
    public static LpInfoFragment newInstance() {
        return new LpInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lp_info_deallib, container, false);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView must run before initData because initData sets listeners and text on mTvCjlx.
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        initView();
        initData();
    }

    /**
     * In create mode the project is already fixed by the host, so its details are requested at
     * once. In modify mode nothing is loaded, and the user picks a project through the search
     * popup.
     */
    private void initData() {
        if (!((AddTransactionReport) activity).isModify) {
            getLpInfo(((AddTransactionReport) activity).projectBean);
        }
        // In modify mode the deal-type field always uses the host's picker listener, whose
        // selection comes back as an AddLpInfoSelectEvent.
        if (((AddTransactionReport) activity).isModify) {
            mTvCjlx.setOnClickListener(((AddTransactionReport) activity).new TextOnClickListener(mTvCjlx, null, 104, "成交类型"));
        } else {
            // In create mode a cjlx of "9" (compared case-insensitively) shows the fixed label
            // "分销". Its clicks go to onClick, which only shows a "cannot change" toast; any other
            // value keeps the host's picker.
            if (!TextUtils.isEmpty(((AddTransactionReport) activity).cjlx) && ((AddTransactionReport) activity).cjlx.equalsIgnoreCase("9")) {
                mTvCjlx.setText("分销");
                mTvCjlx.setOnClickListener(this);
            } else {
                mTvCjlx.setOnClickListener(((AddTransactionReport) activity).new TextOnClickListener(mTvCjlx, null, 104, "成交类型"));
            }
        }
    }

    /**
     * Only wires click listeners for the area, building/room and project fields; the deal-type
     * listener is set in initData.
     */
    private void initView() {
        mCjlxIndex = (TextView) rootView.findViewById(R.id.cjlx_index);
        mTvCjlx = (TextView) rootView.findViewById(R.id.tv_cjlx);
        mTvQyIndex = (TextView) rootView.findViewById(R.id.tv_qy_index);
        mTvQySelect = (TextView) rootView.findViewById(R.id.tv_qy_select);
        mTvLpNameIndex = (TextView) rootView.findViewById(R.id.tv_lp_name_index);
        mTvLpName = (TextView) rootView.findViewById(R.id.tv_lp_name);
        mDgfhIndex = (TextView) rootView.findViewById(R.id.dgfh_index);
        mTvDgfh = (TextView) rootView.findViewById(R.id.tv_dgfh);
        mJzmjLayout = (RelativeLayout) rootView.findViewById(R.id.jzmj_layout);
        mTvJzmjIndex = (TextView) rootView.findViewById(R.id.tv_jzmj_index);
        mLineJzmj = rootView.findViewById(R.id.line_jzmj);
        mDwMj = (TextView) rootView.findViewById(R.id.dw_mj);
        mTvJzmj = (EditText) rootView.findViewById(R.id.tv_jzmj);
        mJushiLayout = (LinearLayout) rootView.findViewById(R.id.jushi_layout);
        mEditShi = (EditText) rootView.findViewById(R.id.edit_shi);
        mEditTing = (EditText) rootView.findViewById(R.id.edit_ting);
        mEditWei = (EditText) rootView.findViewById(R.id.edit_wei);
        mEditChu = (EditText) rootView.findViewById(R.id.edit_chu);
        mEditYang = (EditText) rootView.findViewById(R.id.edit_yang);
        mTvDgfh.setOnClickListener(this);
        mTvQySelect.setOnClickListener(this);
        mTvLpName.setOnClickListener(this);
    }

    /**
     * Only the "cjlx" name is handled and other names are ignored. A new deal type drops the
     * chosen project both here and on the host, and blanks the project, room and area texts.
     * checkData reads those texts, so the old room is no longer submitted.
     */
    public void onEvent(AddLpInfoSelectEvent event) {
        switch (event.name) {
            case "cjlx":
                //切换数据
                ((AddTransactionReport) activity).cjlx = String.valueOf(event.key);
                lpNameInfo = null;
                ((AddTransactionReport) activity).projectBean = null;
                mTvLpName.setText("");
                mTvDgfh.setText("");
                mTvQySelect.setText("");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Records the click for statistics before dispatching on the view id.
        DSAgent.onClickView(view);
        int id = view.getId();
        //选择区域
        if (id == R.id.tv_qy_select) {
            // Both branches only show a toast, so the area field never opens a picker from here;
            // the area text is filled from the project details instead.
            if (!((AddTransactionReport) activity).isModify) {
                ToastUtil.showToast(activity, "区域信息不可修改");
            } else {
                ToastUtil.showToast(activity, "请先选择楼盘");
            }
        //选择楼栋/房号
        } else if (id == R.id.tv_dgfh) {
            SystemUtils.hideSoftInputFromWindow(activity);
            // Checks the displayed project name rather than lpNameInfo; the two are set together
            // in onEvent(LpInfoEvent) and cleared together elsewhere.
            if (TextUtils.isEmpty(mTvLpName.getText().toString().trim())) {
                ToastUtil.showToast(activity, "请选择楼盘");
            } else {
                // The chosen project entity travels under the extra key "seachCommunity". No
                // activity result is read here; the fragment reacts to a DgFhInfoEvent on the bus
                // instead.
                Intent intent = new Intent(activity, BuildingListActivity.class);
                intent.putExtra("seachCommunity", lpNameInfo);
                startActivity(intent);
            }
        //楼盘名称
        } else if (id == R.id.tv_lp_name) {
            // Searching for a project is only allowed in modify mode; in create mode the project
            // comes from the host.
            if (!((AddTransactionReport) activity).isModify) {
                ToastUtil.showToast(activity, "楼盘名称不可修改");
                return;
            }
            try {
                // Acts as a toggle: a visible popup is closed, otherwise a new popup is built and
                // shown. A popup that is not showing is never reused.
                if (null != activity && !activity.isFinishing() && null != searchWindow && searchWindow.isShowing()) {
                    searchWindow.dismiss();
                } else {
                    if (null != activity) {
                        initPopupWindow();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        //成交类型选择
        } else if (id == R.id.tv_cjlx) {
            // Reached only when initData routed the deal-type clicks to this fragment, that is in
            // create mode with cjlx "9".
            ToastUtil.showToast(activity, "成交类型不可修改");
        }
    }

    /**
     * 显示选项（区域、分区、地标等）
     */
    private <T> void showWindow(List<T> data) {
        // The dialog gets this fragment's handler, so its choice is delivered as message 1 to
        // MyHandler.
        SelectFragment newFragment = new SelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "区域");
        bundle.putSerializable("citysList", (Serializable) data);
        newFragment.setArguments(bundle);
        newFragment.setHandler(handler);
        newFragment.show(getFragmentManager(), "selectFragment");
    }

    /**
     * 修饰带看城市信息
     *
     * @param cityName 城市名称
     * @return 最终带看城市名称
     */
    private String getCityText(String cityName, String countyName, String townName) {
        // Joins the non-blank parts with "-". For example ("A", "B", "C") gives "A-B-C", ("A", "",
        // "C") gives "A-C" and ("A", "", "") gives "A". The city itself is used even when blank.
        String result = cityName;
        if (!StringUtils.isBlank(countyName)) {
            result = cityName + "-" + countyName;
        }
        if (!StringUtils.isBlank(townName)) {
            result = result + "-" + townName;
        }
        return result;
    }

    /**
     * 实例化Handler类
     */
    public class MyHandler extends Handler {

        /**
         * Holds the fragment weakly, so a pending message does not keep the fragment alive;
         * messages are dropped once it has been collected.
         */
        private final WeakReference<LpInfoFragment> activityWeakReference;

        public MyHandler(LpInfoFragment activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LpInfoFragment mActivity = activityWeakReference.get();
            Bundle data = msg.getData();
            if (mActivity != null) {
                switch (msg.what) {
                    // Region chosen in the SelectFragment dialog; missing keys read as empty
                    // strings.
                    case 1:
                        //选择地址对象后的回调
                        cityName = data.getString("cityName", "");
                        cityCode = data.getString("cityCode", "");
                        countyName = data.getString("countyName", "");
                        countyCode = data.getString("countyCode", "");
                        townName = data.getString("townName", "");
                        townCode = data.getString("townCode", "");
                        String cityText = getCityText(cityName, countyName, townName);
                        // Only a region that differs from the shown text clears the project and
                        // room selection, so choosing the same region again keeps them.
                        if (!cityText.equals(mTvQySelect.getText().toString().trim())) {
                            mTvQySelect.setText(cityText);
                            //切换区域清空数据
                            lpNameInfo = null;
                            mDgFhInfoEvent = null;
                            mTvLpName.setText("");
                            mTvDgfh.setText("");
                        }
                        break;
                    // Opens the region picker with the citys list.
                    case 2:
                        showWindow(citys);
                        break;
                }
            }
        }
    }

    /**
     * 顶讲的请求
     *
     * @param bean
     */
    private void validProxyMode(final LpNameEntity bean) {

        // The loading dialog is closed in both the response and the error callbacks.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // Concatenating with "" turns a null project id or cjlx into the text "null" instead of
        // failing.
        params.put("projectId", bean.getProjectId() + "");
        params.put("cjlx", ((AddTransactionReport) activity).cjlx + "");

        String url = DealUrl.getDealHost(getActivity()) + "/jjscj/newHouse/validProxyMode";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes resT) {
                closeLoadDialog();
                if (resT.isSuccess()) {
                    try {
                        // Expects the data to be a JSON object whose "proType" member is itself a
                        // JSON object.
                        String resultData = resT.getData();
                        JSONObject jsonObject = JSON.parseObject(resultData);
                        JSONObject protype = JSON.parseObject(jsonObject.getString("proType"));
                        ArrayList<String> keylist = new ArrayList<>();
                        ArrayList valueList = new ArrayList<>();
                        if (null != protype) {
                            // Each entry's value goes into keylist and its key into valueList, in
                            // iteration order, and both lists are handed to the host's
                            // initProTypeData. A missing proType leaves the host untouched.
                            for (Map.Entry<String, Object> entry : protype.entrySet()) {
                                keylist.add(entry.getValue().toString());
                                valueList.add(entry.getKey());
                            }
                            ((AddTransactionReport) activity).initProTypeData(keylist, valueList);
                        }
                    } catch (Exception e) {
                        // A parse failure is only printed, and the project details are still
                        // requested below.
                        e.printStackTrace();
                    }
                    //获取楼盘详情
                    getLpInfo(bean);
                } else {
                    // A failed check shows the server's message in a modal single-button dialog
                    // and requests no project details, so the selection stays as it was.
                    final BasicMyDialog myDialog = new BasicMyDialog(getActivity());
                    myDialog.setCancelable(false);
                    myDialog.setEanbleBackKey(true);
                    myDialog.setSingleBtn(true);
                    myDialog.setOkText("我知道了");
                    myDialog.setOkTextColor(Color.parseColor("#E03236"));
                    myDialog.setMsg(resT.getErrorMsg());
                    myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int which, BasicMyDialog dialog) {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();
                }
            }

            @Override
            public void _onError(String errStr) {
                // A transport error shows a toast built from the request path and leaves the
                // current selection unchanged.
                ToastUtil.showSingletonToast("/jjscj/newHouse/validProxyMode" + "请求异常");
                closeLoadDialog();
            }
        });
    }

    /**
     * Builds a fresh popup each time it is called. The list starts empty and is filled only by
     * onEvent(LpListEvent) after the user types.
     */
    private void initPopupWindow() {

        View contentView = activity.getLayoutInflater().inflate(R.layout.popwindow_lp_name_search_deallib, null);//弹出的窗口布局
        searchListView = (RecyclerView) contentView.findViewById(R.id.listview_search_lp);
        searchListView.setLayoutManager(new LinearLayoutManager(activity));
        searchListView.setHasFixedSize(true);
        searchListView.setItemAnimator(new DefaultItemAnimator());
        searchAdapter = new LpSearchAdapter(activity, new ArrayList(), null);
        searchAdapter.setOnItemClickListener(new LpSearchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(LpNameEntity searchPreviewEntity) {
                // Posting the keyboard hide runs it after the current click is handled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SystemUtils.hideSoftInputFromWindow(activity);
                    }
                }, 0);
                //顶讲的判断，判断是否顶讲的楼盘，是顶讲的楼盘判断成交类型是否需要切换
                validProxyMode(searchPreviewEntity);
            }
        });
        searchListView.setAdapter(searchAdapter);

        // The last argument makes the popup focusable, so its search box can take keyboard input.
        searchWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true); //设置宽高为MATCH_PARENT，相当于全屏
        searchWindow.setOutsideTouchable(true);
        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置半透明背景
        searchWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_transparent)));
        // The popup is anchored to the host's title bar.
        final View titleLayout = activity.findViewById(R.id.title_layout);
        //异步加载title_layout再显示出来
        if (titleLayout.getWindowToken() != null) {
            //若已经加载完成，直接显示popupwindow
            searchWindow.showAsDropDown(titleLayout, 0, -titleLayout.getHeight());
            searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            //若没有加载完成，则添加一个监听者，等加载完成之后再显示
            titleLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        searchWindow.showAsDropDown(titleLayout, 0, -titleLayout.getHeight());
                        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                        // Removing the listener after the first show stops later re-attachments
                        // from showing the popup again.
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        // toggleSoftInput flips the keyboard state, so this normally brings the keyboard up for
        // the search box once the popup is showing.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
        final EditText searchEdt = (EditText) searchWindow.getContentView().findViewById(R.id.edt_searchinfo_lp);
        final TextView cancelBtn = (TextView) searchWindow.getContentView().findViewById(R.id.btn_cancel);
        final ImageView searchDel = (ImageView) searchWindow.getContentView().findViewById(R.id.search_delete);
        //点击取消的监听
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Cancel also sets searchWindow to null, so the next tap on the project field
                // builds a new popup instead of toggling the old one.
                if (null != searchWindow && searchWindow.isShowing()) {
                    searchName = "";
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SystemUtils.hideSoftInputFromWindow(activity);
                        }
                    }, 0);
                    if (null != activity && !activity.isFinishing() && null != searchWindow && searchWindow.isShowing()) {
                        searchWindow.dismiss();
                    }
                    searchWindow = null;
                }
            }
        });
        //输入关键字的监听事件
        searchEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-empty edit sends a search request, so fast typing can issue several
                // requests. Clearing the text only hides the delete button and leaves the last
                // results in the list.
                if (s.length() > 0) {
                    //显示删除按钮
                    searchDel.setVisibility(View.VISIBLE);
                    searchName = s.toString();
                    //实时获取与搜索关键字相关的列表
                    getLpListData(searchName);
                } else {
                    searchDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //输入框监听事件
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key re-sends the trimmed keyword. It returns false, so the default
                // editor-action handling still runs.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    if (searchEdt.getText().toString().trim().length() > 0) {
                        searchName = searchEdt.getText().toString().trim();
                        //显示相关的列表
                        if (null != searchWindow && searchWindow.isShowing()) {
                            getLpListData(searchName);
                        }
                    }
                }
                return false;
            }
        });
        //删除按钮点击事件监听
        searchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Clearing the text fires the watcher with an empty string, which hides this
                // delete button again.
                searchEdt.setText("");
            }
        });
    }

    /**
     * Returns nothing; results are applied only in onEvent(LpListEvent).
     */
    private void getLpListData(String search) {
        Map<String, String> params = new HashMap<>();
        params.put("infoStr", search);
        params.put("typeStr", "1");
        TrApi.queryYslLpInfo(activity, params);
    }

    /**
     * 项目详情
     *
     * @param lpNameSearch
     */
    private void getLpInfo(LpNameEntity lpNameSearch) {
        // The dialog opened here is closed in onEvent(LpInfoEvent).
        showLoadDialog(activity, "正在获取数据");
        Map<String, String> params = new HashMap<>();
        //获取项目信息
        params.put("projectId", lpNameSearch.getProjectId());
        TrApi.getDetailProject(activity, params);
    }

    @SuppressWarnings("unused")
    public void onEvent(LpInfoEvent event) {
        closeLoadDialog();
        if (event.success) {
            lpNameInfo = event.bean;
            ((AddTransactionReport) activity).projectBean = lpNameInfo;
            mTvLpName.setText(lpNameInfo.getFhName());
            mTvDgfh.setText("");
            mJzmjLayout.setVisibility(View.GONE);
            mJushiLayout.setVisibility(View.GONE);

            String result = getCityText(event.bean.getFhCityName(), event.bean.getFhAreaName(), event.bean.getFhPlaceName());
            mTvQySelect.setText(result);

            //销毁弹框
            if (null != activity && !activity.isFinishing() && null != searchWindow && searchWindow.isShowing()) {
                searchWindow.dismiss();
                searchWindow = null;
            }

            //发布所选楼盘信息
            EventBus.getDefault().post(lpNameInfo);

        } else {
            ToastUtil.showToast(activity, "获取项目详情失败");
        }
    }

    /**
     * 事件通知，更新楼盘列表
     *
     * @param event
     */
    public void onEvent(LpListEvent event) {
        // Results are applied only while the popup is showing, so a reply that arrives after
        // cancel or after selection is dropped.
        if (event.success) {
            if (null != searchWindow && searchWindow.isShowing() && null != searchAdapter) {
                searchAdapter.updateData(event.list, searchName);
            }
        } else {
            // Failures with an empty message are silent.
            if (!TextUtils.isEmpty(event.errorMsg)) {
                ToastUtil.showToast(activity, event.errorMsg);
            }
        }
    }

    /**
     * 选房栋
     */
    public void onEvent(DgFhInfoEvent event) {
        // Requires lpNameInfo to be set, which the building/room click guarantees through its
        // check on the project name text.
        mDgFhInfoEvent = event;
        // The building and room names are separated by a full-width space.
        mTvDgfh.setText(mDgFhInfoEvent.dgName + "　" + mDgFhInfoEvent.fhName);
        mTvJzmj.setText("");
        // Dropping the previous ProjectEvent makes changeData report missing developer information
        // until the new reply arrives.
        mProjectEvent = null;
        mJzmjLayout.setVisibility(View.GONE);
        mJushiLayout.setVisibility(View.GONE);
        showLoadDialog(activity, "数据请求中...");
        Map<String, String> params = new HashMap<>();
        // Asks for the chosen room's details within the chosen project; the reply is handled in
        // onEvent(ProjectEvent).
        params.put("fhIdStr", mDgFhInfoEvent.fhId);
        params.put("projectId", lpNameInfo.getProjectId());
        TrApi.queryProjectInfo(activity, params);
    }

    @SuppressWarnings("unused")
    public void onEvent(ProjectEvent event) {
        closeLoadDialog();
        if (event.success) {
            mProjectEvent = event;
            mJzmjLayout.setVisibility(View.VISIBLE);
            mJushiLayout.setVisibility(View.VISIBLE);

            mTvJzmj.setText(event.list.get(0).getJzmj());
            String hx = event.list.get(0).getHx();

            // A blank layout string leaves the five count fields as they were.
            if (!StringUtils.isBlank(hx)) {
                try {
                    String hxSplit[];
                    // hx holds five counts joined by "_", in the order 室, 厅, 卫, 厨, 阳. For example
                    // "3_2_1_1_1" fills 3, 2, 1, 1, 1, and "3__1_1_1" fills 3, 0, 1, 1, 1.
                    // Trailing empty parts are kept, so "3_2_1__" fills 3, 2, 1, 0, 0.
                    hxSplit = hx.split("_", -1);
                    // With fewer than five parts an index error is raised and caught below. For
                    // example "3_2" fills 室 and 厅 and leaves 卫, 厨 and 阳 with their previous text.
                    if (!StringUtils.isBlank(hxSplit[0])) {
                        mEditShi.setText(hxSplit[0]);
                    } else {
                        mEditShi.setText("0");
                    }

                    if (!StringUtils.isBlank(hxSplit[1])) {
                        mEditTing.setText(hxSplit[1]);
                    } else {
                        mEditTing.setText("0");
                    }

                    if (!StringUtils.isBlank(hxSplit[2])) {
                        mEditWei.setText(hxSplit[2]);
                    } else {
                        mEditWei.setText("0");
                    }

                    if (!StringUtils.isBlank(hxSplit[3])) {
                        mEditChu.setText(hxSplit[3]);
                    } else {
                        mEditChu.setText("0");
                    }

                    if (!StringUtils.isBlank(hxSplit[4])) {
                        mEditYang.setText(hxSplit[4]);
                    } else {
                        mEditYang.setText("0");
                    }

                } catch (Exception e) {
                }
            }
        } else {
            ToastUtil.showToast(activity, event.responseMsg);
        }
    }

    /**
     * 拼接成交人
     */
    private void changeData() {
        // Called only from checkData after every field has passed, so it runs at most once per
        // successful check.
        if (mProjectEvent == null) {
            ToastUtil.showToast(activity, "开发商信息获取失败");
            return;
        }
        List<AddTr.CjPeopleInfoArrayEntity> mTrPeopleList = new ArrayList<>();

        // Builds a single developer entry from entry 1 of the project reply; an empty phone or
        // contact name becomes "--". It replaces the host's whole people array.
        AddTr.CjPeopleInfoArrayEntity people = new AddTr.CjPeopleInfoArrayEntity();
        people.setKfsName(mProjectEvent.list.get(1).getDeFullName());
        people.setPpDhhm(TextUtils.isEmpty(mProjectEvent.list.get(1).getContPhone()) ?
                "--" : mProjectEvent.list.get(1).getContPhone());
        people.setPpName(TextUtils.isEmpty(mProjectEvent.list.get(1).getContName()) ?
                "--" : mProjectEvent.list.get(1).getContName());
        people.setPpDhlx(1);
        people.setPpLx(7);
        mTrPeopleList.add(people);
        ((AddTransactionReport) activity).mAddTr.setCjPeopleInfoArray(mTrPeopleList);
    }

    /**
     * 校验
     */
    public boolean checkData() {
        //成交类型
        if (!TextUtils.isEmpty(mTvCjlx.getText().toString())) {
            //设置成交类型
            ((AddTransactionReport) activity).mAddTr.setCjlx(((AddTransactionReport) activity).cjlx);
            //楼盘名称
            if (!TextUtils.isEmpty(mTvLpName.getText().toString())) {
                ((AddTransactionReport) activity).mAddTr.setLpId(lpNameInfo.getComId());
                ((AddTransactionReport) activity).mAddTr.setLpMc(lpNameInfo.getFhName());
                ((AddTransactionReport) activity).mAddTr.setProjectId(lpNameInfo.getProjectId());
                ((AddTransactionReport) activity).mAddTr.setCityId(lpNameInfo.getFhCity());
                ((AddTransactionReport) activity).mAddTr.setCityName(lpNameInfo.getFhCityName());
                ((AddTransactionReport) activity).mAddTr.setAreaId(lpNameInfo.getFhArea());
                ((AddTransactionReport) activity).mAddTr.setAreaName(lpNameInfo.getFhAreaName());
                //楼栋／房号
                if (!TextUtils.isEmpty(mTvDgfh.getText().toString())) {
                    ((AddTransactionReport) activity).mAddTr.setDgId(mDgFhInfoEvent.dgId);
                    ((AddTransactionReport) activity).mAddTr.setDgMc(mDgFhInfoEvent.dgName);
                    ((AddTransactionReport) activity).mAddTr.setFhId(mDgFhInfoEvent.fhId);
                    ((AddTransactionReport) activity).mAddTr.setFhMc(mDgFhInfoEvent.fhName);
                    //建筑面积
                    if (!TextUtils.isEmpty(mTvJzmj.getText().toString())) {
                        ((AddTransactionReport) activity).jzmj = mTvJzmj.getText().toString();
                        ((AddTransactionReport) activity).mAddTr.setJzmj(mTvJzmj.getText().toString());
                        //房型
                        if (!TextUtils.isEmpty(mEditShi.getText().toString())) {
                            ((AddTransactionReport) activity).mAddTr.setFjsl(mEditShi.getText().toString());
                            // Only emptiness is checked here; a count of "0" passes.
                            if (!TextUtils.isEmpty(mEditTing.getText().toString())) {
                                ((AddTransactionReport) activity).mAddTr.setKtsl(mEditTing.getText().toString());
                                if (!TextUtils.isEmpty(mEditWei.getText().toString())) {
                                    ((AddTransactionReport) activity).mAddTr.setWssl(mEditWei.getText().toString());
                                    if (!TextUtils.isEmpty(mEditChu.getText().toString())) {
                                        ((AddTransactionReport) activity).mAddTr.setCfsl(mEditChu.getText().toString());
                                        if (!TextUtils.isEmpty(mEditYang.getText().toString())) {
                                            ((AddTransactionReport) activity).mAddTr.setYtsl(mEditYang.getText().toString());
                                            changeData();
                                            return true;
                                        } else {
                                            ToastUtil.showToast(activity, "请输入阳台数量");
                                            return false;
                                        }
                                    } else {
                                        ToastUtil.showToast(activity, "请输入厨房数量");
                                        return false;
                                    }
                                } else {
                                    ToastUtil.showToast(activity, "请输入卫生间数量");
                                    return false;
                                }
                            } else {
                                ToastUtil.showToast(activity, "请输入厅数");
                                return false;
                            }
                        } else {
                            ToastUtil.showToast(activity, "请输入室数");
                            return false;
                        }
                    } else {
                        ToastUtil.showToast(activity, "请输入建筑面积");
                        return false;
                    }
                } else {
                    ToastUtil.showToast(activity, "请选择栋阁房号");
                    return false;
                }
            } else {
                ToastUtil.showToast(activity, "请选择楼盘名称");
                return false;
            }
        } else {
            ToastUtil.showToast(activity, "请选择成交类型");
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a recreated view registers again without
        // double delivery.
        EventBus.getDefault().unregister(this);
    }
}
