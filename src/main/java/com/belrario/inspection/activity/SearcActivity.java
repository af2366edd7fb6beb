/*
 * Drives a search screen whose mode comes from a string tag in the launching intent: "0" searches
 * stores by department name, "1" searches inspection reports by employee name, and "2" searches
 * subordinates by name. onCreate reads the tag, builds the matching list and adapter, and wires
 * the title bar's search box, so each text change either clears the list or sends a request to the
 * OA endpoint, and every response callback refills whichever list the tag selected. In store mode
 * a tapped row either opens store details or starts an inspection, asking before it discards
 * another shop's inspection that is under way. checkIsDraft, run from init and onResume, keeps a
 * draft only when it was started on the current day and clears the stored draft state otherwise,
 * while sort moves the shop matching xunDianId to the top.
 */
package com.belrario.inspection.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.db.tools.InspDBUtils;
import com.belrario.entity.HttpRes;
import com.belrario.entity.IndexDetailBean;
import com.belrario.entity.InspectData;
import com.belrario.inspection.adapter.ComViewHolder;
import com.belrario.inspection.adapter.CommonApdater;
import com.belrario.inspection.adapter.VisitingReportApdater;
import com.belrario.inspection.adapter.VisitingStoresApdater;
import com.belrario.inspection.entity.SubordinaterBean;
import com.belrario.inspection.entity.VisitingReportBean;
import com.belrario.inspection.entity.VisitingStoresBean;
import com.belrario.inspection.util.CommonUtil;
import com.belrario.inspection.util.InspectionDBUtils;
import com.belrario.inspection.util.IntentUtil;
import com.belrario.inspection.util.XunDianUtil;
import com.belrario.inspection.view.TitleView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.DateUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only one of the three list and adapter pairs is created, chosen by tag, and the others stay null
 * for the life of the screen.
 */
public class SearcActivity extends BaseActivity {

    TitleView view_title;
    ListView search_listview;
    private Context mContext;
    private List<VisitingStoresBean> list_Bean;
    private VisitingStoresApdater mApdater;
    private CommonApdater<SubordinaterBean> mSubordinaterBeanCommonApdater;
    private List<SubordinaterBean> mSubordinaterBeanList;
    private List<VisitingReportBean> report_list_Bean;
    private VisitingReportApdater mReportApdater;
    /**
     * Mode selector read from the intent extras. "0" means stores, "1" means reports and "2" means
     * subordinates; every branch in this class compares against these three literals.
     */
    private String tag = "";
    /**
     * Show number of the inspection in progress, read again from XunDianUtil in onCreate and
     * onResume. An empty value means no inspection is running, and a non-empty one is compared
     * with department numbers in sort and onWidget.
     */
    String xunDianId;
    private static final int SUCCESS = 10000;
    private static final int ERROR = 20000;
    /**
     * Stays empty unless checkIsDraft found a draft whose start day equals today; hasXundian
     * reports exactly that condition.
     */
    private String draftNum = ""; //草稿编号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searc);
        // Views must be bound before init, because init attaches adapters and listeners to them.
        initView();
        // mContext must be set before init, since the adapters and click handlers built there
        // capture it.
        mContext = SearcActivity.this;
        // Read before init so that the sort and setDraftShop calls made through checkIsDraft
        // already see the current show number.
        xunDianId = XunDianUtil.getShowNum(this);
        // initData must run before init, because init's branch on tag picks the adapter, and tag
        // stays "" when the intent carries no extras.
        initData();
        init();
        evenWidget();
    }

    private void initView() {
        view_title = findViewById(R.id.app_view_title);
        search_listview = findViewById(R.id.vs_search_listview);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            tag = bundle.getString(SearcActivity.this.getString(R.string.intent_key_shop_search_tag));
        }
    }

    private void init() {
        // The title bar runs in search mode. Its edit box feeds the callback registered in
        // evenWidget.
        view_title.setSearch(this);
        if (tag.equals("0")) {
            list_Bean = new ArrayList<>();
            // ListOnClick receives both row taps and the row's inner button, and opens details or
            // starts an inspection for the shop at that position.
            mApdater = new VisitingStoresApdater(list_Bean, mContext, new ListOnClick());
            search_listview.setAdapter(mApdater);
        } else if (tag.equals("1")) {
            report_list_Bean = new ArrayList<>();
            mReportApdater = new VisitingReportApdater(report_list_Bean, mContext);
            search_listview.setAdapter(mReportApdater);
            // Report rows open the report detail screen with the report id, start time, shop
            // number and checker number of the tapped row.
            search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DSAgent.onAdapterClickView(parent, view, position);
                    Bundle bundle = new Bundle();
                    bundle.putString(getString(R.string.intent_key_reportId), report_list_Bean.get(position).getId());
                    bundle.putString(getString(R.string.intent_key_inspect_time), report_list_Bean.get(position).getStartTime());
                    bundle.putString(getString(R.string.intent_key_shop_number), report_list_Bean.get(position).getDeptNumber());
                    bundle.putString(getString(R.string.intent_key_empNumber), report_list_Bean.get(position).getCheckerNumber());
                    IntentUtil.gotoActivity(mContext, InsportInfoActivity.class, bundle);
                }
            });
        } else if (tag.equals("2")) {
            mSubordinaterBeanList = new ArrayList<>();
            // Subordinate rows show a portrait loaded through ImageLoader from the converted
            // head-picture URL, falling back to the default head image, plus the employee and
            // department names.
            mSubordinaterBeanCommonApdater = new CommonApdater<SubordinaterBean>(mContext, mSubordinaterBeanList, R.layout.item_subordinater_list) {
                @Override
                public void convert(View item, ComViewHolder holder, SubordinaterBean model, int position) {
                    ImageView imgHead = holder.getView(R.id.item_subordinate_img_portrait);
                    ImageLoader.getInstance().displayImage(
                            JJSUtils.imageUrl2(mSubordinaterBeanList.get(position).getHeadPic()), imgHead,
                            ImageOptions.getInstance().options(R.mipmap.users_head_nor, 0));
                    holder.setText(R.id.item_subordinate_txt_name, mSubordinaterBeanList.get(position).getEmpName());
                    holder.setText(R.id.item_subordinate_txt_department, mSubordinaterBeanList.get(position).getDeptName());
                }
            };
            search_listview.setAdapter(mSubordinaterBeanCommonApdater);
            // Picking a subordinate ends the screen. The department number, employee number and
            // employee no. go back to the caller as a RESULT_OK intent instead of opening a new
            // screen.
            search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DSAgent.onAdapterClickView(parent, view, position);
                    Intent intent = new Intent();
                    intent.putExtra(getString(R.string.intent_key_deptNumber), mSubordinaterBeanList.get(position).getDeptNumber());
                    intent.putExtra(getString(R.string.intent_key_empNumber), mSubordinaterBeanList.get(position).getEmpNumber());
                    intent.putExtra(getString(R.string.intent_key_empNo), mSubordinaterBeanList.get(position).getEmpNo());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        // Any change in scroll state hides the soft keyboard, so it never covers the results while
        // the user scrolls.
        search_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                SystemUtils.hideInput(SearcActivity.this);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The draft check also runs in onResume, which Android calls right after onCreate, so on
        // first launch it runs twice.
        checkIsDraft();
    }

    private void evenWidget() {
        view_title.onBack(this);
        // An empty query empties the current mode's list at once without a request. Any other text
        // sends one request per change to the endpoint matching the mode.
        view_title.setChanageEdit(new TitleView.SearchEditCallBack() {
            @Override
            public void onSearch(String editText) {
                if (TextUtils.isEmpty(editText)) {
                    if (tag.equals("0")) {
                        list_Bean.clear();
                        mApdater.notifyDataSetChanged();
                    } else if (tag.equals("1")) {
                        report_list_Bean.clear();
                        mReportApdater.notifyDataSetChanged();
                    } else if (tag.equals("2")) {
                        mSubordinaterBeanList.clear();
                        mSubordinaterBeanCommonApdater.notifyDataSetChanged();
                    }
                } else {
                    if (tag.equals("0")) {
                        // The store search sends the typed text as deptName and an empty selection
                        // value.
                        postHttp("", editText);
                    } else if (tag.equals("1")) {
                        postReportHttp(editText);
                    } else if (tag.equals("2")) {
                        loadReportSearch(editText);
                    }
                }
            }
        });
    }

    /**
     * Store search through method code 50017. empNumber fills the selection field, and both the
     * employee and checker numbers in the body are the inspector's work id. The body travels as a
     * JSON string under msgBody next to the service and method codes.
     */
    private void postHttp(String empNumber, String deptName) {
        Map<String, String> map = new HashMap<>();
        map.put("serviceCode", "50001");
        map.put("methodCode", "50017");
        JSONObject object = new JSONObject();
        object.put("empNumber", JJSMobileOAApi.getInspectWorkId(mContext));
        object.put("selection", empNumber);
        object.put("deptName", deptName);
        object.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(mContext));

        map.put("msgBody", JSON.toJSONString(object));
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        // The response is routed by the current tag rather than by the request. A null response or
        // a transport error shows the generic server-error toast, and a failed result shows the
        // server's own error message.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.XD.getValue(), "50017", "2", map, new JJSOAFastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes respone) {
                if (respone == null) {
                    ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
                } else if (respone.isSuccess()) {
                    if (tag.equals("0")) {
                        // An empty or null list still clears the old results, so a query with no
                        // matches leaves an empty list instead of stale rows.
                        List<VisitingStoresBean> list = JJSMobileOAApi.getNoteList(respone.getData(), VisitingStoresBean.class);
                        if (list != null && list.size() > 0) {
                            list_Bean.clear();
                            list_Bean.addAll(list);
                        } else {
                            list_Bean.clear();
                        }
                        // Sorting before the refresh puts the shop with the running inspection at
                        // the top of the newly loaded stores.
                        sort();
                        mApdater.notifyDataSetChanged();
                    } else if (tag.equals("1")) {
                        List<VisitingReportBean> list = JJSMobileOAApi.getNoteList(respone.getData(), VisitingReportBean.class);
                        if (list != null && list.size() > 0) {
                            report_list_Bean.clear();
                            report_list_Bean.addAll(list);
                        } else {
                            report_list_Bean.clear();
                        }
                        mReportApdater.notifyDataSetChanged();
                    } else if (tag.equals("2")) {
                        List<SubordinaterBean> list = JJSMobileOAApi.getNoteList(respone.getData(), SubordinaterBean.class);
                        if (list != null && list.size() > 0) {
                            mSubordinaterBeanList.clear();
                            mSubordinaterBeanList.addAll(list);
                        } else {
                            mSubordinaterBeanList.clear();
                        }
                        mSubordinaterBeanCommonApdater.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showSingletonToast(mContext, respone.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable response) {
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
            }
        });
    }

    /**
     * Report search through method code 50013, filtering by employee name, with the inspector's
     * work id in both the employee and checker fields.
     */
    private void postReportHttp(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("serviceCode", "50001");
        map.put("methodCode", "50013");
        JSONObject object = new JSONObject();
        object.put("empName", name);
        object.put("empNumber", JJSMobileOAApi.getInspectWorkId(mContext));
        object.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(mContext));

        map.put("msgBody", JSON.toJSONString(object));
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        // The callback repeats postHttp's handling: null response or error gives the server-error
        // toast, success replaces the list selected by tag, and a failed result shows its message.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.XD.getValue(), "50013", "2", map, new JJSOAFastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes respone) {
                if (respone == null) {
                    ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
                } else if (respone.isSuccess()) {
                    if (tag.equals("0")) {
                        List<VisitingStoresBean> list = JJSMobileOAApi.getNoteList(respone.getData(), VisitingStoresBean.class);
                        if (list != null && list.size() > 0) {
                            list_Bean.clear();
                            list_Bean.addAll(list);
                        } else {
                            list_Bean.clear();
                        }
                        sort();
                        mApdater.notifyDataSetChanged();
                    } else if (tag.equals("1")) {
                        List<VisitingReportBean> list = JJSMobileOAApi.getNoteList(respone.getData(), VisitingReportBean.class);
                        if (list != null && list.size() > 0) {
                            report_list_Bean.clear();
                            report_list_Bean.addAll(list);
                        } else {
                            report_list_Bean.clear();
                        }
                        mReportApdater.notifyDataSetChanged();
                    } else if (tag.equals("2")) {
                        List<SubordinaterBean> list = JJSMobileOAApi.getNoteList(respone.getData(), SubordinaterBean.class);
                        if (list != null && list.size() > 0) {
                            mSubordinaterBeanList.clear();
                            mSubordinaterBeanList.addAll(list);
                        } else {
                            mSubordinaterBeanList.clear();
                        }
                        mSubordinaterBeanCommonApdater.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showSingletonToast(mContext, respone.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable response) {
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
            }
        });
    }

    /**
     * Subordinate search through method code 50040, sending only the checker's work id and the
     * typed employee name.
     */
    public void loadReportSearch(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("serviceCode", "50001");
        map.put("methodCode", "50040");
        JSONObject object = new JSONObject();
        object.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(mContext));
        object.put("empName", name);
        map.put("msgBody", JSON.toJSONString(object));
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        // The response is handled like the other searches. In mode "2" the subordinate list is
        // replaced, or emptied when nothing matches.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.XD.getValue(), "50040", "2", map, new JJSOAFastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes respone) {
                if (respone == null) {
                    ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
                } else if (respone.isSuccess()) {
                    if (tag.equals("0")) {
                        List<VisitingStoresBean> list = JJSMobileOAApi.getNoteList(respone.getData(), VisitingStoresBean.class);
                        if (list != null && list.size() > 0) {
                            list_Bean.clear();
                            list_Bean.addAll(list);
                        } else {
                            list_Bean.clear();
                        }
                        sort();
                        mApdater.notifyDataSetChanged();
                    } else if (tag.equals("1")) {
                        List<VisitingReportBean> list = JJSMobileOAApi.getNoteList(respone.getData(), VisitingReportBean.class);
                        if (list != null && list.size() > 0) {
                            report_list_Bean.clear();
                            report_list_Bean.addAll(list);
                        } else {
                            report_list_Bean.clear();
                        }
                        mReportApdater.notifyDataSetChanged();
                    } else if (tag.equals("2")) {
                        List<SubordinaterBean> list = JJSMobileOAApi.getNoteList(respone.getData(), SubordinaterBean.class);
                        if (list != null && list.size() > 0) {
                            mSubordinaterBeanList.clear();
                            mSubordinaterBeanList.addAll(list);
                        } else {
                            mSubordinaterBeanList.clear();
                        }
                        mSubordinaterBeanCommonApdater.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showSingletonToast(mContext, respone.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable response) {
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
            }
        });
    }

    /**
     * Passed to the store adapter in mode "0". Both callbacks index list_Bean, so a position must
     * refer to the list as the adapter last rendered it.
     */
    public class ListOnClick implements VisitingStoresApdater.ItemClickListener {

        @Override
        public void onClick(int position) {
            // A plain row tap opens store details with the shop's name, id and department number.
            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.intent_key_shop_name), list_Bean.get(position).getDeptName());
            bundle.putString(getString(R.string.intent_key_shop_id), list_Bean.get(position).getId());
            bundle.putString(getString(R.string.intent_key_shop_number), list_Bean.get(position).getDeptNumber());
            IntentUtil.gotoActivity(mContext, ShopDetailsActivity.class, bundle);
        }

        @Override
        public void onWidget(int position) {
            // An inspection may start directly when none is running or the running one belongs to
            // this same shop. For example, with xunDianId "S1", tapping shop "S1" resumes straight
            // away, while tapping "S2" asks for confirmation first.
            if (TextUtils.isEmpty(xunDianId) || xunDianId.equals(list_Bean.get(position).getDeptNumber())) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.intent_key_shop_name), list_Bean.get(position).getDeptName());
                bundle.putString(getString(R.string.intent_key_shop_addres), list_Bean.get(position).getDeptAddr());
                bundle.putString(getString(R.string.intent_key_shop_number), list_Bean.get(position).getDeptNumber());
                IntentUtil.gotoActivity(mContext, StartInspectActivity.class, bundle);
            } else {
                // A different shop is already being inspected, so the user must confirm that the
                // old inspection will be discarded.
                showMyDialog(list_Bean.get(position));
            }
        }
    }

    /**
     * Asks before replacing the inspection in progress. Confirming clears the stored inspection
     * data, the cached and saved shop number, the draft highlight and the inspection draft, then
     * opens the start screen for the chosen shop.
     */
    private void showMyDialog(final VisitingStoresBean bean) {

        // Skips the dialog when the activity is closing, since a dialog cannot be attached to a
        // window that is going away.
        if (isFinishing()){
            return;
        }

        IOSAlertDialog mDialog = new IOSAlertDialog(this);
        mDialog.setShowMsg(false);
        mDialog.builder().setTitle("\n已有正在进行中的巡店，是否开始新的巡店，旧的将清除！\n").setPositiveButton("是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // 在点击了开始巡店后，代表本次选择的门店不能是草稿的门店。需要把草稿的数据清除
                // 清理正在巡检的门店信息
                InspDBUtils.clearData(mContext);
                // The shop number is cleared both in the in-memory map and in AppPrefs, so neither
                // place still points at the discarded shop.
                CommonUtil.cleanHashMapObj(SearcActivity.this.getString(R.string.intent_key_shop_number));
                AppPrefs.get(mContext).putString(SearcActivity.this.getString(R.string.intent_key_shop_number), "");
                // 修改草稿标志
                mApdater.setDraftShop("", xunDianId);

                // 清空巡店草稿信息
                XunDianUtil.cleanData(mContext);
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.intent_key_shop_name), bean.getDeptName());
                bundle.putString(getString(R.string.intent_key_shop_addres), bean.getDeptAddr());
                bundle.putString(getString(R.string.intent_key_shop_number), bean.getDeptNumber());
                // xunDianId is not reset here. onResume reads it again from XunDianUtil when the
                // user comes back to this screen.
                IntentUtil.gotoActivity(mContext, StartInspectActivity.class, bundle);
            }
        }).setNegativeButton("否", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining only records the click and leaves every stored inspection state
                // untouched.
                DSAgent.onClickView(v);
            }
        }).show();
    }

    /**
     * True only after checkIsDraft accepted a draft started on the current day.
     */
    private boolean hasXundian() {
        return !TextUtils.isEmpty(draftNum);
    }

    @Override
    public void finish() {
        super.finish();
        // The shade animation plays on every exit, both back navigation and the result path of
        // subordinate mode, because it is set after super.finish().
        overridePendingTransition(R.anim.shade_exit, R.anim.shade_enter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, because an inspection may have been started or cleared on
        // another screen while this one was hidden.
        xunDianId = XunDianUtil.getShowNum(this);
        checkIsDraft();

    }
    /**
    *
    * 目的：巡店门店编号为草稿的店铺添加高亮显示
    * 更多：注意跨天的问题
    */
    private void checkIsDraft() {
        // 1.检查数据库indexDetail中最新的巡店记录，拿着对应门店从inspect表查询 startTime，如果不是当天的，就把草稿清理掉
        // 2.获取有巡店记录的门店的门店编号，并设置到adapter中，让adapter高亮显示该门店
        List<IndexDetailBean> indexDetails = InspectionDBUtils.getAllIndexDetail(this);
        // With no index detail records there is no draft, so the highlight is cleared. mApdater is
        // null outside store mode, which is why it is null-checked.
        if (indexDetails == null || indexDetails.size() <= 0) {
            draftNum = "";
            sort();
            if (mApdater != null) {
                mApdater.setDraftShop(draftNum, xunDianId);
            }
            return;
        }
        // Only the first record is checked. Its shop's inspect row supplies the start time
        // compared against the current day.
        IndexDetailBean detailBean = indexDetails.get(0);
        InspectData indexData = InspectionDBUtils.getIndexData(mContext,detailBean.getDeptNumber());
        String startTimeStr = "";
        String nowStr = "";
        if (indexData != null) {
            long startTime = indexData.getStartTime();
            // Both times are formatted to day precision, so any time on the same calendar day
            // counts as a match. A draft started at 23:50 and checked at 00:10 gives two different
            // day strings and is cleared.
            startTimeStr = DateUtil.transferLongToDate("yyyy/MM/dd", startTime);
            nowStr = DateUtil.transferLongToDate("yyyy/MM/dd", System.currentTimeMillis());
        }
        // When the inspect row is missing, both strings stay empty and the check fails, so a
        // missing draft row is treated the same as a draft from an earlier day.
        if (!TextUtils.isEmpty(startTimeStr) && !TextUtils.isEmpty(nowStr) && startTimeStr.equalsIgnoreCase(nowStr)) {
            draftNum = indexDetails.get(0).getDeptNumber();
            sort();
            if (mApdater != null) {
                mApdater.setDraftShop(draftNum, xunDianId);
            }
        } else {//草稿的巡店数据缺失，或者时间为隔夜
            // The notice cannot be cancelled by tapping outside it, and its single button only
            // closes it. The two day strings joined by "-" show why the draft was dropped.
            final BasicMyDialog myDialog = new BasicMyDialog(this);
            myDialog.setCancelable(false);
            myDialog.setEanbleBackKey(true);
            myDialog.setMsg("草稿时间与手机时间不一致，将清理草稿内容！（SearcActivity）" + startTimeStr + "-" + nowStr);
            myDialog.setSingleBtn(true);
            myDialog.setOkText("知道了");
            myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog dialog) {

                }
            });
            myDialog.show();
            // Cleanup starts right after the dialog is shown and does not wait for the user to
            // acknowledge it.
            InspDBUtils.clearData(mContext);
            CommonUtil.cleanHashMapObj(getString(R.string.intent_key_shop_number));
            AppPrefs.get(mContext).putString(getString(R.string.intent_key_shop_number), "");
            draftNum = "";
            sort();
            if (mApdater != null) {
                mApdater.setDraftShop(draftNum, xunDianId);
            }
        }

    }

    /**
     * Moves the first store whose department number equals xunDianId to position 0 and leaves the
     * others in order. For example, [A, B, C] with xunDianId equal to C's number becomes [C, A,
     * B].
     */
    private void sort() {
        if (!TextUtils.isEmpty(xunDianId)) {
            // list_Bean is null outside store mode, and a size of 0 then turns this into a no-op.
            int size = list_Bean == null ? 0 : list_Bean.size();
            for (int i = 0; i < size; i++) {
                VisitingStoresBean visitingSHop = list_Bean.get(i);
                if (xunDianId.equals(visitingSHop.getDeptNumber())) {
                    list_Bean.remove(i);
                    list_Bean.add(0,visitingSHop);
                    // Returning right after the move keeps the loop from reading indexes that
                    // shifted during the remove and insert.
                    return;
                }
            }
        }
    }
}
